/*
 * Loads the day's topics, checks for a day change and turns local broadcasts into view actions.
 * start registers a receiver for three actions, and detachView unregisters it, so the two calls
 * should be paired. handleBroadcast maps each action to reloadTopics, openChat(0) or openTalk(0).
 * attachView must run before start, loadTopic or scheduleDayCheck, because every callback uses
 * view.
 */
package com.norteto.ui.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.norteto.api.ApiService;
import com.norteto.base.BasePresenterImpl;
import com.norteto.base.BaseView;
import com.norteto.data.response.Topic;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.UserSettings;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class TopicPresenter extends BasePresenterImpl implements TopicContract.Presenter {

    private final UserSettings userSettings;
    private final Context context;

    private TopicContract.TopicView view;

    /**
     * The receiver is created with the presenter and only forwards to handleBroadcast, so the
     * action mapping lives in one method.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(context, intent);
        }
    };

    @Inject
    protected TopicPresenter(ApiService api, UserSettings userSettings, Context context) {
        super(api);
        this.userSettings = userSettings;
        this.context = context;
    }

    public void loadTopic(int page) {
        // Each call replaces mSubscription with the subscription for the newest request.
        mSubscription = mEveryTimeApi.getTodayTopic(page)
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // A progress indicator is shown when the request is subscribed.
                        view.showProgress("加载中...");
                    }
                })
                .subscribe(new ErrorHandlingSubscriber<Topic>() {
                    @Override
                    public void onNext(Topic topic) {
                        handleTopic(topic);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                    }

                    @Override
                    public void handleApiError(ApiException e) {
                        // Progress is hidden on the API-error path as well as in onCompleted.
                        view.hideProgress();
                        view.Failed(e.getErrorMessage());
                    }

                    public void handleTopic(Topic topic) {
                        // Only code 1 counts as success; otherwise the server message goes to
                        // Failed.
                        if (topic.getResponse() == 1) {
                            view.Success(topic);
                        } else {
                            view.Failed(topic.getMessage());
                        }
                    }
                });
    }

    // After one second, tells the view about a new day if more than 24 hours passed since the stored time.
    public void scheduleDayCheck() {
        // The worker runs the delayed check on the Android main thread, where view calls are made.
        Scheduler.Worker worker = AndroidSchedulers.mainThread().createWorker();

        worker.schedule(new Action0() {
            @Override
            public void call() {
                // 86400000 ms is 24 hours, and the test is strict. For example, a time recorded
                // 90,000,000 ms ago fires the check, while one recorded exactly 86,400,000 ms ago
                // does not.
                if (System.currentTimeMillis() - userSettings.getRecordTime() > 86400000) {
                    // The new time is stored before onNewDay, so another check within the next 24
                    // hours does not fire again.
                    userSettings.setRecordTime(System.currentTimeMillis());
                    view.onNewDay();
                }
            }
        }, 1000, TimeUnit.MILLISECONDS);
    }

    public void handleBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the three actions in start's filter reach this method, and any other action falls
        // through. The talk action keeps its leading space in both places, so the two strings must
        // change together.
        switch (action) {
            case "refresh":
                view.reloadTopics();
                break;
            case "tochat":
                view.openChat(0);
                break;
            case " totalk":
                view.openTalk(0);
                break;
        }
    }

    @Override
    public void start() {
        // Registering through LocalBroadcastManager means only broadcasts sent through the same
        // in-app manager reach the receiver.
        IntentFilter intentFilter = new IntentFilter("refresh");
        intentFilter.addAction("tochat");
        intentFilter.addAction(" totalk");
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void attachView(BaseView view) {
        this.view = (TopicContract.TopicView) view;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregisters the receiver added in start. This runs after the base class has detached.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
    }
}
