/*
 * The presenter fetches the replies. Success then resets the list and the page counter and reads
 * the first page from the database. Scrolling to the end reads later pages, and a tapped reply is
 * stored as read and its row redrawn.
 */
package com.norteto.ui.news;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.norteto.data.db.bean.Reply;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Replies to the current user: fetched into the database, then paged out of it. A tap marks a
 * reply as read.
 */
public class ReplyFragment extends BaseFragment implements ReplyContract.ReplyView,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {

    /**
     * Used both to open load-more and to spot the last page.
     */
    private static final int PAGE_SIZE = 10;

    @Inject
    ReplyPresenterImpl presenter;

    @BindView(R.id.rv_news)
    RecyclerView mRvNews;

    ReplyAdapter adapter;
    List<Reply> replies;
    /**
     * The page that the next loadReplies call reads. It starts at 0.
     */
    int page;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void initViews() {
        mRvNews.setLayoutManager(new LinearLayoutManager(_mActivity));
        replies = new ArrayList<>();
        adapter = new ReplyAdapter(R.layout.item_news, replies);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.openLoadMore(PAGE_SIZE, true);
        mRvNews.setAdapter(adapter);
    }

    @Override
    public void initDagger() {
        mFragmentComponent.injectReplyFragment(this);
    }

    @Override
    public void initData() {
        presenter.fetchReplies();
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    /**
     * Clearing before the read stops rows from an earlier fetch from staying above the new first
     * page.
     */
    @Override
    public void Success(BaseResult result) {
        replies.clear();
        page = 0;
        onLoadMoreRequested();
    }

    @Override
    public void onLoadMoreRequested() {
        // page++ passes the current value and then advances: 0, then 1, and so on.
        List<Reply> more = presenter.loadReplies(page++, PAGE_SIZE);
        // More pages are expected only after a full page. A read of 10 keeps going, 4 ends it, and
        // if the total is a multiple of 10 one empty read ends it.
        adapter.notifyDataChangedAfterLoadMore(more, more.size() == PAGE_SIZE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // replies backs the adapter, so the position indexes it directly.
        Reply reply = replies.get(position);
        reply.setIsNew(false);
        presenter.saveReply(reply);
        adapter.notifyItemChanged(position);
    }

    public static ReplyFragment newInstance() {
        return new ReplyFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the view link made in initPresenter.
        presenter.detachView();
    }
}
