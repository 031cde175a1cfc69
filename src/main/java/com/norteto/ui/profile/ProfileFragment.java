/*
 * Shows a user's profile: avatar, nick with a sex icon, praise/talk/topic counts, and two lists
 * (talks and hosted topics) whose items open TalkActivity. initData reads the "username" and "hx"
 * arguments and decides whether this is the current user's profile. That choice switches the
 * action icon between edit and report and hides the message button on one's own profile. initData
 * then asks the presenter to load the profile. Success fills the views and appends to both
 * adapters; Failed ends their load-more state. The presenter must be injected and attached before
 * initData runs, and it is detached in onDestroy.
 */
package com.norteto.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.norteto.data.db.bean.User;
import com.norteto.data.response.UserInfo;
import com.norteto.ui.login.FillProfileFragment;
import com.norteto.ui.news.TopicChatFragment;
import com.norteto.ui.talk.TalkActivity;
import com.hyphenate.easeui.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class ProfileFragment extends BaseFragment implements ProfileContract.ProfileView {
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.tv_praise)
    TextView mTvPraise;
    @BindView(R.id.tv_manage)
    TextView mTvManage;
    @BindView(R.id.rv_manage)
    RecyclerView mRvManage;
    @BindView(R.id.tv_talk)
    TextView mTvTalk;
    @BindView(R.id.rv_talk)
    RecyclerView mRvTalk;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.iv_action)
    ImageView mIvAction;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_message)
    AutoLinearLayout mLlMessage;
    @Inject
    ProfilePresenter presenter;

    /**
     * The adapters are given talkList and topicList, and the click handlers read these same lists
     * by position.
     */
    TalkListAdapter talkAdapter;
    TopicListAdapter topicAdapter;

    List<UserInfo.ResultBean.TalkListBean> talkList;
    List<UserInfo.ResultBean.TopicListBean> topicList;
    User user;
    /**
     * Starts as the "username" argument, which is a hx user name or a user id depending on
     * isHxUser. Success replaces it with the server's hx username (and sets isHxUser), so chats and
     * reloads after that use the new value.
     */
    String hxUsername;
    /**
     * Set once in initData. It chooses the edit or report action, hides or shows the message
     * button, and picks the empty-list wording.
     */
    boolean isOwnProfile;
    /**
     * Tells the presenter whether hxUsername holds a hx name (true) or a user id (false).
     */
    boolean isHxUser;

    @Override
    public int getLayoutRes() {
        return R.layout.framgent_profile;
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        // Talks appear as a vertical list; topics appear below in a two-column vertical grid.
        mRvTalk.setLayoutManager(linearLayoutManager);

        talkList = new ArrayList<>();
        talkAdapter = new TalkListAdapter(R.layout.item_profile_talk, talkList);
        talkAdapter.openLoadAnimation();
        talkAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), TalkActivity.class);
                // Talk items open TalkActivity with isToDetail true; topic items pass false.
                intent.putExtra("topic_id", talkList.get(position).getTalk_id());
                intent.putExtra("isToDetail", true);
                startActivity(intent);
            }
        });
        mRvTalk.setAdapter(talkAdapter);
        mRvTalk.setItemAnimator(new DefaultItemAnimator());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 2, OrientationHelper.VERTICAL, false);
        mRvManage.setLayoutManager(gridLayoutManager);
        mRvManage.setItemAnimator(new DefaultItemAnimator());
        topicList = new ArrayList<>();
        topicAdapter = new TopicListAdapter(R.layout.item_profile_topic, topicList);
        topicAdapter.openLoadAnimation();
        topicAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), TalkActivity.class);
                intent.putExtra("topic_id", topicList.get(position).getTopic_id());
                intent.putExtra("isToDetail",false);
                startActivity(intent);
            }
        });
        mRvManage.setAdapter(topicAdapter);

    /*handles the load of more data*/
        topicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadProfile(hxUsername, isHxUser);
            }
        });

        talkAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadProfile(hxUsername, isHxUser);
            }
        });

        // Sets a page size of 10 and turns load-more on for both adapters.
        talkAdapter.openLoadMore(10, true);
        topicAdapter.openLoadMore(10, true);
    }

    @Override
    public void initDagger() {
        mFragmentComponent.injectProfileFragment(this);
    }

    @Override
    public void initData() {
        // Without arguments nothing loads, and isOwnProfile stays false.
        if (getArguments() != null) {
            hxUsername = getArguments().getString("username");
            isHxUser = getArguments().getBoolean("hx");
            // Opening with newInstance("42", false) compares "42" with the current user's id;
            // opening with true compares it with the current hx user name.
            if (isHxUser) {
                if (presenter.isCurrentUserName(hxUsername)) {
                    /*profile of current user*/
                    isOwnProfile = true;
                } else {
                    isOwnProfile = false;
                }
            } else {
                if (presenter.isCurrentUserId(hxUsername)) {
                    isOwnProfile = true;

                } else {
                    isOwnProfile = false;
                }
            }
            if (isOwnProfile) {
                mIvAction.setImageResource(R.drawable.ic_edit);
                mLlMessage.setVisibility(View.GONE);
            } else {
                mIvAction.setImageResource(R.drawable.ic_report);
                mLlMessage.setVisibility(View.VISIBLE);
            }
            // The load request is sent before start().
            presenter.loadProfile(hxUsername, isHxUser);
            presenter.start();
        }
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void Success(BaseResult result) {
        // Casts the result to UserInfo, so any other BaseResult type throws ClassCastException.
        UserInfo info = (UserInfo) result;
        user = new User(info.getResult().getUserinfo());
        Glide.with(_mActivity)
                .load(user.getHead_pic())
                .dontAnimate()
                .placeholder(R.drawable.default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mIvAvatar);
        // After the first success, hxUsername holds the server's hx name and isHxUser is true,
        // even if the fragment was opened by user id.
        hxUsername=info.getResult().getUserinfo().getHx_username();
        isHxUser = true;
        mTvNick.setText(user.getNick());
        // Parses sex from a string: 0 shows the secret icon, 1 boy, 2 girl. Any other number
        // leaves the drawable as it was. A non-numeric or null value throws.
        switch (Integer.valueOf(user.getSex())) {
            case 0:
                mTvNick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_secret, 0);
                break;
            case 1:
                mTvNick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.boy, 0);
                break;
            case 2:
                mTvNick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_girl, 0);
                break;
        }
        // The Chinese locale fixes how %d is formatted, whatever the device locale is.
        mTvPraise.setText(String.format(Locale.CHINESE, "被赞%d次", info.getResult().getUserinfo().getPraise_num()));
        mTvTalk.setText(String.format(Locale.CHINESE, "讲述 %d", info.getResult().getUserinfo().getTalk_num()));
        mTvManage.setText(String.format(Locale.CHINESE, "主持话题 %d", info.getResult().getUserinfo().getTopic_num()));

        // An empty list from the server installs that adapter's empty view. The wording follows
        // isOwnProfile.
        if (info.getResult().getTalk_list().isEmpty()) {
            showEmptyTalkView();
        }
        if (info.getResult().getTopic_list().isEmpty()) {
            showEmptyTopicView();
        }
        // The second argument true keeps load-more on after each success.
        topicAdapter.notifyDataChangedAfterLoadMore(info.getResult().getTopic_list(), true);
        talkAdapter.notifyDataChangedAfterLoadMore(info.getResult().getTalk_list(), true);
    }

    private void showEmptyTalkView() {
        // Inflated without a parent, so layout params are set by hand: full width, height wrapping
        // the text.
        TextView textView = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.empty_view, null);
        textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        textView.setText(isOwnProfile ? "你还没有发表过任何讲述" : "Ta还没有发表过任何讲述");
        talkAdapter.setEmptyView(textView);
    }

    private void showEmptyTopicView() {
        TextView textView = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.empty_view, null);
        textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        textView.setText(isOwnProfile ? "你还没有主持过任何话题" : "Ta还没有主持过任何话题");
        topicAdapter.setEmptyView(textView);
    }

    @Override
    public void Failed(String message) {
        super.Failed(message);
        // false turns load-more off on both adapters after a failure.
        topicAdapter.notifyDataChangedAfterLoadMore(false);
        talkAdapter.notifyDataChangedAfterLoadMore(false);
    }

    public void openFillProfile() {
        // If a FillProfileFragment is already on the stack, it is brought forward as SINGLETASK.
        // Otherwise the stack is popped back to this fragment, keeping it, and a new editor is
        // started with the current user once the pop finishes.
        FillProfileFragment fragment = findFragment(FillProfileFragment.class);
        if (null == fragment) {
            popTo(ProfileFragment.class, false, new Runnable() {
                @Override
                public void run() {
                    start(FillProfileFragment.newInstance(user));
                }
            });
        } else {
            start(fragment, SINGLETASK);
        }
    }

    @Override
    public void showUser(User user) {
        // Updates only the nick, avatar and sex icon. Counts, lists and hxUsername stay as they
        // were; the sex mapping matches Success.
        this.user = user;
        mTvNick.setText(user.getNick());
        Glide.with(_mActivity)
                .load(user.getHead_pic())
                .placeholder(R.drawable.default_avatar)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mIvAvatar);
        switch (Integer.valueOf(user.getSex())) {
            case 0:
                mTvNick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_secret, 0);
                break;
            case 1:
                mTvNick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.boy, 0);
                break;
            case 2:
                mTvNick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_girl, 0);
                break;
        }
    }

    /**
     * The user's id is reported only after the user confirms the warning dialog.
     */
    public void reportUser() {
        showWarningDialog("举报", getString(R.string.report_issue), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                presenter.reportUser(user.getUid());
            }
        });
    }

    /**
     * isHxUser says whether username is a hx name (true) or a user id (false); initData reads both
     * values back.
     */
    public static ProfileFragment newInstance(String username, boolean isHxUser) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putBoolean("hx", isHxUser);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public boolean onBackPressedSupport() {
        // Passes back handling to the activity first, then returns the base fragment's result.
        _mActivity.onBackPressedSupport();
        return super.onBackPressedSupport();
    }

    @OnClick({R.id.iv_back, R.id.ll_message, R.id.iv_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedSupport();
                break;
            case R.id.ll_message:
                // Opens a chat with hxUsername. Before any successful load this is the raw
                // argument, which may be a user id.
                start(TopicChatFragment.newInstance(hxUsername, 1, null));
                break;
            case R.id.iv_action:
                // The action icon edits one's own profile and reports anyone else's, matching the
                // icon chosen in initData.
                if (isOwnProfile) {
                    openFillProfile();
                } else {
                    reportUser();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page event with the analytics SDK on every resume.
        MobclickAgent.onEvent(_mActivity,"md_user_detail_page");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in initPresenter.
        presenter.detachView();
    }
}
