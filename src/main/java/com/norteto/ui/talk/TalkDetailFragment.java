/*
 * Shows one talk and its comments, and lets a logged-in user comment, reply to a comment, like or
 * delete a comment, and share the talk. newInstance stores the talk id in the arguments. initData
 * reads it back and asks the presenter to load the detail, whose Success fills the comment list,
 * builds the talk header and keeps the title and content for sharing. Tapping a comment switches
 * the input into reply mode, emptying the input leaves that mode, and sending goes to writeComment
 * or replyComment to match. New comments and replies from the presenter are added to the front of
 * the comments list that the adapter displays.
 */
package com.norteto.ui.talk;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.norteto.R;
import com.norteto.base.BaseFragment;
import com.norteto.base.BaseResult;
import com.norteto.data.response.Comment;
import com.norteto.data.response.DetailTalk;
import com.norteto.store.PictureSaver;
import com.norteto.store.ShareHelper;
import com.norteto.ui.profile.ProfileActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class TalkDetailFragment extends BaseFragment
        implements com.chad.library.adapter.base.BaseQuickAdapter.OnRecyclerViewItemChildClickListener, com.chad.library.adapter.base.BaseQuickAdapter.OnRecyclerViewItemClickListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener,
        TalkDetailContract.TalkDetailView {

    @BindView(R.id.rv_talk_detail) RecyclerView mRvTalkDetail;
    @BindView(R.id.et_comment) EditText mEtComment;
    @BindView(R.id.btn_send) Button mBtnSend;
    /**
     * Adapter for the talk header and the comment rows. This fragment handles its item, child and
     * load-more callbacks.
     */
    TalkDetailAdapter commentAdapter;
    List<DetailTalk.ResultBean.CommentinfoBean> comments;
    @Inject PictureSaver pictureSaver;
    @Inject ShareHelper shareHelper;
    @Inject TalkDetailPresenter presenter;
    /**
     * talkTitle and talkContent stay null until the detail loads. replyCommentId only matters
     * while isReplying is true.
     */
    String talkId, talkTitle, talkContent, replyCommentId;
    int replyPosition;
    boolean isReplying;


    @Override public int getLayoutRes() {
        return R.layout.fragment_talkdetail;
    }

    @Override public void onResume() {
        super.onResume();
        // Logs a page-view analytics event each time the fragment resumes.
        MobclickAgent.onEvent(_mActivity, "md_jiangshu_detail_page");
    }

    @Override public void initViews() {
        setHasOptionsMenu(true);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        mRvTalkDetail.setLayoutManager(manager);
        // Created before the adapter, which is given this same list object, so edits made through
        // comments show up in the adapter once it is notified.
        comments = new ArrayList<>();
        mRvTalkDetail.setItemAnimator(new DefaultItemAnimator());
        commentAdapter = new TalkDetailAdapter(
                R.layout.item_detailtalk_comment, comments, _mActivity, pictureSaver);
        commentAdapter.setOnRecyclerViewItemChildClickListener(this);
        commentAdapter.setOnRecyclerViewItemClickListener(this);
        commentAdapter.setOnLoadMoreListener(this);
        commentAdapter.openLoadAnimation();
        mRvTalkDetail.setAdapter(commentAdapter);
        mRvTalkDetail.setItemAnimator(new DefaultItemAnimator());
        mRvTalkDetail.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(_mActivity)
                .build());
        // Enables load-more with a page size of 10. onLoadMoreRequested is empty here, so no
        // further page is fetched from it.
        commentAdapter.openLoadMore(10, true);
        // Sets the default hint before any reply target is chosen.
        updateCommentHint();



        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // an emptied input ends the reply and restores the default hint
                if (s.length() == 0) {
                    isReplying = false;
                    updateCommentHint();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override public boolean onBackPressedSupport() {
        // Hides the keyboard before the normal back handling.
        hideSoftInput();
        return super.onBackPressedSupport();
    }

    private void updateCommentHint() {
        // The leading space at index 0 is replaced by the icon span below, so the hint shows the
        // icon followed by the text.
        SpannableString ss = new SpannableString(" 写评论");
        Drawable d = ContextCompat.getDrawable(_mActivity, R.drawable.ic_edit_comment);
        // ImageSpan draws the drawable within its bounds, so without this the icon would have zero
        // size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEtComment.setHint(ss);
    }

    @Override public void initDagger() {
        mFragmentComponent.injectTalkDetailFragment(this);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the share menu with the activity's inflater rather than the one passed in.
        _mActivity.getMenuInflater().inflate(R.menu.talk_detail, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share){
            share();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void initData() {
        // With no arguments, as when the fragment is not built through newInstance, nothing is
        // loaded.
        if (getArguments() != null) {
            talkId = getArguments().getString("talk_id");
            presenter.loadTalkDetail(talkId);
        }
    }

    @Override public void initToolbar() {
    }

    @Override public void initPresenter() {
        presenter.attachView(this);
    }

    @Override public void Success(BaseResult response) {
        // The result for loadTalkDetail is expected to be a DetailTalk. Any other BaseResult
        // throws ClassCastException here.
        DetailTalk result = (DetailTalk) response;
        // false is passed as the load-more flag, so the adapter treats the comment list as
        // complete after this page.
        commentAdapter.notifyDataChangedAfterLoadMore(result.getResult().getCommentinfo(), false);
        // Stored for share().
        talkTitle = result.getResult().getTalkinfo().getTalk_title();
        talkContent = result.getResult().getTalkinfo().getTalk_content();
        commentAdapter.createTalkHeader(result.getResult().getTalkinfo());
    }

    @OnClick(R.id.btn_send) public void onClick() {
        // The login check comes before the input is read, so a logged-out user keeps the typed
        // text.
        if (!presenter.isLoggedIn()) {
            showToast("请先登录");
            return;
        }
        String comment = mEtComment.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            showToast("请填写评论～");
            return;
        }
        // In reply mode the text goes to replyComment together with the id of the tapped comment.
        if (isReplying) {
            presenter.replyComment(talkId, replyCommentId, comment);
        }  else {
            presenter.writeComment(talkId, comment);
        }
        // The input is not cleared here. onCommentAdded or onReplyAdded clears it once the
        // presenter reports the new entry.
        hideSoftInput();
    }


    @Override public void onLoadMoreRequested() {

    }

    @Override public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                Intent intent = new Intent(_mActivity, ProfileActivity.class);
                // The comment's user id is passed under the username key, with hx set to false.
                intent.putExtra("username", comments.get(position).getUser_id());
                intent.putExtra("hx", false);
                _mActivity.startActivity(intent);
                break;
            case R.id.tv_like:
                if (!presenter.isLoggedIn()) {
                    showToast("请先登录");
                    return;
                }
                DetailTalk.ResultBean.CommentinfoBean bean = comments.get(position);
                // A comment already liked (is_praise 1) is rejected locally, and no request is
                // sent.
                if (bean.getIs_praise() == 1) {
                    showToast("已经点过赞啦～");
                    return;
                }
                bean.setIs_praise(1);
                // The count is updated before the server responds: "5" becomes "6" and the list
                // redraws, then praiseComment sends the like.
                int number = Integer.parseInt(bean.getComment_praise());
                bean.setComment_praise(String.valueOf(++number));
                commentAdapter.notifyDataSetChanged();
                presenter.praiseComment(bean.getId());
                break;
            case R.id.tv_delete:
                if (!presenter.isLoggedIn()) {
                    showToast("请先登录");
                    return;
                }
                // The row is removed locally right after the delete request is issued, without
                // waiting for its result.
                presenter.deleteComment(comments.get(position).getId());
                comments.remove(position);
                commentAdapter.notifyDataSetChanged();
                break;
        }
    }

    public static TalkDetailFragment newInstance(String talkId) {
        // initData reads back the id stored here under talk_id.
        Bundle args = new Bundle();
        args.putString("talk_id", talkId);
        TalkDetailFragment fragment = new TalkDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override public void onItemClick(View view, int position) {
        DetailTalk.ResultBean.CommentinfoBean bean = comments.get(position);
        // Remembers the tapped comment so the next send goes to replyComment. The hint changes to
        // @nickname: as a cue.
        replyPosition = position;
        isReplying = true;
        replyCommentId = bean.getId();
        mEtComment.setHint(String.format(Locale.CHINA, "@%s:", bean.getUser_nickname()));
    }


    /**
     * The talk content is HTML, so it is reduced to plain text before sharing. Before the talk has
     * loaded only its link is shared.
     */
    public void share() {
        // For talk id 42 the link query is ch=0&id=42.
        shareHelper.shareTalk("ch=0&id=" + talkId, null,
                talkTitle, talkContent == null ? null : Html.fromHtml(talkContent).toString());
    }

    @Override public void onCommentAdded(Comment message) {
        showToast(message.getMessage());
        // Added at the front so the newest comment shows first.
        comments.add(0, message.getCommentinfo());
        commentAdapter.notifyItemInserted(1);
        // Clearing the text fires the TextWatcher with length 0, which leaves reply mode and
        // restores the default hint.
        mEtComment.getText().clear();
    }

    @Override public void onReplyAdded(Comment message) {
        showToast(message.getMessage());
        // Handled like onCommentAdded: the reply is added at the front, and clearing the input
        // ends reply mode through the TextWatcher.
        comments.add(0, message.getCommentinfo());
        commentAdapter.notifyItemInserted(1);
        mEtComment.getText().clear();
    }


}
