/*
 * Connects TalkDetailFragment's view fields to views found in the inflated layout, and wires the
 * send button to the fragment's onClick. unbind reverses all of this. Each lookup throws if the id
 * is missing or the view has another type, and the message names the field.
 */
package com.norteto.ui.talk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norteto.R;

public class TalkDetailFragment_ViewBinding<T extends TalkDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the send button.
   */
  private View btnSendView;

  public TalkDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvTalkDetail = Utils.findRequiredViewAsType(source, R.id.rv_talk_detail, "field 'mRvTalkDetail'", RecyclerView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    btnSendView = view;
    // The debouncing listener ignores clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvTalkDetail = null;
    target.mEtComment = null;
    target.mBtnSend = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;

    this.target = null;
  }
}
