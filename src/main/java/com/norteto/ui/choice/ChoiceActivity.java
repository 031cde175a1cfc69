/*
 * Hosts the choice list. It sets the activity_choice layout and places AllChoiceFragment in the
 * container when first created. Its toolbar's navigation icon triggers back handling, and the
 * toolbar text comes from a separate title view.
 */
package com.norteto.ui.choice;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norteto.R;
import com.norteto.base.BaseActivity;
import com.norteto.base.BaseResult;

public class ChoiceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    protected void initData() {

    }

    @Override
    public void initDagger() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the fragment already present, so loading it
        // again would stack a second list.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.container, AllChoiceFragment.newInstance());  //加载根fragment
        }

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_choice);
    }

    @Override
    public void initViewsAndListener() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initToolbar() {
        mToolbar.setNavigationIcon(R.drawable.pink_back);
        // The toolbar's own title is blanked, so only mToolbarTitle shows text.
        mToolbar.setTitle("");
        mToolbarTitle.setText(getString(R.string.all_choice));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
    }

    @Override
    public void Failed(String message) {

    }

    @Override
    public void Success(BaseResult result) {

    }
}
