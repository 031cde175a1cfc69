/*
 * Drives a user profile screen. It asks the API for a user's profile info and passes results and
 * errors to the attached view. It keeps the page cursor from each successful reply for the next
 * request. It can also file a report against another user. It listens on the in-process broadcast
 * bus for the "updateProfile" action, then re-reads the signed-in user from the local database and
 * shows it. The view must be attached before any request or broadcast arrives, because the
 * callbacks write to it; start registers the receiver and detachView removes it, so the two calls
 * go in pairs.
 */
package com.norteto.ui.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.norteto.api.ApiService;
import com.norteto.base.BasePresenterImpl;
import com.norteto.base.BaseResult;
import com.norteto.base.BaseView;
import com.norteto.data.db.bean.User;
import com.norteto.data.db.dao.UserDao;
import com.norteto.data.response.UserInfo;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.UserSettings;

import javax.inject.Inject;

import rx.functions.Action0;

public class ProfilePresenter extends BasePresenterImpl implements
        ProfileContract.ProfilePresenter {
    private final UserSettings preferences;
    private final UserDao userDao;
    private final LocalBroadcastManager broadcastManager;
    private ProfileContract.ProfileView view;
    /**
     * Page cursor sent with each profile request. It starts at 0 and is replaced by the server's
     * next page only when a reply reports success, so a failed reply leaves it unchanged.
     */
    int nextPage;

    /**
     * Held as a field so the same receiver object registered in start can be unregistered in
     * detachView.
     */
    private BroadcastReceiver profileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(intent);
        }
    };

    @Inject
    protected ProfilePresenter(ApiService apiService,
                               UserSettings preferences,
                               UserDao userDao,
                               Context context) {
        super(apiService);
        this.preferences = preferences;
        this.userDao = userDao;
        // The context is used only to get the shared in-process broadcast manager.
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public void start() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updateProfile");
        broadcastManager.registerReceiver(profileReceiver, intentFilter);
    }

    @Override
    public void attachView(BaseView view) {
        // Throws ClassCastException if the given view does not implement
        // ProfileContract.ProfileView.
        this.view = (ProfileContract.ProfileView) view;
    }

    /**
     * isHxUser decides which of the two id parameters receives username; the other is sent as null.
     * Both kinds of lookup share the same nextPage.
     */
    public void loadProfile(String username, boolean isHxUser) {
        // The subscription goes into mSubscription and is also appended to mSubscriptionList, so
        // each call adds one more entry to that list.
        mSubscription = (isHxUser ? mEveryTimeApi.getUserInfo(null, username, nextPage, preferences.getToken())
                : mEveryTimeApi.getUserInfo(username, null, nextPage, preferences.getToken()))
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on subscribe, before the request goes out, so progress is visible
                        // for the whole call.
                        view.showProgress("加载中...");
                    }
                })
                .subscribe(new ErrorHandlingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleUserInfo((UserInfo) o);
                    }

                    @Override
                    public void handleApiError(ApiException error) {
                        // Under the Rx contract an error ends the stream without onCompleted, so
                        // progress has to be hidden here as well.
                        view.Failed(error.getErrorMessage());
                        view.hideProgress();
                    }

                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                    }

                    public void handleUserInfo(UserInfo response) {
                        // A response code of 1 means success; any other code shows the server's
                        // message and keeps nextPage. Example: a reply with response 1 and
                        // nextpage 2 shows the info, and the next call asks for page 2.
                        if (response.getResponse() == 1) {
                            view.Success(response);
                            nextPage = response.getResult().getNextpage();
                        } else {
                            view.Failed(response.getMessage());
                        }
                    }
                });
        mSubscriptionList.add(mSubscription);
    }

    public boolean isCurrentUserName(String userName) {
        // Calling equals on the argument means a null userName throws NullPointerException.
        return userName.equals(preferences.getHxUsername());
    }

    public boolean isCurrentUserId(String uid) {
        return uid.equals(preferences.getUid());
    }

    public void reportUser(String uid) {
        // The reporter is the signed-in uid and the target is the given uid; the subscription is
        // only added to the list.
        mSubscriptionList.add(mEveryTimeApi.reportUser(preferences.getUid(), uid, preferences.getToken())
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress("正在举报...");
                    }
                })
                .subscribe(new ErrorHandlingSubscriber() {
                               @Override
                               public void onNext(Object o) {
                                   handleResult((BaseResult) o);
                               }

                               @Override
                               public void handleApiError(ApiException error) {
                                   view.showToast(error.getErrorMessage());
                                   view.hideProgress();
                               }

                               @Override
                               public void onCompleted() {
                                   view.hideProgress();
                               }

                               public void handleResult(BaseResult response) {
                                   // Only code 1 counts as success; any other code shows a fixed
                                   // failure toast, not the server message.
                                   if (response.getResponse() == 1) {
                                       view.showToast("举报成功");
                                   } else {
                                       view.showToast("举报失败");
                                   }
                               }
                           }
                ));
    }

    public User getCurrentUser() {
        // Looks up the row whose Uid equals the stored uid; greenDAO's unique returns null when no
        // row matches and throws when several do.
        return userDao.queryBuilder().where(UserDao.Properties.Uid.eq(preferences.getUid())).unique();
    }

    public void handleBroadcast(Intent intent) {
        // Only the "updateProfile" action is handled; any other action falls through and does
        // nothing.
        switch (intent.getAction()) {
            case "updateProfile":
                view.showUser(getCurrentUser());
                break;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Pairs with the registration in start, so broadcasts stop reaching a detached view.
        broadcastManager.unregisterReceiver(profileReceiver);
    }

}
