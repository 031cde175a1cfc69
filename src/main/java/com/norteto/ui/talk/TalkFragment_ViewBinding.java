/*
 * Binds TalkFragment's talk list field to its RecyclerView in the given layout and clears it on
 * unbind. A missing or mistyped view throws during binding, and unbinding twice throws.
 */
package com.norteto.ui.talk;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteto.R;

public class TalkFragment_ViewBinding<T extends TalkFragment> implements Unbinder {
  protected T target;

  public TalkFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvTalkToday = Utils.findRequiredViewAsType(source, R.id.rv_talk_today, "field 'mRvTalkToday'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvTalkToday = null;

    this.target = null;
  }
}
