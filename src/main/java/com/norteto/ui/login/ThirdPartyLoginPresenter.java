/*
 * Signs users in either with a ready parameter map or through QQ, WeChat or Weibo, using ShareSDK
 * authorization callbacks that turn the platform's user record into such a map. Every path ends in
 * login, which picks the endpoint and, on success, logs out any stored Hyphenate chat session. It
 * then saves the token, profile and notification settings to UserSettings, sets the JPush alias
 * and writes a User row before reporting to a LoginContract.LoginViewContract view. attachView has
 * to run before any login starts, and detachView cancels a pending login.
 */
package com.norteto.ui.login;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.norteto.api.ApiService;
import com.norteto.base.BaseView;
import com.norteto.data.db.bean.User;
import com.norteto.data.db.dao.UserDao;
import com.norteto.data.response.LoginResult;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.RequestSigner;
import com.norteto.store.UserSettings;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.Instant;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class ThirdPartyLoginPresenter implements LoginContract.LoginPresenterContract {
    private final ApiService api;
    private final UserSettings userStore;
    private final UserDao userDao;
    private final Context context;
    /**
     * Null until attachView; the login subscriber and the WeChat error handler both call it
     * without a check.
     */
    private LoginContract.LoginViewContract view;
    private Subscription loginSubscription;
    private Subscription logoutSubscription;

    @Inject
    public ThirdPartyLoginPresenter(ApiService api, UserSettings userStore, UserDao userDao, Context context) {
        this.api = api;
        this.userStore = userStore;
        this.userDao = userDao;
        this.context = context;
    }

    /**
     * type 0 sends the map to loginByMobile. Every other value, including the 4 that each
     * third-party path passes, goes to api.login, and the map's own login_type travels with it.
     */
    public void login(final ArrayMap<String, Object> params, int type) {
        Observable<LoginResult> loginObservable = null;
        if (type == 0) {
            loginObservable = api.loginByMobile(params);
        } else {
            loginObservable = api.login(params);
        }
        loginSubscription = loginObservable
                .flatMap(new Func1<LoginResult, Observable<LoginResult>>() {
                    @Override
                    public Observable<LoginResult> call(final LoginResult loginResult) {
                        // The chat logout runs only on a successful response while a chat username
                        // is stored, so the old session ends before the new account's values
                        // replace it.
                        if (userStore.getHxUsername() != null && (loginResult.getResponse() == 1)) {
                            // A logout failure ends the chain with ApiException code 1000 before
                            // anything is saved.
                            return logoutHuanxin()
                                    .flatMap(new Func1<Boolean, Observable<LoginResult>>() {
                                        @Override
                                        public Observable<LoginResult> call(Boolean aBoolean) {
                                            return Observable.just(loginResult);
                                        }
                                    });
                        } else {
                            return Observable.just(loginResult);
                        }
                    }
                })
                .flatMap(new Func1<LoginResult, Observable<LoginResult>>() {
                    @Override
                    public Observable<LoginResult> call(final LoginResult loginResult) {
                        if (loginResult.getResponse() == 1) {
                            userStore.setToken(RequestSigner.sign(loginResult.getMix()));
                            userStore.setUid(loginResult.getUser().getId());
                            userStore.setNick(loginResult.getUser().getNickname());
                            userStore.setAvatar(loginResult.getUser().getHeadpic());
                            userStore.setHxUsername(loginResult.getUser().getHx_username()); //环信账号
                            //保存设置信息
                            userStore.setChat(loginResult.getUser().getSetting().getChat()); //聊天
                            userStore.setPraise(loginResult.getUser().getSetting().getPraise()); //赞
                            userStore.setReply(loginResult.getUser().getSetting().getReply()); //评论
                            userStore.setSound(loginResult.getUser().getSetting().getSound()); //声音
                            userStore.setVibrate(loginResult.getUser().getSetting().getVibration()); //振动
                            // Runs on every successful login, so the first-in flag is false from
                            // then on.
                            userStore.setFirstIn(false);
                            //设置极光别名
                            JPushInterface.setAlias(context, loginResult.getUser().getId(), new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                    if (i == 0) {
                                        com.orhanobut.logger.Logger.d("设置别名成功");
                                    }
                                }
                            });

                            saveUser(loginResult);

                            com.orhanobut.logger.Logger.d(loginResult.getUser().getHx_username());
                        }
                        // The one-second delay applies to every response, whether successful or
                        // not.
                        return Observable.just(loginResult).delay(1000, TimeUnit.MILLISECONDS);
                    }
                })
                .compose(SchedulerTransformer.<LoginResult>applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress("登录中...");
                    }
                })
                .subscribe(new ErrorHandlingSubscriber<LoginResult>() {
                    @Override
                    public void onNext(LoginResult loginResult) {
                        handleResult(loginResult);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Both API and chat-logout failures that arrive as ApiException hide the
                    // progress and show the message.
                    @Override
                    public void handleApiError(ApiException e) {
                        view.Failed(e.getErrorMessage());
                        view.hideProgress();
                    }

                    // Response 1 passes the result to view.Success and leaves progress in place.
                    // Any other code hides progress and shows the server's message.
                    public void handleResult(LoginResult loginResult) {
                        if (loginResult.getResponse() == 1) {
                            view.Success(loginResult);
                        } else {
                            view.hideProgress();
                            view.Failed(loginResult.getMessage());
                        }
                    }
                });
    }

    /**
     * create_time is the current time in milliseconds. The type comes from the top-level result,
     * and insertOrReplace overwrites a row with the same key.
     */
    private void saveUser(LoginResult loginResult) {
        User user = new User();
        user.setCreate_time(Instant.now().getMillis());
        user.setHead_pic(loginResult.getUser().getHeadpic());
        user.setHx_username(loginResult.getUser().getHx_username());
        user.setMobile(loginResult.getUser().getMobile());
        user.setNick(loginResult.getUser().getNickname());
        user.setSex(loginResult.getUser().getSex());
        user.setType(loginResult.getUser_type());
        user.setUid(loginResult.getUser().getId());
        userDao.insertOrReplace(user);
    }

    /**
     * Adapts the Hyphenate logout callback to an Observable: true followed by completion on
     * success, or an ApiException with code 1000 on error. Each subscription triggers its own
     * logout.
     */
    public Observable<Boolean> logoutHuanxin() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                doLogout(subscriber);
            }

            public void doLogout(final Subscriber<? super Boolean> subscriber) {
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        com.orhanobut.logger.Logger.d("退出环信成功");
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int i, String s) {
                        subscriber.onError(new ApiException(new Throwable(s), 1000));
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        });
    }

    /**
     * Gets the QQ platform from ShareSDK and installs a new listener, replacing any set by an
     * earlier call. It then passes false to SSOSetting and calls showUser(null), whose result
     * comes back through onComplete.
     */
    public void loginWithQq() {
        final Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform authPlatform, int i, final HashMap<String, Object> data) {

                // The map is built and login started on the Android main thread, so
                // doOnSubscribe's showProgress call runs there.
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
                        // login_type 2 goes with QQ, 1 with WeChat and 3 with Weibo. openid,
                        // token, nickname, gender and avatar come from the platform's stored
                        // record.
                        params.put("login_type", 2);
                        params.put("openid", authPlatform.getDb().getUserId());
                        params.put("token", authPlatform.getDb().getToken());
                        params.put("nickname", authPlatform.getDb().getUserName());
                        params.put("gender", authPlatform.getDb().getUserGender());
                        params.put("third_head", authPlatform.getDb().getUserIcon());
                        // City and province come from the profile map and fall back to empty
                        // strings when missing, so both keys are always sent.
                        params.put("third_city", data.get("city") == null ? "" : data.get("city"));
                        params.put("third_province", data.get("province") == null ? "" : data.get("province"));
                        params.put("platform", "ANDROID");
                        // 4 is not 0, so this request goes to api.login.
                        login(params, 4);
                    }
                });

            }

            // QQ errors and cancellations are dropped, so the view gets no message and no
            // progress.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qq.SSOSetting(false);
        qq.showUser(null);

    }

    /**
     * Same flow as loginWithQq with login_type 1. Unlike the QQ and Weibo paths, an authorization
     * error posts a toast to the main thread.
     */
    public void loginWithWechat() {
        final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform authPlatform, int i, final HashMap<String, Object> data) {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
                        params.put("login_type", 1);
                        params.put("openid", authPlatform.getDb().getUserId());
                        params.put("token", authPlatform.getDb().getToken());
                        params.put("nickname", authPlatform.getDb().getUserName());
                        params.put("gender", authPlatform.getDb().getUserGender());
                        params.put("third_head", authPlatform.getDb().getUserIcon());
                        params.put("third_city", data.get("city") == null ? "" : data.get("city"));
                        params.put("third_province", data.get("province") == null ? "" : data.get("province"));
                        params.put("platform", "ANDROID");
                        login(params, 4);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        view.showToast("登录出错啦～");
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        wechat.SSOSetting(false);
        wechat.showUser(null);
    }

    /**
     * Same flow as loginWithQq with login_type 3; errors and cancellations are dropped.
     */
    public void loginWithWeibo() {
        final Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform authPlatform, int i, final HashMap<String, Object> data) {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
                        params.put("login_type", 3);
                        params.put("openid", authPlatform.getDb().getUserId());
                        params.put("token", authPlatform.getDb().getToken());
                        params.put("nickname", authPlatform.getDb().getUserName());
                        params.put("gender", authPlatform.getDb().getUserGender());
                        params.put("third_head", authPlatform.getDb().getUserIcon());
                        params.put("third_city", data.get("city") == null ? "" : data.get("city"));
                        params.put("third_province", data.get("province") == null ? "" : data.get("province"));
                        params.put("platform", "ANDROID");
                        login(params, 4);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        weibo.SSOSetting(false);
        weibo.showUser(null);
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(BaseView view) {
        // The view must implement LoginViewContract, or this cast throws ClassCastException.
        this.view = (LoginContract.LoginViewContract) view;
    }

    /**
     * Cancels a running login so its results stop reaching the subscriber; the view reference is
     * left in place.
     */
    @Override
    public void detachView() {
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        if (logoutSubscription != null && !logoutSubscription.isUnsubscribed()) {
            logoutSubscription.unsubscribe();
        }
    }
}
