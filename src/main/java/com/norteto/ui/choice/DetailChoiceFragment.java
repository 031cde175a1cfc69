/*
 * Shows the detail of one choice, whose id and yesterday flag arrive as arguments from
 * newInstance. initData asks the injected presenter to load that id, and showChoices appends the
 * result and adds a footer. Item child clicks praise, expand or share an entry, choosing the
 * presenter or share call by the entry's position, and then refresh that row. Back from the
 * toolbar may first show an intro dialog. The yesterday flag picks which analytics events are
 * logged on resume and teardown.
 */
package com.norteto.ui.choice;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.norteto.data.response.ChoiceBean;
import com.norteto.store.PictureSaver;
import com.norteto.store.ShareHelper;
import com.norteto.widget.IntroduceDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DetailChoiceFragment extends BaseFragment
        implements com.chad.library.adapter.base.BaseQuickAdapter.OnRecyclerViewItemChildClickListener, DetailChoiceContract.DetailView {

    @Inject
    ChoicePresenter presenter;
    @Inject
    PictureSaver pictureSaver;

    @BindView(R.id.detailchoice_ry)
    RecyclerView mDetailchoiceRy;
    DetailChoiceAdapter adapter;
    List<ChoiceBean> choices;
    @Inject
    ShareHelper shareHelper;

    /**
     * Both fields keep their defaults when no arguments were set, and in that case nothing is
     * loaded.
     */
    String id;
    boolean yesterday;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_choice_detail;
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mDetailchoiceRy.setLayoutManager(linearLayoutManager);
        choices = new ArrayList<>();
        // The adapter is given this list, which showChoices fills and the click handlers read by
        // position.
        adapter = new DetailChoiceAdapter(R.layout.item_choice_detail, choices, pictureSaver);

        adapter.openLoadAnimation();

        mDetailchoiceRy.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnRecyclerViewItemChildClickListener(this);
        mDetailchoiceRy.setAdapter(adapter);
    }

    @Override
    public void initDagger() {
        mFragmentComponent.injectDetailChoiceFragment(this);
    }

    @Override
    public void initData() {

        // Without arguments, as when the fragment is built by its no-arg constructor instead of
        // newInstance, no load is started.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            yesterday = getArguments().getBoolean("yesterday");
            presenter.loadChoices(id);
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
    public void showChoices(List<ChoiceBean> choices) {
        this.choices.addAll(choices);
        // Passing false marks that no more pages follow.
        adapter.notifyDataChangedAfterLoadMore(false);

        // Each call inflates and adds another footer below the entries.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.detail_choice_foot, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.addFooterView(view);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks the back press as consumed after handing it to the activity.
        _mActivity.onBackPressedSupport();
        return true;
    }

    @Override
    public void Success(BaseResult result) {

    }

    @Override
    public void showTitle(String title) {
        showToast(title);
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_love:
                // Praise needs a login, and this early return also skips the row refresh at the
                // end.
                if (!presenter.isLoggedIn()) {
                    showToast("请先登录");
                    return;
                }
                ChoiceBean choiceBean = choices.get(position);
                // An entry that is already praised is left alone, so each entry is praised at most
                // once per load.
                if (choiceBean.getIs_praise() == 1) {
                    return;
                }
                // Row 0 is praised as the best entry, row 1 as a quote, and every later row as a
                // talk.
                if (position == 0) {
                    presenter.praiseBest(choiceBean.getId());
                } else if (position == 1) {
                    presenter.praiseQuote(choiceBean.getId());
                } else {
                    presenter.praiseTalk(choiceBean.getId());
                }
                // The row is updated locally without waiting for a server reply, so a praise count
                // of "12" becomes "13". A non-numeric count makes Integer.valueOf throw.
                choiceBean.setIs_praise(1);
                choiceBean.setPraisenums(String.valueOf(Integer.valueOf(choiceBean.getPraisenums()) + 1));
                break;
            case R.id.tv_more:
                choiceBean = choices.get(position);
                // Toggles between MORE and NORMAL, and the row refresh at the end redraws the
                // entry.
                choiceBean.setType(choiceBean.getType() == ChoiceBean.MORE ? ChoiceBean.NORMAL : ChoiceBean.MORE);
                break;
            case R.id.iv_share:
                choiceBean = choices.get(position);
                // Only the first three rows can be shared. Any other position shares nothing but
                // is still refreshed.
                switch (position) {
                    case 0:
                        shareHelper.shareBest(choiceBean.getId(), choiceBean.getCover_pic());
                        break;
                    case 1:
                        shareHelper.shareQuote(choiceBean.getId(), choiceBean.getTitle(), choiceBean.getCover_pic());
                        break;
                    case 2:
                        shareHelper.shareTalk("ch=1&id=" + choiceBean.getId(),
                                choiceBean.getCover_pic(),
                                choiceBean.getTitle(), choiceBean.getChoice_cover_remark());
                        break;
                }
                break;
        }
        // Reached for every view id, handled or not, except on the two early returns in the praise
        // case.
        adapter.notifyItemChanged(position);
    }

    public static DetailChoiceFragment newInstance(String id, boolean yesterday) {

        Bundle args = new Bundle();

        args.putString("id", id);
        args.putBoolean("yesterday", yesterday);
        DetailChoiceFragment fragment = new DetailChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // The first back press goes through the intro dialog, which clears the flag through
        // setFirstIn(false) once confirmed, and later presses go straight back.
        if (presenter.isFirstIn()) {
            showIntroDialog();
        } else {
            onBackPressedSupport();
        }
    }

    public void showIntroDialog() {
        new cn.pedant.SweetAlert.SweetAlertDialog(_mActivity, cn.pedant.SweetAlert.SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("提示")
                .setContentText("在首页点击右上角可以查看更多精选内容哦～")
                .setConfirmText("确认关闭")
                .setCancelText("再看看")
                .setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                        // Only the confirm button does this: it dismisses the dialog, records that
                        // the intro was seen, leaves the screen and then opens IntroduceDialog.
                        sweetAlertDialog.dismissWithAnimation();
                        presenter.setFirstIn(false);
                        onBackPressedSupport();
                        IntroduceDialog.newInstance().show(getFragmentManager(), "IntroduceDialog");
                    }
                }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar is hidden while the detail is visible and shown again in onDestroyView.
        if (_mActivity.getSupportActionBar() != null)
            _mActivity.getSupportActionBar().hide();
        MobclickAgent.onEvent(_mActivity, yesterday ? "md_zuori_jingxuan_page" : "md_jingxuan_detail_page");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached when the view goes, rather than in onDestroy as the list
        // screen does it.
        presenter.detachView();
        if (_mActivity.getSupportActionBar() != null)
            _mActivity.getSupportActionBar().show();
        // The close event is logged only for the yesterday variant.
        if (yesterday)
            MobclickAgent.onEvent(_mActivity, "md_zuori_jingxuan_close");
    }
}
