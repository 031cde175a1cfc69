/*
 * Chat-style message board for one topic, passed in as a Parcelable under the key "topic".
 * Messages load through MessageBoardPresenter. Each Success inserts its page at the top of the
 * list, so pages loaded later appear above earlier ones, and on a first load the list jumps to its
 * bottom. Further pages are requested by scrolling upward at the top, guarded by the loading flag,
 * or by swipe-to-refresh. Sending requires login, and refreshList clears the list, the input and
 * the keyboard before loading again. Tapping an avatar opens the poster's profile.
 */
package com.norteto.ui.topic;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.norteto.data.response.MsgBoard;
import com.norteto.data.response.Topic;
import com.norteto.ui.profile.ProfileFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MessageBoardFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,com.chad.library.adapter.base.BaseQuickAdapter.OnRecyclerViewItemChildClickListener,MessageBoardContract.MessageBoardView{

    @BindView(R.id.rv_msgbrd)
    RecyclerView mRvMsgbrd;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_member)
    TextView mTvMember;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Backing list shared with the adapter; every change to it is followed by an adapter notify.
     */
    List<MsgBoard.BbsListBean> messages;
    MessageBoardAdapter adapter;
    Topic.ResultBean.TopicinfoBean topicInfo;
    @Inject
    MessageBoardPresenter presenter;
    /**
     * Kept in a field because the scroll listener reads the first visible position from it.
     */
    LinearLayoutManager layoutManager;
    /**
     * True while a scroll-triggered load is pending. Success and Failed clear it.
     */
    boolean loading;

    /**
     * True until the first Success and again after refreshList, so only those loads scroll to the
     * bottom.
     */
    boolean firstLoad = true;
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_msgbrd;
    }

    @Override
    public void initViews() {
        layoutManager=new LinearLayoutManager(_mActivity);
        mRvMsgbrd.setLayoutManager(layoutManager);
        mRvMsgbrd.setItemAnimator(new DefaultItemAnimator());
        messages = new ArrayList<>();

        adapter = new MessageBoardAdapter(R.layout.item_msgbrd,messages);
        adapter.openLoadAnimation();
        adapter.setOnRecyclerViewItemChildClickListener(this);
        // With false, the load animation plays each time an item appears, not only the first time.
        adapter.isFirstOnly(false);
        mRvMsgbrd.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(_mActivity)
                .color(ContextCompat.getColor(_mActivity, R.color.color_e5e5e5))
                .build());

        mSwipeLayout.setColorSchemeResources(R.color.colorAccent, R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);

        mRvMsgbrd.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstPos = layoutManager.findFirstVisibleItemPosition();
                // Position 0 means the topmost loaded message is on screen.
                if (firstPos==0){
                    // Only scrolling up (negative dy) to the top starts a load, and only one load
                    // at a time.
                    if (dy<0){
                        if (loading){
                            com.orhanobut.logger.Logger.d((Object) "ignore manually update!");
                        }else {
                            // Set before the request so that further scroll events during the same
                            // gesture are ignored until Success or Failed resets it.
                            loading = true;
                            presenter.loadMessages(topicInfo.getId());
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {


            }
        });

        mRvMsgbrd.setAdapter(adapter);
    }

    @Override
    public void initDagger() {
        mFragmentComponent.injectMessageBoardFragment(this);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            topicInfo = getArguments().getParcelable("topic");
            assert topicInfo != null;
            mToolbarTitle.setText(topicInfo.getTopic_title());
            mTvMember.setText(topicInfo.getTopic_nums());
            adapter.setHostUserId(topicInfo.getUser_id());
            // This first load does not set loading, so the scroll guard does not cover it.
            presenter.loadMessages(topicInfo.getId());
            presenter.start();
        }
    }

    @Override
    public void initToolbar() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.pink_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressedSupport();
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void Success(BaseResult result) {
        MsgBoard board = (MsgBoard) result;
        // Inserting at index 0 puts the new page above the existing messages. For example, with 20
        // shown and 10 arriving, the old first message moves to position 10.
        messages.addAll(0,board.getBbs_list());
        if (firstLoad){
            // For a page of 15 this scrolls to position 14, its last item, which on a first load
            // is the bottom of the list.
            layoutManager.scrollToPosition(board.getBbs_list().size()-1);
        }
        adapter.notifyDataSetChanged();
        // Clearing the flag here and in Failed lets the next scroll to the top load again; Failed
        // leaves firstLoad unchanged.
        loading = false;

        firstLoad = false;
    }


    @Override
    public void Failed(String msg) {
        super.Failed(msg);
        loading = false;
    }

    public static MessageBoardFragment newInstance(Topic.ResultBean.TopicinfoBean topicInfo){
        Bundle args = new Bundle();
        args.putParcelable("topic",topicInfo);
        MessageBoardFragment fragment = new MessageBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btn_send)
    public void onClick() {
        // Checks login before reading the input, so a logged-out user keeps the typed text.
        if (!presenter.isLoggedIn()){
            showToast("请先登录～");
            return;
        }
       String content = mEtComment.getText().toString();
        // No emptiness check is made here; the text is passed on as typed.
        presenter.sendMessage(content,topicInfo.getId());
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.iv_avatar:
                MsgBoard.BbsListBean bbsList = messages.get(position);
                // A null user id cannot open a profile, so a toast is shown instead.
                if (bbsList.getUser_id()==null){
                    showToast("此用户Id不存在～");
                    break;
                }
                start(ProfileFragment.newInstance(bbsList.getUser_id(),false));
                break;
        }
    }

    @Override
    public void showTopicEnded() {
       showErrorDialog("话题已结束", _mActivity.getString(R.string.msg_board), "知道了", null);
    }

    @Override
    public void refreshList() {
        // Resetting firstLoad makes the reload scroll to the bottom again. Clearing first keeps
        // the new page from being inserted above the old messages.
        firstLoad = true;
        messages.clear();
        adapter.notifyDataSetChanged();
        mEtComment.setText("");
        hideSoftInput();
        presenter.loadMessages(topicInfo.getId());
    }

    @Override
    public void onRefresh() {
        // Unlike the scroll path, this request does not set loading.
        presenter.loadMessages(topicInfo.getId());
    }

    @Override
    public void showRefreshing() {
        // Posting defers the change until the view's message queue runs. The null check covers the
        // field being cleared by unbind before the runnable executes.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(true);
                }
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        _mActivity.onBackPressedSupport();
        return super.onBackPressedSupport();
    }

    @Override
    public void hideRefreshing() {

            // Keeps the spinner visible for another 1000 ms; the null check covers the view being
            // unbound within that delay.
            mSwipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mSwipeLayout != null) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }
            }, 1000);

    }
}
