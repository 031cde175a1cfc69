/*
 * ButterKnife binding that assigns the RecyclerViewPager and the HorizontalRefreshLayout from the
 * inflated view to TopicFragment, throwing if either is missing or of the wrong type. unbind nulls
 * both fields and then its own target, so a second call throws IllegalStateException.
 */
package com.norteto.ui.topic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteto.R;
import com.norteto.widget.HorizontalRefreshLayout;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

public class TopicFragment_ViewBinding<T extends TopicFragment> implements Unbinder {
  protected T target;

  public TopicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopicRy = Utils.findRequiredViewAsType(source, R.id.topic_ry, "field 'mTopicRy'", RecyclerViewPager.class);
    target.mHorizontalLayout = Utils.findRequiredViewAsType(source, R.id.horizontalLayout, "field 'mHorizontalLayout'", HorizontalRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopicRy = null;
    target.mHorizontalLayout = null;

    this.target = null;
  }
}
