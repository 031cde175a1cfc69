/*
 * Hosts the topic-creation flow: on first creation it loads CreateTopicFragment into the
 * container. The toolbar's back arrow goes through onBackPressedSupport, so it behaves like the
 * back key. When the top fragment is the topic form or the talk editor that follows it, back shows
 * a warning dialog and, on confirm, closes the whole activity. Other fragments are popped
 * normally. The empty lifecycle hooks are left to the hosted fragments, which own data, injection
 * and presenters.
 */
package com.norteto.ui.topic;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norteto.R;
import com.norteto.base.BaseActivity;
import com.norteto.base.BaseResult;
import com.norteto.ui.talk.EditTalkFragment;

public class CreateTopicActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore the fragment manager has already recreated the fragment, so loading it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.container, CreateTopicFragment.newInstance());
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
        setContentView(R.layout.activity_create_topic);
    }

    @Override
    public void initViewsAndListener() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initToolbar() {
        // Blanks the system title so only the custom title view shows text.
        mToolbar.setTitle("");
        mToolbarTitle.setText("创建话题");
        mToolbar.setNavigationIcon(R.drawable.pink_back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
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

    @Override
    public void onBackPressedSupport() {
        // Compares exact classes, so a subclass of either fragment falls through to the normal
        // pop.
        if (getTopFragment().getClass()== CreateTopicFragment.class||getTopFragment().getClass()== EditTalkFragment.class){
            showWarningDialog("警告", "你要舍弃未发表的内容吗？", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                    // finish closes the activity instead of popping, which discards every fragment
                    // in its stack at once.
                    finish();
                }
            });
        }else {
            super.onBackPressedSupport();
        }
    }
}
