/*
 * Hosts the home screen: a toolbar, a navigation drawer and a topic list fragment, all driven by
 * MainActivityPresenter through the MainContract view methods. The presenter is injected and
 * attached during setup. initData then registers its broadcast receiver, starts the chat sign-in
 * and loads conversations. Broadcasts and drawer choices come back as calls such as
 * showLoggedInButton, updateNewsBadge or the open methods. The toolbar's navigation icon shows the
 * login state: it starts the login screen when no token is stored and opens the drawer otherwise.
 * onDestroy detaches the presenter, which also unregisters the receiver.
 */
package com.norteto.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norteto.R;
import com.norteto.base.BaseActivity;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.norteto.data.db.bean.User;
import com.norteto.store.UserSettings;
import com.norteto.ui.choice.ChoiceActivity;
import com.norteto.ui.login.LoginActivity;
import com.norteto.ui.news.NewsActivity;
import com.norteto.ui.profile.ProfileActivity;
import com.norteto.ui.setting.SettingActivity;
import com.norteto.ui.topic.CreateTopicActivity;
import com.norteto.ui.topic.TopicFragment;
import com.hyphenate.easeui.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

public class MainActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener, BaseFragment.OnLockDrawLayoutListener,
        MainContract.MainContractView {

    @BindView(R.id.nav_view)
    NavigationView mNavView;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Inject
    MainActivityPresenter mPresenter;
    @Inject
    UserSettings mUserSettings;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation. After a recreate the fragment state is
        // restored, so adding TopicFragment again would stack a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.container, TopicFragment.newInstance());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "md_home_page");
    }

    @Override
    protected void initData() {
        // The receiver registered here is removed later in detachView. autoLogin checks the token
        // at call time but waits one second before acting on it.
        mPresenter.registerReceivers();
        mPresenter.autoLogin();
        mPresenter.loadConversations();
    }

    @Override
    public void initDagger() {
        mActivityComponent.injectMainActivity(this);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initViewsAndListener() {
        mNavView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void initToolbar() {
        // The default toolbar title is blanked so that only mToolbarTitle shows a label.
        mToolbar.setTitle("");
        mToolbarTitle.setText("话题");
        setSupportActionBar(mToolbar);

        // mPresenter is read here, so injection through initDagger must already have happened when
        // this runs.
        if (mPresenter.isLoggedIn()) {
            showLoggedInButton();
        } else {
            showLoginButton();
        }
    }

    @Override
    public void Success(BaseResult t) {

    }

    @Override
    public void Failed(String msg) {

    }

    @Override
    public void onBackPressedSupport() {
        // Back first closes an open drawer; only a press with the drawer closed reaches the
        // default handling.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the choice item is handled here; every other id goes to the superclass.
        if (id == R.id.choice) {
            startActivity(new Intent(this, ChoiceActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The presenter decides which screen to open. The drawer closes whatever the id, and
        // returning true marks the item as selected.
        mPresenter.handleNavigation(id);
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onLockDrawLayout(boolean lock) {
        // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open, but openDrawer from
        // code still works. Fragments reach this method through OnLockDrawLayoutListener.
        if (lock) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void showLoginButton() {
        // The drawer stays locked for signed-out users, so the login icon is the only way forward.
        onLockDrawLayout(true);
        mToolbar.setNavigationIcon(R.drawable.login);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });
    }

    @Override
    public void showLoggedInButton() {
        // The drawer is locked here as well, so it opens only through the navigation icon listener
        // below.
        onLockDrawLayout(true);
        mToolbar.setNavigationIcon(R.drawable.logined);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // Header view 0 of the drawer holds the avatar and nickname. They are filled only when the
        // local database has a row for the stored uid; otherwise the previous values stay.
        View headerView = mNavView.getHeaderView(0);
        CircleImageView avatar = (CircleImageView) headerView.findViewById(R.id.iv_avatar);
        TextView nick = (TextView) headerView.findViewById(R.id.tv_nick);

        User user = mPresenter.getCurrentUser();
        if (user != null) {
            nick.setText(user.getNick());
            // The placeholder shows while loading. Caching both source and result on disk lets the
            // avatar reappear without a new download.
            Glide.with(MainActivity.this)
                    .load(user.getHead_pic())
                    .placeholder(R.drawable.default_avatar)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(avatar);
        }
    }

    @Override
    public void openProfile() {
        Intent profileIntent = new Intent(MainActivity.this, ProfileActivity.class);
        // ProfileActivity receives the stored uid under the key "username", with hx set to false.
        profileIntent.putExtra("username", mUserSettings.getUid());
        profileIntent.putExtra("hx", false);
        startActivity(profileIntent);
    }

    @Override
    public void openNews() {
        startActivity(new Intent(MainActivity.this, NewsActivity.class));
    }

    @Override
    public void openCreateTopic() {
        startActivity(new Intent(MainActivity.this, CreateTopicActivity.class));
    }

    @Override
    public void openSettings() {
        startActivity(new Intent(MainActivity.this, SettingActivity.class));
    }

    @Override
    public void updateNewsBadge(int messageCount) {
        // The nav_news menu item's action view must be a TextView, or this cast fails.
        TextView unreadView = (TextView) mNavView.getMenu().findItem(R.id.nav_news).getActionView();
        // Any positive count shows the same dot, so 1 and 5 look identical. The presenter passes 1
        // for an unread broadcast and 0 once the news screen is opened. The toolbar icon is
        // swapped too, so the news icon replaces the logged-in icon until the count is cleared.
        if (messageCount > 0) {
            unreadView.setVisibility(View.VISIBLE);
            unreadView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            unreadView.setText("●");
            mToolbar.setNavigationIcon(R.drawable.ic_news);
        } else {
            // Clearing the text hides the dot without changing the view's visibility. The
            // logged-in icon is put back whether or not a user is signed in.
            unreadView.setText("");
            mToolbar.setNavigationIcon(R.drawable.logined);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching also unregisters the presenter's broadcast receiver.
        mPresenter.detachView();
    }
}
