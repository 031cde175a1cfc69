/*
 * Shows a paged list of choice entries and opens a detail screen when one is tapped. The injected
 * presenter is attached to this view and asked for page nextPage on the first data load and on
 * every load-more request. Success appends the page to the adapter and stores the server's next
 * page number, and Failed ends the load-more. Leaving the screen detaches the presenter.
 */
package com.norteto.ui.choice;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.norteto.data.response.AllChoice;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AllChoiceFragment extends BaseFragment
        implements com.chad.library.adapter.base.BaseQuickAdapter.OnRecyclerViewItemClickListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener, ChoiceContract.ChoiceView {

    @Inject
    AllChoicePresenter presenter;

    @BindView(R.id.ry_choice)
    RecyclerView mRyChoice;

    ChoiceAdapter adapter;
    /**
     * Backs the adapter, and onItemClick reads the tapped entry from here, so it relies on the
     * adapter appending loaded pages into this same list.
     */
    List<AllChoice.ResultBean.ChoicenessinfoBean> choices;
    /**
     * Starts at 0, so the first request asks for page 0. Only Success moves it forward, so after a
     * failure the next load-more asks for the same page again.
     */
    int nextPage;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_allchoice;
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRyChoice.setLayoutManager(linearLayoutManager);
        choices = new ArrayList<>();
        adapter = new ChoiceAdapter(R.layout.item_choice, choices, _mActivity);
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this);
        mRyChoice.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnRecyclerViewItemClickListener(this);
        mRyChoice.setAdapter(adapter);
        adapter.openLoadMore(7,true);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initDagger() {
        mFragmentComponent.injectAllChoiceFragment(this);
    }


    @Override
    public void initData() {
        presenter.loadChoices(nextPage);
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void Success(BaseResult result) {
        // The cast assumes the presenter reports only AllChoice results to this view.
        AllChoice allChoice = (AllChoice) result;
        nextPage = allChoice.getNextpage();
        // Passing true tells the adapter more pages may follow, which keeps load-more enabled for
        // the next scroll.
        adapter.notifyDataChangedAfterLoadMore(allChoice.getResult().getChoicenessinfo(), true);
    }

    @Override
    public void Failed(String message) {
        super.Failed(message);
        // Adds no data, only ends the running load-more so the list stops waiting.
        adapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void onItemClick(View view, int i) {
        // The false flag opens the regular detail rather than the yesterday variant, which decides
        // the analytics events the detail screen logs.
        start(DetailChoiceFragment.newInstance(choices.get(i).getId(), false));
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadChoices(nextPage);
    }

    public static AllChoiceFragment newInstance() {
        return new AllChoiceFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This cancels the in-flight requests so their callbacks don't reach a destroyed view.
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail screen hides the action bar while it is shown, so the bar is shown again when
        // this list resumes.
        if (_mActivity.getSupportActionBar() != null)
            _mActivity.getSupportActionBar().show();
        MobclickAgent.onEvent(_mActivity, "md_jingxuan_list_page");
    }
}
