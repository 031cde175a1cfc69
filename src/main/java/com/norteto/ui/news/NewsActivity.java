/*
 * Hosts NewsFragment. The root is loaded only when there is no saved state, and UserSettings is
 * injected through the activity component during initDagger.
 */
package com.norteto.ui.news;

import android.os.Bundle;

import com.norteto.R;
import com.norteto.base.BaseActivity;
import com.norteto.base.BaseResult;
import com.norteto.store.UserSettings;

import javax.inject.Inject;

/**
 * Host of the news screen: NewsFragment with the chat, reply and praise tabs.
 */
public class NewsActivity extends BaseActivity {

    @Inject
    UserSettings userSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state, so loading it again
        // would add a duplicate.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.container, NewsFragment.newInstance());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initDagger() {
        // This is what fills userSettings; before this call the field is null.
        mActivityComponent.injectNewsActivity(this);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_news);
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
