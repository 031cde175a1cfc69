/*
 * Lists the talks of one topic page by page. The user can open a talk, add a new one, delete one
 * after confirming, or toggle whether it is pinned. The topic id comes from the arguments set in
 * newInstance. initData loads page 0, load-more requests fetch the next page, and refreshTalkList
 * starts over from page 0. The presenter reports back through Success, Failed, onTalkDeleted and
 * refreshTalkList, and is detached in onDestroy.
 */
package com.norteto.ui.talk;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.norteto.data.response.TalkTodayList;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TalkFragment extends BaseFragment
        implements com.chad.library.adapter.base.BaseQuickAdapter.OnRecyclerViewItemChildClickListener, com.chad.library.adapter.base.BaseQuickAdapter.OnRecyclerViewItemClickListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener,
        TalkContract.TalkView{

    @Inject TalkPresenter presenter;
    TalkTodayAdapter adapter;
    List<TalkTodayList.TalkinfoBean> talks;
    String topicId;
    /**
     * Zero-based page index. It starts at 0 by default and only grows through onLoadMoreRequested.
     */
    int page;
    @BindView(R.id.rv_talk_today) RecyclerView mRvTalkToday;

    @Override public int getLayoutRes() {
        return R.layout.fragment_talk;
    }

    @Override public void initViews() {
        setHasOptionsMenu(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRvTalkToday.setLayoutManager(layoutManager);
        mRvTalkToday.setItemAnimator(new DefaultItemAnimator());
        talks = new ArrayList<>();
        // The adapter shares the talks list, so clearing or removing from talks changes what it
        // shows once it is notified.
        adapter = new TalkTodayAdapter(R.layout.item_talk, talks);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadAnimation();
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.setOnRecyclerViewItemChildClickListener(this);
        mRvTalkToday.setAdapter(adapter);
    }

    @Override public void initDagger() {
        mFragmentComponent.injectTalkFragment(this);
    }

    @Override public void initData() {
        if (getArguments() != null) {
            topicId = getArguments().getString("topic_id");
            // Load-more is enabled with a page size of 10 before the first request goes out.
            adapter.openLoadMore(10, true);
            // Runs only when arguments exist. Without a topic id nothing is loaded.
            presenter.loadTalks(page, topicId);
            presenter.start();
        }
    }

    @Override public void initToolbar() {

    }

    @Override public void onResume() {
        super.onResume();
        // Shows the action bar again when returning here, if the activity has one.
        if (_mActivity.getSupportActionBar() != null){
            _mActivity.getSupportActionBar().show();
        }
        MobclickAgent.onEvent(_mActivity, "md_jiangshu_list_page");
    }

    public static TalkFragment newInstance(String topicId) {
        Bundle args = new Bundle();
        args.putString("topic_id", topicId);
        TalkFragment fragment = new TalkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.talk_today, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            if (presenter.isLoggedIn()) {
                openEditTalk();
            } else {
                showToast("请先登录");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void openEditTalk() {
        start(EditTalkFragment.newInstance(topicId, false));
    }



    public void setTalkTop(String expect, String talkId, int position) {
        presenter.setTalkTop(expect, topicId, talkId, position);
    }

    public void confirmDelete(final String talkId, final int position) {
        showWarningDialog("警告", "你要删除这篇讲述吗？", new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
            @Override public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sDialog) {
                // The dialog closes before the delete request. Nothing is removed locally until
                // onTalkDeleted arrives.
                sDialog.dismissWithAnimation();
                presenter.deleteTalk(talkId, position);
            }
        });
    }

    @Override public void initPresenter() {
        presenter.attachView(this);
    }

    @Override public void refreshTalkList() {
        // Resets paging and empties the list before reloading, so the reload replaces the list
        // rather than adding to it.
        page = 0;
        talks.clear();
        adapter.notifyDataSetChanged();
        presenter.loadTalks(page, topicId);
    }

    @Override public void onTalkDeleted(int position) {
        talks.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override public void Success(BaseResult response) {
        TalkTodayList result = (TalkTodayList) response;
        // true keeps load-more active, so reaching the end of the list requests the next page.
        adapter.notifyDataChangedAfterLoadMore(result.getTalkinfo(), true);
    }


    @Override public void onItemClick(View view, int position) {
        start(TalkDetailFragment.newInstance(talks.get(position).getTalk_id()));
    }

    @Override public void onLoadMoreRequested() {
        // Pre-increment: after page 0, the first load-more requests page 1.
        presenter.loadTalks(++page, topicId);
    }

    @Override public void Failed(String message) {
        super.Failed(message);
        // Passes false so that the adapter stops loading more after a failed request.
        adapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_delete:
                confirmDelete(talks.get(position).getTalk_id(), position);
                break;
            case R.id.tv_top:
                TalkTodayList.TalkinfoBean talk = talks.get(position);
                // Toggles pinning: an is_top of "1" requests "0", and any other value requests
                // "1".
                String expectTop = talk.getIs_top().equals("1") ? "0" : "1";
                setTalkTop(expectTop, talk.getTalk_id(), position);
                break;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initPresenter.
        presenter.detachView();
    }
}
