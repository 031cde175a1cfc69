/*
 * Signs a user in with a phone number and password, then logs into the chat server using
 * credentials from the login response. onClick checks the input, hashes the password with
 * RequestSigner.doubleMd5 and passes a map to the injected ThirdPartyLoginPresenter, which also
 * handles three social logins. When the presenter calls Success, loginChatServer runs EMClient's
 * login. Only if that succeeds does a local "login" broadcast go out and the activity close. Two
 * links open ForgetPwdFragment and RegisterFragment.
 */
package com.norteto.ui.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.norteto.data.response.LoginResult;
import com.norteto.store.RequestSigner;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class LoginFragment extends BaseFragment implements LoginContract.LoginViewContract {
    @BindView(R.id.et_phonenumber)
    EditText etPhonenumber;
    @BindView(R.id.et_smscode)
    EditText etSmscode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @Inject
    ThirdPartyLoginPresenter presenter;

    CountDownTimer countDownTimer;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_login;
    }

    @Override
    public void initViews() {
        // setFlags replaces every paint flag with the underline alone, so anti-aliasing is
        // switched back on afterwards.
        mTvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvRegister.getPaint().setAntiAlias(true);
    }

    @Override
    public void initDagger() {
        mFragmentComponent.injectLoginFragment(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_froget_pwd, R.id.btn_login, R.id.iv_weibo, R.id.iv_qq, R.id.iv_wechat, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                _mActivity.onBackPressedSupport();
                break;
            case R.id.tv_froget_pwd:
                start(ForgetPwdFragment.newInstance());
                break;
            case R.id.btn_login:
                String phone = etPhonenumber.getText().toString();
                String smsCode = etSmscode.getText().toString();
                // The number must be exactly 11 characters; a 10-digit entry, for example, is
                // rejected before the password is looked at. Only the length is checked, not
                // whether the text is digits.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    if (TextUtils.isEmpty(smsCode)) {
                        showToast("请输入密码");
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("mobile", phone);
                        // etSmscode holds the password here, and only its double-MD5 hash goes
                        // into the request, under "passwd".
                        map.put("passwd", RequestSigner.doubleMd5(smsCode));
                        presenter.login(map, 0);
                    }
                } else {
                    showToast("请输入正确的手机号码");
                }

                break;
            case R.id.tv_register:
                start(RegisterFragment.newInstance());
                break;
            case R.id.iv_weibo:
                presenter.loginWithWeibo();
                break;
            case R.id.iv_qq:
                presenter.loginWithQq();
                break;
            case R.id.iv_wechat:
                presenter.loginWithWechat();
                break;
        }
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null unless a timer was started; cancelling it stops ticks after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(_mActivity, "md_login_page");
    }

    @Override
    public void Success(BaseResult result) {
        // Success must receive a LoginResult on this screen, or the cast throws
        // ClassCastException.
        LoginResult loginResult = (LoginResult) result;
        loginChatServer(loginResult);
    }

    private void loginChatServer(final LoginResult loginResult) {
        // The chat credentials come from the server's login response, not from the form, so this
        // runs only after the presenter's login has succeeded.
        EMClient.getInstance().login(loginResult.getUser().getHx_username(), loginResult.getUser().getHx_password(), new EMCallBack() {
            @Override
            public void onSuccess() {
                // Work is moved onto the Android main thread because it hides progress, shows
                // toasts and closes the activity, whatever thread EMClient calls back on.
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        Logger.d("环信登录成功", new Object[0]);
                        hideProgress();
                        // The broadcast goes out before finish, so other screens can react to the
                        // new login.
                        Intent intent = new Intent("login");
                        LocalBroadcastManager.getInstance(_mActivity).sendBroadcast(intent);
                        showToast(loginResult.getMessage());
                        _mActivity.finish();
                    }
                });
            }

            @Override
            public void onError(int code, final String error) {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        hideProgress();
                        // On failure the screen stays open and the toast adds the chat server's
                        // error text, so the user can try again.
                        showToast("登录聊天服务器失败～" + error);
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in initPresenter, tied to the view's lifetime.
        presenter.detachView();
    }
}
