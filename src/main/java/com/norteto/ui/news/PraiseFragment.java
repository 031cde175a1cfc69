/*
 * The presenter first fetches praises. Its Success callback clears the list and reads page 0 from
 * the database, and each load-more then reads the next page. A tap marks the praise read, stores
 * it and redraws its row.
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
import com.norteto.data.db.bean.Praise;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Praises of the current user: fetched into the database, then paged out of it. A tap marks a
 * praise as read.
 */
public class PraiseFragment extends BaseFragment implements PraiseContract.PraiseView,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {

    /**
     * Also given to openLoadMore, and it decides when paging stops.
     */
    private static final int PAGE_SIZE = 10;

    @Inject
    PraisePresenter presenter;

    @BindView(R.id.rv_news)
    RecyclerView mRvNews;

    PraiseAdapter adapter;
    List<Praise> praises;
    /**
     * Index of the next page to read. It is reset to 0 on every Success.
     */
    int page;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void initViews() {
        mRvNews.setLayoutManager(new LinearLayoutManager(_mActivity));
        praises = new ArrayList<>();
        adapter = new PraiseAdapter(R.layout.item_news, praises);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnRecyclerViewItemClickListener(this);
        adapter.openLoadMore(PAGE_SIZE, true);
        mRvNews.setAdapter(adapter);
    }

    @Override
    public void initDagger() {
        mFragmentComponent.injectPraiseFragment(this);
    }

    @Override
    public void initData() {
        presenter.fetchPraises();
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    /**
     * Runs after the fetch. The list is emptied first, so the first page does not append to rows
     * already shown.
     */
    @Override
    public void Success(BaseResult result) {
        praises.clear();
        page = 0;
        onLoadMoreRequested();
    }

    @Override
    public void onLoadMoreRequested() {
        // Post-increment: the first call reads page 0 and leaves page at 1.
        List<Praise> more = presenter.queryPraises(page++, PAGE_SIZE);
        // A full page of 10 keeps loading on. 7 rows end it. With exactly 20 praises, a third,
        // empty read is what stops paging.
        adapter.notifyDataChangedAfterLoadMore(more, more.size() == PAGE_SIZE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // praises is the list handed to the adapter, so the row position indexes it directly.
        Praise praise = praises.get(position);
        praise.setIsNew(false);
        presenter.updatePraise(praise);
        adapter.notifyItemChanged(position);
    }

    public static PraiseFragment newInstance() {
        return new PraiseFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter keeps the view from initPresenter until this call.
        presenter.detachView();
    }
}
