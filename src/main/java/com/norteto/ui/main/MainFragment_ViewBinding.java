/*
 * Binds MainFragment's seven views and two string resources, and wires both counter views to the
 * fragment's onClick. It keeps references to the clickable views so that unbind can remove their
 * listeners as well as null the fields. A missing or wrongly typed view throws while the binding
 * is constructed.
 */
package com.norteto.ui.main;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norteto.R;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View tvChatMemberView;

  private View tvTalkNumberView;

  public MainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mTvMember'", TextView.class);
    target.mIvMainPic = Utils.findRequiredViewAsType(source, R.id.iv_main_pic, "field 'mIvMainPic'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The view is looked up once and serves both as the cast field and as the click source, so the
    // field and the clickable view are the same object.
    view = Utils.findRequiredView(source, R.id.tv_chat_member, "field 'mTvChatMember' and method 'onClick'");
    target.mTvChatMember = Utils.castView(view, R.id.tv_chat_member, "field 'mTvChatMember'", TextView.class);
    tvChatMemberView = view;
    // The debouncing listener ignores further debounced clicks until the main thread processes the
    // re-enable step posted after the first click. A quick double tap therefore reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_talk_number, "field 'mTvTellNumber' and method 'onClick'");
    target.mTvTellNumber = Utils.castView(view, R.id.tv_talk_number, "field 'mTvTellNumber'", TextView.class);
    tvTalkNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The strings are read once, at bind time, from the view's resources; a configuration change
    // needs a new binding to pick up different values.
    Resources res = source.getResources();
    target.online_topic = res.getString(R.string.online_topic);
    target.history_topic = res.getString(R.string.histroy_topic);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDate = null;
    target.mTvMember = null;
    target.mIvMainPic = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvChatMember = null;
    target.mTvTellNumber = null;

    // Removing the listeners drops their references to the target fragment, along with the cleared
    // fields.
    tvChatMemberView.setOnClickListener(null);
    tvChatMemberView = null;
    tvTalkNumberView.setOnClickListener(null);
    tvTalkNumberView = null;

    this.target = null;
  }
}
