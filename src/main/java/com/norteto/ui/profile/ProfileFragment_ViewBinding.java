/*
 * Wires ProfileFragment's views to its fields. The constructor looks up each bound id in the
 * inflated source view, casts it and stores it on the fragment. For the three clickable views it
 * also installs a debouncing listener that forwards to ProfileFragment.onClick. unbind reverses
 * this: it nulls the fields, removes the listeners and drops the target, so calling unbind a
 * second time throws IllegalStateException. Every id must exist in the layout with a matching
 * type, or construction throws.
 */
package com.norteto.ui.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norteto.R;
import com.hyphenate.easeui.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners.
   */
  private View actionClickView;

  private View backClickView;

  private View messageClickView;

  public ProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws, naming the field in the message, if the id is missing from the layout or has the
    // wrong type.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    target.mTvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'mTvManage'", TextView.class);
    target.mRvManage = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'mRvManage'", RecyclerView.class);
    target.mTvTalk = Utils.findRequiredViewAsType(source, R.id.tv_talk, "field 'mTvTalk'", TextView.class);
    target.mRvTalk = Utils.findRequiredViewAsType(source, R.id.rv_talk, "field 'mRvTalk'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    View view;
    // Looked up as a plain View first, because the same view serves both the field and the click
    // listener; the cast comes afterwards.
    view = Utils.findRequiredView(source, R.id.iv_action, "field 'mIvAction' and method 'onClick'");
    target.mIvAction = Utils.castView(view, R.id.iv_action, "field 'mIvAction'", ImageView.class);
    actionClickView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'mLlMessage' and method 'onClick'");
    target.mLlMessage = Utils.castView(view, R.id.ll_message, "field 'mLlMessage'", AutoLinearLayout.class);
    messageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mTvNick = null;
    target.mTvPraise = null;
    target.mTvManage = null;
    target.mRvManage = null;
    target.mTvTalk = null;
    target.mRvTalk = null;
    target.mScrollView = null;
    target.mIvAction = null;
    target.mIvBack = null;
    target.mLlMessage = null;

    // The anonymous listeners capture target, so they are removed to stop the views from keeping
    // the fragment reachable after unbind.
    actionClickView.setOnClickListener(null);
    actionClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    messageClickView.setOnClickListener(null);
    messageClickView = null;

    this.target = null;
  }
}
