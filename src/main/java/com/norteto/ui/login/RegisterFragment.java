/*
 * Runs the phone-registration screen. The check text asks the presenter for an SMS code;
 * showSmsMessage, called back by the presenter, shows the reply and starts a 60-second countdown.
 * The register button submits phone and code through loginWithMobile. On Success, the chat
 * credentials from the result log into EMClient. If that works, a local "login" broadcast is sent;
 * new users go to fill in their profile, and for others the activity closes. The presenter is
 * attached in initPresenter and detached in onDestroy.
 */
package com.norteto.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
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
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link RegisterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RegisterFragment extends BaseFragment implements MobileLoginContract.RegisterView {

    /**
     * Injected by initDagger through the fragment component. The same presenter serves both the
     * SMS request and the mobile login.
     */
    @Inject
    MobileLoginPresenter presenter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_phonenumber)
    EditText etPhonenumber;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.et_smscode)
    EditText etSmscode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Null until the first SMS message arrives; onStop checks for null before cancelling it.
     */
    CountDownTimer countDownTimer;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_register;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initDagger() {
        mFragmentComponent.injectRegisterFragment(this);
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

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(_mActivity, "md_regist_page");
    }

    public RegisterFragment() {
    }


    @Override
    public void showSmsMessage(String message) {
        showToast(message);
        tvCheck.setEnabled(false);
        // Runs for 60000 ms and ticks every 1000 ms. The check text stays disabled until onFinish,
        // so no second code can be requested meanwhile.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Null-checked because the binding's unbind sets tvCheck to null while the timer
                // may still be running.
                if (tvCheck != null) {
                    // Integer division truncates: 45300 ms left shows "45s".
                    tvCheck.setText(String.format(Locale.CHINESE, "%ds", millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (tvCheck != null) {
                    tvCheck.setEnabled(true);
                    tvCheck.setText("验证");
                }
            }
        }.start();

    }


    @OnClick({R.id.iv_back, R.id.tv_check, R.id.btn_register, R.id.tv_agreement})
    public void onClick(View view) {

        // Read once before the switch, even for the back click.
        String phoneNumber = etPhonenumber.getText().toString();
        switch (view.getId()) {
            case R.id.iv_back:
                _mActivity.onBackPressedSupport();
                break;
            case R.id.tv_check:
                // Only emptiness and length are checked: a 10-character entry is rejected, while
                // any entry of 11 or more characters passes, digits or not.
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                presenter.sendVerifyCode(phoneNumber);
                break;
            case R.id.btn_register:
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                String code = etSmscode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                // The code only has to be non-empty here.
                presenter.loginWithMobile(phoneNumber, code);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in initPresenter.
        presenter.detachView();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Cancelling and then calling onFinish directly re-enables the check text and restores its
        // label, so a stopped fragment comes back with no countdown running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public void Success(final BaseResult result) {
        final LoginResult loginResult = (LoginResult) result;
        // The cast assumes the presenter passes a LoginResult; the chat username and password come
        // from its user.
        EMClient.getInstance().login(loginResult.getUser().getHx_username(), loginResult.getUser().getHx_password(), new EMCallBack() {
            @Override
            public void onSuccess() {
                // Both EMClient callbacks post their work to the main thread, so views, toasts and
                // navigation are touched there whatever thread the callback arrives on.
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        Intent loginIntent = new Intent("login");
                        LocalBroadcastManager.getInstance(_mActivity).sendBroadcast(loginIntent);
                        com.orhanobut.logger.Logger.d("环信登录成功", new Object[0]);
                        hideProgress();
                        // A user_type of "new" replaces this fragment with a FillProfileFragment
                        // built from a null argument; any other type finishes the hosting
                        // activity.
                        if (loginResult.getUser_type().equals("new")) {
                            showToast("请完善资料～");
                            startWithPop(FillProfileFragment.newInstance(null));
                        } else {
                            _mActivity.finish();
                        }
                    }
                });
            }

            @Override
            public void onError(int i, final String s) {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        // A failed chat login hides the progress and appends the error text to the
                        // toast.
                        hideProgress();
                        showToast("注册聊天服务器失败：" + s);
                    }
                });
            }

            @Override
            public void onProgress(final int i, final String s) {

            }
        });
    }
}
