/*
 * Assigns MainActivity's four @BindView fields from the inflated view tree and clears them on
 * unbind. findRequiredViewAsType throws when an id is missing or the view has another type, so a
 * layout mismatch fails as soon as binding happens.
 */
package com.norteto.ui.main;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteto.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mNavView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavView'", NavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls both the fields and the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNavView = null;
    target.mDrawerLayout = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;

    this.target = null;
  }
}
