/*
 * Hosts the settings screens. On first creation it loads SettingFragment into the container. The
 * toolbar shows a back icon and a title text view, and its navigation button goes back through
 * onBackPressedSupport. The other lifecycle and result hooks are empty.
 */
package com.norteto.ui.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norteto.R;
import com.norteto.base.BaseActivity;
import com.norteto.base.BaseResult;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated with saved state, the fragments come back from that
        // state, so adding the root again would stack a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.container, SettingFragment.newInstance());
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
        setContentView(R.layout.activity_setting);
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
        // Clearing the built-in title leaves only the custom title text view visible.
        mToolbar.setTitle("");
        mToolbarTitle.setText("设置");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
    }

    @Override
    public void Failed(String msg) {

    }

    @Override
    public void Success(BaseResult rsp) {

    }
}
