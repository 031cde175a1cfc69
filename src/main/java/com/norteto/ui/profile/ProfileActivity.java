/*
 * Builds ProfileFragment from the "username" and "hx" extras, but only when there is no saved
 * state, because a recreated activity gets its fragment back.
 */
package com.norteto.ui.profile;

import android.os.Bundle;

import com.norteto.R;
import com.norteto.base.BaseActivity;
import com.norteto.base.BaseResult;

/**
 * Host of ProfileFragment for the user named by the "username" extra ("hx": a hx user name, else
 * a user id).
 */
public class ProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // A missing "hx" extra counts as false, so username is then taken as a user id. A
            // missing username is passed on as null.
            loadRootFragment(R.id.container, ProfileFragment.newInstance(getIntent().getStringExtra("username"),
                    getIntent().getBooleanExtra("hx", false)));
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
        setContentView(R.layout.activity_profile);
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
    public void Failed(String message) {

    }

    @Override
    public void Success(BaseResult result) {

    }
}
