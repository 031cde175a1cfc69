/*
 * Forwards straight to MainActivity, unless the intent carries either account flag. In that case
 * it shows a warning dialog that cannot be cancelled, and only the confirm button clears the
 * session and forwards.
 */
package com.norteto.ui.main;

import android.content.Intent;

import com.norteto.EveryTimeApplication;
import com.norteto.base.BaseActivity;
import com.norteto.base.BaseResult;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The launcher: opens MainActivity. Started by HxManager with "account_conflict" or
 * "account_remove", it first tells the user why and, once they confirm, ends the session and
 * opens the home afresh in place of the one below it, logged out.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void initData() {
        boolean conflict = getIntent().getBooleanExtra("account_conflict", false);
        // Either flag opens the dialog. Conflict chooses the title, so the removal text is shown
        // only when conflict is false.
        if (conflict || getIntent().getBooleanExtra("account_remove", false)) {
            SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(conflict ? "账号已在其他设备登录" : "账号已被移除")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            ((EveryTimeApplication) getApplication()).getAppComponent().getUserSettings().clearSession();
                            // The session is cleared before MainActivity starts, so the home
                            // screen opens already logged out.
                            openMain();
                        }
                    });
            // Back cannot dismiss the dialog, so the user can only leave through confirm.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            openMain();
        }
    }

    private void openMain() {
        // finish() follows, so the splash does not stay in the back stack.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void initDagger() {

    }

    @Override
    public void initContentView() {

    }

    @Override
    public void initViewsAndListener() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void Success(BaseResult result) {

    }

    @Override
    public void Failed(String message) {

    }
}
