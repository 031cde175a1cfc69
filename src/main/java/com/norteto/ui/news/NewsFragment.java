/*
 * Builds a three-page pager with matching tabs and a back-arrow toolbar. The fragment list and the
 * title list are given in the same order, so index 0 pairs the message list with its title, 1 the
 * replies and 2 the praises.
 */
package com.norteto.ui.news;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.norteto.store.UserSettings;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * Tabs of the news screen, in the order of the "unread_news" index: chats 0, replies 1, praises 2.
 */
public class NewsFragment extends BaseFragment {

    /**
     * Filled by injectNewsFragment in initDagger.
     */
    @Inject
    UserSettings userSettings;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_news;
    }

    @Override
    public void initViews() {
        // The two lists must stay the same length and in the same order, or pages and titles no
        // longer line up.
        mViewPager.setAdapter(new NewsPagerAdapter(getChildFragmentManager(),
                Arrays.<Fragment>asList(MessageListFragment.newInstance(), ReplyFragment.newInstance(), PraiseFragment.newInstance()),
                Arrays.asList("聊天", "回复", "点赞")));
        // With a limit of 2, all three pages stay alive, so switching tabs never destroys a list
        // and makes it fetch again.
        mViewPager.setOffscreenPageLimit(2);
        // The tabs are built from the pager's adapter, so their order follows the fragment list.
        mTabs.setupWithViewPager(mViewPager);
    }

    @Override
    public void initDagger() {
        mFragmentComponent.injectNewsFragment(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolbar() {
        mToolbar.setTitle("消息");
        mToolbar.setNavigationIcon(R.drawable.pink_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon acts like the back key.
                _mActivity.onBackPressedSupport();
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void Success(BaseResult result) {

    }

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }
}
