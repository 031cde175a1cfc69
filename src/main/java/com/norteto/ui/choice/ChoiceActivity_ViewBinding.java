/*
 * Binds the activity's toolbar and toolbar title fields to their views and clears both on unbind.
 */
package com.norteto.ui.choice;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteto.R;

public class ChoiceActivity_ViewBinding<T extends ChoiceActivity> implements Unbinder {
  protected T target;

  public ChoiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, so the layout must contain
    // both ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mToolbarTitle = null;

    this.target = null;
  }
}
