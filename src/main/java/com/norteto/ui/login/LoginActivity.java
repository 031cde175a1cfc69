/*
 * Loads LoginFragment as the root only on first creation. When the activity ends after a
 * successful login, finish() broadcasts locally, so a waiting screen can continue.
 */
package com.norteto.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.norteto.R;
import com.norteto.base.BaseActivity;
import com.norteto.base.BaseResult;

/**
 * Hosts LoginFragment and the register, password and profile screens it opens. Started with
 * "action" "chat" or "talk", it tells TopicPresenter to go on once the user has logged in.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the old fragment, so adding another
        // would stack two login screens.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.container, LoginFragment.newInstance());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initDagger() {

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_login);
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

    @Override
    public void finish() {
        String action = getIntent().getStringExtra("action");
        // All three must hold. An action extra must be present. The activity must not already be
        // finishing, so a repeated finish() sends nothing. A token must exist, which shows the
        // user is logged in.
        if (action != null && !isFinishing() && mActivityComponent.getUserSettings().getToken() != null) {
            // "chat" maps to "tochat". Every other action, "talk" included, maps to the second
            // string exactly as written.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action.equals("chat") ? "tochat" : " totalk"));
        }
        super.finish();
    }
}
