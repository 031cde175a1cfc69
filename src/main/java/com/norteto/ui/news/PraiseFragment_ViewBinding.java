/*
 * Finds the RecyclerView by id and stores it in the fragment. A missing view fails at once, and
 * unbind() clears it, throwing if called twice.
 */
package com.norteto.ui.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteto.R;

public class PraiseFragment_ViewBinding<T extends PraiseFragment> implements Unbinder {
  protected T target;

  public PraiseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRvNews'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvNews = null;

    this.target = null;
  }
}
