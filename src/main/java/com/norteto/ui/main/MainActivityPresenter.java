/*
 * Keeps the main screen in step with the user session and the Hyphenate chat client. It reads the
 * token and chat credentials from UserSettings and the current user from UserDao, then pushes
 * results to the attached MainContractView. Local broadcasts named login, updateProfile,
 * unread_news and logout arrive through mReceiver and are routed by handleBroadcast. autoLogin and
 * logout are RxJava chains that wrap the chat client's callbacks, and logout ends by calling
 * autoLogin again. attachView must be called before any broadcast or navigation arrives, since
 * mView is used without a null check.
 */
package com.norteto.ui.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.norteto.R;
import com.norteto.api.ApiService;
import com.norteto.base.BasePresenterImpl;
import com.norteto.base.BaseView;
import com.norteto.data.db.bean.User;
import com.norteto.data.db.dao.UserDao;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.UserSettings;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainActivityPresenter extends BasePresenterImpl
        implements MainContract.MainContractPresenter {

    private final UserSettings mUserSettings;
    private final UserDao mUserDao;
    private MainContract.MainContractView mView;
    /**
     * Obtained from the activity in the constructor. registerReceivers and detachView must use
     * this same instance to add and remove mReceiver.
     */
    private LocalBroadcastManager mBroadcastManager;

    @Inject
    public MainActivityPresenter(ApiService apiService, UserSettings userSettings, UserDao userDao, Activity activity) {
        super(apiService);
        mUserSettings = userSettings;
        mUserDao = userDao;
        mBroadcastManager = LocalBroadcastManager.getInstance(activity);
    }

    public boolean isLoggedIn() {
        // Logged in means a server token is stored. The chat credentials are checked separately in
        // autoLogin.
        return mUserSettings.getToken() != null;
    }

    public User getCurrentUser() {
        // Looks up the row whose uid matches the stored uid. The activity treats a null result as
        // having no local profile.
        return mUserDao.queryBuilder()
                .where(UserDao.Properties.Uid.eq(mUserSettings.getUid()))
                .unique();
    }

    public void logout() {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(final Subscriber<? super Boolean> subscriber) {
                        // The callback result becomes a single true value, or an ApiException with
                        // code 1000. Chat errors therefore travel the same error path as API
                        // errors.
                        EMClient.getInstance().logout(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(int code, String error) {
                                subscriber.onError(new ApiException(new Throwable(error), 1000));
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }
                        });
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean t) {
                        onLogoutSuccess(t);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void handleApiError(ApiException exception) {

                    }

                    // After the chat logout succeeds, the toolbar goes back to the login icon and
                    // the stored session is cleared. autoLogin then runs again, so the device
                    // signs back in to chat with saved or newly created credentials, depending on
                    // what clearSession left behind.
                    private void onLogoutSuccess(Boolean result) {
                        mView.showLoginButton();
                        Logger.d("退出环信登录成功");
                        mUserSettings.clearSession();
                        autoLogin();
                    }
                });
    }


    /**
     * Maps a drawer item id to a view action. Unmatched ids do nothing, and the activity closes
     * the drawer in every case.
     */
    public void handleNavigation(int id) {
        if (id == R.id.nav_news) {
            mView.openNews();
            // 点击消息界面以后就清除红点
            mView.updateNewsBadge(0);
        } else if (id == R.id.nav_mine) {
            mView.openProfile();
        } else if (id == R.id.nav_create) {
            mView.openCreateTopic();
        } else if (id == R.id.nav_setting) {
            mView.openSettings();
        }
    }

    public void registerReceivers() {
        // These action names must match the ones senders use; handleBroadcast switches on the same
        // four strings.
        IntentFilter filter = new IntentFilter();
        filter.addAction("login");
        filter.addAction("updateProfile");
        filter.addAction("unread_news");
        filter.addAction("logout");
        mBroadcastManager.registerReceiver(mReceiver, filter);
    }

    public void autoLogin() {
        // isLoggedIn is evaluated now, when autoLogin is called, not after the one-second delay.
        Observable.just(isLoggedIn())
                .delay(1000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean loggedIn) {
                        // With a token present the chain completes without emitting, so no chat
                        // login is attempted and onNext is never called.
                        if (loggedIn) {
                            return Observable.empty();
                        } else {
                            // Otherwise the next step receives whether chat credentials were saved
                            // earlier.
                            return Observable.just(mUserSettings.getHxUsername() != null);
                        }
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final Boolean loginBefore) {
                        // Saved credentials are reused unchanged.
                        if (loginBefore) {
                            return Observable.create(new Observable.OnSubscribe<Boolean>() {
                                @Override
                                public void call(final Subscriber<? super Boolean> subscriber) {
                                    EMClient.getInstance().login(mUserSettings.getHxUsername(),
                                            mUserSettings.getHxPassword(), new EMCallBack() {
                                                @Override
                                                public void onSuccess() {
                                                    subscriber.onNext(true);
                                                    subscriber.onCompleted();
                                                }

                                                @Override
                                                public void onError(int code, String error) {

                                                    subscriber.onError(new ApiException(new Throwable(error), 1000));
                                                }

                                                @Override
                                                public void onProgress(int progress, String status) {

                                                }
                                            });
                                }
                            });

                        } else {
                            return Observable.create(new Observable.OnSubscribe<Boolean>() {
                                @Override
                                public void call(final Subscriber<? super Boolean> subscriber) {
                                    // The new account id is a fixed prefix plus the current time
                                    // in milliseconds, and the password is a random UUID.
                                    String hxID = "everytime" + System.currentTimeMillis();
                                    String hxPassword = UUID.randomUUID().toString();
                                    try {
                                        // createAccount returns normally only once the account
                                        // exists. A HyphenateException skips saving and login and
                                        // goes straight to the subscriber. On success the
                                        // credentials are saved before login, so a later autoLogin
                                        // reuses them even if this login fails.
                                        EMClient.getInstance().createAccount(hxID, hxPassword);
                                        mUserSettings.setHxUsername(hxID);
                                        mUserSettings.setHxPassword(hxPassword);
                                        EMClient.getInstance().login(hxID, hxPassword, new EMCallBack() {
                                            @Override
                                            public void onSuccess() {
                                                subscriber.onNext(true);
                                                subscriber.onCompleted();
                                            }

                                            @Override
                                            public void onError(int code, String error) {
                                                Logger.d("环信登录失败" + error);
                                                subscriber.onError(new ApiException(new Throwable(error), 1000));
                                            }

                                            @Override
                                            public void onProgress(int progress, String status) {

                                            }
                                        });
                                    } catch (HyphenateException ex) {
                                        ex.printStackTrace();
                                        subscriber.onError(ex);
                                    }
                                }
                            });
                        }
                    }
                }).compose(SchedulerTransformer.<Boolean>applySchedulers())
                .subscribe(new ErrorHandlingSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean t) {
                        onLoginSuccess(t);
                    }

                    @Override
                    public void handleApiError(ApiException exception) {
                        Logger.d("环信登录失败", exception);
                        autoLogin();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void onLoginSuccess(Boolean result) {
                        Logger.d("环信登录成功" + result);
                    }
                });
    }

    public void loadConversations() {
        // A single-use worker on the io scheduler runs the load off the main thread. Unsubscribing
        // at the end releases the worker once the task has run.
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                EMClient.getInstance().chatManager().loadAllConversations();
                worker.unsubscribe();
            }
        });
    }

    /**
     * Forwards every matching local broadcast to handleBroadcast. It is registered in
     * registerReceivers and removed in detachView.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(intent);
        }
    };

    public void handleBroadcast(Intent intent) {
        // The filter only admits the four named actions, so the action here is never null; a null
        // would make the string switch throw.
        switch (intent.getAction()) {
            case "login":
                // A login refreshes the drawer header and loads the new account's conversations.
                mView.showLoggedInButton();
                loadConversations();
                Logger.d("接收到更新登录信息");
                break;
            case "updateProfile":
                // 更新完信息之后刷新下侧滑菜单
                mView.showLoggedInButton();
                break;
            case "logout":
                logout();
                break;
            case "unread_news":
                // The dot is shown only to a signed-in user, since signed-out users see the login
                // icon instead.
                if (isLoggedIn()) {
                    mView.updateNewsBadge(1);
                }
                break;
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(BaseView view) {
        // The view passed here must implement MainContractView, or the cast throws a
        // ClassCastException.
        mView = (MainContract.MainContractView) view;
    }

    @Override
    public void detachView() {
        super.detachView();
        Logger.d( "解除绑定");
        // This pairs with registerReceivers, and the activity reaches it from onDestroy.
        mBroadcastManager.unregisterReceiver(mReceiver);
    }
}
