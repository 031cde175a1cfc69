/*
 * Serves two password flows, chosen by the host activity. Under LoginActivity it resets a password
 * using a phone number and SMS code; anywhere else it changes a password using the old and new
 * ones. initViews sets pageType and reshapes the layout to match. onClick checks the input and
 * calls the injected ForgetPwdPresenter to send a code or update the password, and Success and
 * onResume branch on the same pageType.
 */
package com.norteto.ui.login;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import javax.inject.Inject;

public class ForgetPwdFragment extends BaseFragment implements ForgetPwdContract.ForgetPwdViewContract {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_X)
    ImageView mIvX;
    @BindView(R.id.et_phonenumber)
    EditText mEtPhonenumber;
    @BindView(R.id.tv_check)
    TextView mTvCheck;
    @BindView(R.id.et_oldPwd)
    EditText mEtOldPwd;
    @BindView(R.id.et_newPwd)
    EditText mEtNewPwd;
    @BindView(R.id.rl_phone)
    AutoRelativeLayout mRlPhone;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Inject
    ForgetPwdPresenter presenter;
    // 1 = reset a forgotten password from the login screen, 0 = change the current password
    int pageType;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_forgetpwd;
    }

    @Override
    public void initViews() {
        // In reset mode the old-password field is reused for the SMS code, so its hint changes and
        // it accepts digits only.
        if (_mActivity instanceof LoginActivity) {
            mIvBack.setVisibility(View.GONE);
            mEtOldPwd.setHint("验证码");
            mEtOldPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
            pageType = 1;
        } else {
            // In change mode the close button, the phone row and its divider are hidden, leaving
            // only the two password fields.
            mIvX.setVisibility(View.GONE);
            mRlPhone.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            mTvTitle.setText("修改密码");
            pageType = 0;
        }
    }

    @Override
    public void initDagger() {
        mFragmentComponent.injectForgetPwdFragment(this);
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
    public void Success(BaseResult result) {
        // Reset mode shows a fixed message and change mode shows the server's; both then pop back
        // to the screen that opened this one.
        if (pageType == 1) {
            showToast("重置密码成功");
        } else {
            showToast(result.getMessage());
        }
        pop();
    }

    @OnClick({R.id.iv_back, R.id.iv_X, R.id.tv_check, R.id.btn_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_X:
                _mActivity.onBackPressedSupport();
                break;
            case R.id.btn_done:
                String newPwd = mEtNewPwd.getText().toString();
                String oldPwd = mEtOldPwd.getText().toString();
                // Both fields must be filled in either mode; in reset mode mEtOldPwd holds the SMS
                // code.
                if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(oldPwd)) {
                    showToast("请正确填写密码不能留空哦～");
                } else {
                    if (pageType == 1) {
                        String phone = mEtPhonenumber.getText().toString();
                        if (TextUtils.isEmpty(phone)) {
                            showToast("请正确填写的手机号码～");
                        } else {
                            // The mEtOldPwd text goes in both as the third and as the fifth
                            // argument, with the phone number between them.
                            presenter.updatePassword(pageType, newPwd, oldPwd, phone, oldPwd);
                        }
                    } else {
                        // Change mode has no phone number or code, so both are passed as null.
                        presenter.updatePassword(pageType, newPwd, oldPwd, null, null);
                    }
                }
                break;
            case R.id.tv_check:
                String phonenumber = mEtPhonenumber.getText().toString();
                // The number is checked only for being empty before the presenter is asked to send
                // a code.
                if (TextUtils.isEmpty(phonenumber)) {
                    showToast("请正确填写的手机号码～");
                } else {
                    presenter.sendSmsCode(phonenumber);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in initPresenter, tied to the view's lifetime.
        presenter.detachView();
    }

    public static ForgetPwdFragment newInstance() {
        return new ForgetPwdFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on initViews having set pageType; the two event names keep the reset and change
        // flows apart in analytics.
        if (pageType == 1) {
            MobclickAgent.onEvent(_mActivity, "md_forget_password");
        } else {
            MobclickAgent.onEvent(_mActivity, "md_reset_password");
        }
    }
}
