/*
 * Drives the talk list screen. It loads a page of talks for a topic, pins or unpins a talk,
 * deletes a talk, and refreshes the list when an editTalk local broadcast arrives. Requests send
 * the user id from UserSettings, plus the token for pin and delete, and report back through the
 * attached TalkView. start registers the broadcast receiver and detachView unregisters it, so the
 * two come as a pair. Pin and delete show a progress message on subscribe and hide it on
 * completion or on an API error.
 */
package com.norteto.ui.talk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.norteto.api.ApiService;
import com.norteto.base.BasePresenterImpl;
import com.norteto.base.BaseResult;
import com.norteto.base.BaseView;
import com.norteto.data.response.TalkTodayList;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.UserSettings;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action0;

public class TalkPresenter extends BasePresenterImpl
        implements TalkContract.Presenter {

    /**
     * Supplies the uid and token for each request and for isLoggedIn.
     */
    private final UserSettings userData;

    /**
     * Set by attachView, whose cast requires a TalkContract.TalkView; every callback dereferences
     * it.
     */
    private TalkContract.TalkView view;
    /**
     * Obtained from the injected context in the constructor; its broadcasts stay inside this app's
     * process.
     */
    private final LocalBroadcastManager broadcastManager;


    @Inject
    protected TalkPresenter(ApiService api, UserSettings userData, Context context) {
        super(api);
        this.userData = userData;
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Loads one page of talks for topic_id. On response 1 the whole TalkTodayList goes to
     * view.Success. The subscription is both stored in mSubscription and added to
     * mSubscriptionList.
     */
    public void loadTalks(int page, String topic_id) {
        mSubscription = mEveryTimeApi.getTalkList(userData.getUid(), topic_id, page)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ErrorHandlingSubscriber() {
                    @Override
                    public void onNext(Object o) {handleList((TalkTodayList) o);}

                    @Override
                    public void handleApiError(ApiException exception) {
                        view.Failed(exception.getErrorMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }


                    public void handleList(TalkTodayList list) {
                        if (list.getResponse() == 1) {
                            view.Success(list);
                        } else {
                            view.Failed(list.getMessage());
                        }
                    }
                });

        mSubscriptionList.add(mSubscription);
    }

    /**
     * is_top is a string flag sent to the server unchanged; "1" selects the pinning progress text,
     * and any other value selects the unpinning text. On success the view refreshes the whole
     * list.
     */
    public void setTalkTop(String is_top, String topic_id, String talk_id, int position) {


        Subscription subscription = mEveryTimeApi.topTalk(userData.getUid(), talk_id, topic_id, is_top, userData.getToken())
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the request is subscribed, so the progress message appears
                        // before any result arrives.
                        view.showProgress(is_top.equals("1") ? "置顶中..." : "取消置顶中...");
                    }
                })
                .subscribe(new ErrorHandlingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult) o);
                    }

                    @Override
                    public void handleApiError(ApiException exception) {
                        view.Failed(exception.getErrorMessage());
                        // An API error ends the stream without onCompleted, so the progress
                        // message must also be hidden here.
                        view.hideProgress();
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext has handled the result, so progress is hidden on
                        // success and on a non-1 response alike.
                        view.hideProgress();
                    }


                    public void handleResult(BaseResult result) {
                        if (result.getResponse() == 1) {
                            view.showToast(result.getMessage());
                            view.refreshTalkList();
                        } else {
                            view.Failed(result.getMessage());
                        }
                    }
                });


        mSubscriptionList.add(subscription);

    }

    /**
     * Deletes talk_id. position is only handed to onTalkDeleted on success, so it must still match
     * the row when the response arrives.
     */
    public void deleteTalk(String talk_id, int position) {
        Subscription subscription = mEveryTimeApi.deleteTalk(userData.getUid(), talk_id, userData.getToken())
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress("删除中...");
                    }
                })
                .subscribe(new ErrorHandlingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult) o);
                    }

                    @Override
                    public void handleApiError(ApiException exception) {
                        view.Failed(exception.getErrorMessage());
                        view.hideProgress();
                    }

                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                    }


                    public void handleResult(BaseResult result) {
                        if (result.getResponse() == 1) {
                            view.showToast(result.getMessage());
                            view.onTalkDeleted(position);
                        } else {
                            view.Failed(result.getMessage());
                        }
                    }
                });
        mSubscriptionList.add(subscription);

    }

    /**
     * Only a null token counts as logged out.
     */
    public boolean isLoggedIn() {
        return userData.getToken() != null;
    }

    /**
     * Forwards every intent it receives to handleBroadcast; the filter built in start limits these
     * to the editTalk action.
     */
    private BroadcastReceiver editTalkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(intent);
        }
    };

    /**
     * Only editTalk triggers a list refresh; other actions are ignored. A null action would throw
     * NullPointerException in the string switch.
     */
    public void handleBroadcast(Intent intent) {
        switch (intent.getAction()) {
            case "editTalk":
                Logger.d("刷新讲述列表");
                view.refreshTalkList();
                break;
            default:
                break;
        }
    }

    /**
     * Registering here rather than in the constructor ties the receiver's lifetime to start and
     * detachView.
     */
    @Override
    public void start() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("editTalk");
        broadcastManager.registerReceiver(editTalkReceiver, intentFilter);


    }

    @Override
    public void attachView(BaseView view) {
        this.view = (TalkContract.TalkView) view;
    }

    @Override
    public void detachView() {
        // Base cleanup runs before the receiver is unregistered.
        super.detachView();
        broadcastManager.unregisterReceiver(editTalkReceiver);
    }
}
