/*
 * Sets up only the content view, the toolbar and the root fragment. The other lifecycle hooks and
 * the Success and Failed callbacks are left empty, so loading data and reporting errors belong to
 * whichever fragment is shown. The toolbar title is fixed here, whichever fragment is shown.
 */
package com.norteto.ui.talk;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.norteto.R;
import com.norteto.base.BaseActivity;
import com.norteto.base.BaseResult;

/**
 * Hosts the talks of a topic. Started with "isToDetail" true, the "topic_id" extra holds a talk id
 * and the talk itself is shown instead.
 */
public class TalkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root fragment is added only on first creation, not when the activity is rebuilt from
        // saved state.
        if (savedInstanceState == null) {
            String id = getIntent().getStringExtra("topic_id");
            // Without an "isToDetail" extra, the default of false picks the talk list. The same
            // "topic_id" extra is passed to whichever fragment is chosen.
            loadRootFragment(R.id.container, getIntent().getBooleanExtra("isToDetail", false)
                    ? TalkDetailFragment.newInstance(id) : TalkFragment.newInstance(id));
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
        setContentView(R.layout.activity_talk);
    }

    @Override
    public void initViewsAndListener() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("讲述");
        toolbar.setNavigationIcon(R.drawable.pink_back);
        setSupportActionBar(toolbar);
        // The navigation icon acts as a back press through onBackPressedSupport rather than
        // finishing the activity directly.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
    }

    @Override
    public void Success(BaseResult result) {

    }

    @Override
    public void Failed(String msg) {

    }
}
