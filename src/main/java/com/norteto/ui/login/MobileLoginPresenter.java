/*
 * Drives SMS-code sign-in for a view that implements MobileLoginContract.RegisterView.
 * sendVerifyCode asks the API to text a code, and loginWithMobile posts the mobile number and that
 * code to the login endpoint. On a successful response (response 1), the chain first logs out any
 * Hyphenate chat session recorded in UserSettings. It then stores the token, uid, chat username,
 * nickname and avatar, sets the JPush alias and writes a User row through UserDao before the view
 * hears of the result. attachView must run before either request, because both report through the
 * view field, and detachView cancels whichever request is still pending.
 */
package com.norteto.ui.login;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.norteto.api.ApiService;
import com.norteto.base.BaseView;
import com.norteto.data.db.bean.User;
import com.norteto.data.db.dao.UserDao;
import com.norteto.data.response.LoginResult;
import com.norteto.data.response.SmsResult;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.RequestSigner;
import com.norteto.store.UserSettings;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.Instant;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;

public class MobileLoginPresenter implements MobileLoginContract.Presenter {
    private final ApiService api;
    private final UserSettings userStore;
    private final UserDao userDao;
    private final Context context;
    /**
     * Set only by attachView and null until then; every subscriber callback below dereferences it
     * without a check.
     */
    private MobileLoginContract.RegisterView view;
    /**
     * Each holds the most recent request of its kind so detachView can cancel it; starting another
     * request of the same kind replaces the reference.
     */
    private Subscription loginSubscription;
    private Subscription smsSubscription;

    @Inject
    public MobileLoginPresenter(ApiService api, UserSettings userStore, UserDao userDao, Context context) {
        this.api = api;
        this.userStore = userStore;
        this.userDao = userDao;
        this.context = context;
    }

    public void loginWithMobile(String mobile, String verifyCode) {
        // The endpoint receives these exact keys: login_type 0, then mobile and verifycode as
        // passed in.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("login_type", 0);
        params.put("mobile", mobile);
        params.put("verifycode", verifyCode);
        loginSubscription = api.login(params)
                .flatMap(new Func1<LoginResult, Observable<LoginResult>>() {
                    @Override
                    public Observable<LoginResult> call(final LoginResult loginResult) {
                        // A chat logout comes first only when the login succeeded (response 1) and
                        // a chat username is already stored, so the previous account's session
                        // ends before the new account's details overwrite the store. A failed
                        // login, or a store with no chat username, passes straight through.
                        if (userStore.getHxUsername() != null && (loginResult.getResponse() == 1)) {
                            // If the logout fails, its ApiException (code 1000) ends the chain, so
                            // nothing is saved for the new user and the error goes to the
                            // subscriber.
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
                        // These writes run inside the chain, before the subscriber's onNext. As a
                        // result, view.Success only ever sees a result whose token, uid and
                        // profile fields are already stored.
                        if (loginResult.getResponse() == 1) {
                            // The stored token is the value RequestSigner.sign derives from the
                            // response's mix field, not the mix value itself.
                            userStore.setToken(RequestSigner.sign(loginResult.getMix()));
                            userStore.setUid(loginResult.getUser().getId());
                            userStore.setHxUsername(loginResult.getUser().getHx_username());
                            userStore.setNick(loginResult.getUser().getNickname());
                            userStore.setAvatar(loginResult.getUser().getHeadpic());
                            //设置极光别名
                            JPushInterface.setAlias(context, loginResult.getUser().getId(), new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                    if (i == 0) {
                                        com.orhanobut.logger.Logger.d("设置别名成功");
                                    }
                                }
                            });
                            com.orhanobut.logger.Logger.d(loginResult.getUser().getHx_username());
                            saveUser(loginResult);
                        }
                        // The one-second delay sits outside the success branch, so failed
                        // responses also reach the view one second late.
                        return Observable.just(loginResult).delay(1000, TimeUnit.MILLISECONDS);
                    }
                })
                .compose(SchedulerTransformer.<LoginResult>applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress("注册中...");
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

                    // Errors that ErrorHandlingSubscriber passes on as ApiException end up here,
                    // whether they came from the API call or from the chat logout. The progress
                    // set in doOnSubscribe is hidden along with the message.
                    @Override
                    public void handleApiError(ApiException e) {
                        view.Failed(e.getErrorMessage());
                        view.hideProgress();
                    }

                    // Response 1 counts as success and hands the whole result to the view, leaving
                    // progress for the view to close. Any other code hides progress and shows the
                    // server's message.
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
     * Unlike login, this request shows no progress and adds no delay. Response 1 shows the server
     * message as a notice, and any other code shows it as a failure.
     */
    public void sendVerifyCode(String mobile) {
        smsSubscription = api.sendVerifyCode(mobile)
                .compose(SchedulerTransformer.<SmsResult>applySchedulers())
                .subscribe(new ErrorHandlingSubscriber<SmsResult>() {
                    @Override
                    public void onNext(SmsResult smsResult) {
                        handleSmsResult(smsResult);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void handleApiError(ApiException e) {
                        // No hideProgress call here, because this request never showed progress.
                        view.Failed(e.getErrorMessage());
                    }

                    public void handleSmsResult(SmsResult smsResult) {
                        if (smsResult.getResponse() == 1) {
                            view.showSmsMessage(smsResult.getMessage());
                        } else {
                            view.Failed(smsResult.getMessage());
                        }
                    }
                });
    }

    /**
     * Wraps the Hyphenate callback logout in an Observable. On success it emits true and
     * completes; on failure it errors with an ApiException built from the SDK message and code
     * 1000. The Observable is cold, so each subscription starts a separate logout call.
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

    @Override
    public void start() {

    }

    @Override
    public void attachView(BaseView view) {
        // The view must implement MobileLoginContract.RegisterView, or this cast throws.
        this.view = (MobileLoginContract.RegisterView) view;
    }

    /**
     * Cancels any request still running so its results no longer reach the subscriber; the view
     * field itself is not cleared.
     */
    @Override
    public void detachView() {
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        if (smsSubscription != null && !smsSubscription.isUnsubscribed()) {
            smsSubscription.unsubscribe();
        }
    }

    /**
     * Builds a User from the login response and stamps create_time with the current time in
     * milliseconds. insertOrReplace overwrites any existing row with the same key instead of
     * adding a second one.
     */
    private void saveUser(LoginResult loginResult) {
        User user = new User();
        user.setCreate_time(Instant.now().getMillis());
        user.setHead_pic(loginResult.getUser().getHeadpic());
        user.setHx_username(loginResult.getUser().getHx_username());
        user.setMobile(loginResult.getUser().getMobile());
        user.setNick(loginResult.getUser().getNickname());
        user.setSex(loginResult.getUser().getSex());
        // The type comes from the top-level result, while every other field comes from the nested
        // user object.
        user.setType(loginResult.getUser_type());
        user.setUid(loginResult.getUser().getId());
        userDao.insertOrReplace(user);
    }
}
