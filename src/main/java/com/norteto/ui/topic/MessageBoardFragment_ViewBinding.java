/*
 * ButterKnife binding for MessageBoardFragment: the constructor finds seven views in the source
 * and assigns them to the fragment's fields, throwing if any is missing or of the wrong type. The
 * send button also gets a debouncing click listener that calls the fragment's onClick, and the
 * binding keeps that button in sendButtonView so unbind can remove the listener. unbind nulls
 * every field, detaches the listener and then drops the target, so a second call throws
 * IllegalStateException.
 */
package com.norteto.ui.topic;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norteto.R;

public class MessageBoardFragment_ViewBinding<T extends MessageBoardFragment> implements Unbinder {
  protected T target;

  /**
   * Held separately so unbind can still reach the button after target.mBtnSend has been nulled.
   */
  private View sendButtonView;

  public MessageBoardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvMsgbrd = Utils.findRequiredViewAsType(source, R.id.rv_msgbrd, "field 'mRvMsgbrd'", RecyclerView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mTvMember'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    // One untyped lookup serves both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    sendButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after one it has just handled,
    // which damps rapid double taps on send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvMsgbrd = null;
    target.mToolbarTitle = null;
    target.mTvMember = null;
    target.mToolbar = null;
    target.mEtComment = null;
    target.mBtnSend = null;
    target.mSwipeLayout = null;

    // Removing the listener releases the anonymous class's reference to the fragment.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;

    this.target = null;
  }
}
