/*
 * ButterKnife binding for CreateTopicActivity: the constructor finds the toolbar and its title
 * view in the source view and stores them on the activity, throwing if either is missing or of the
 * wrong type. unbind clears both fields and may run only once.
 */
package com.norteto.ui.topic;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteto.R;

public class CreateTopicActivity_ViewBinding<T extends CreateTopicActivity> implements Unbinder {
  protected T target;

  public CreateTopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mToolbarTitle = null;

    this.target = null;
  }
}
