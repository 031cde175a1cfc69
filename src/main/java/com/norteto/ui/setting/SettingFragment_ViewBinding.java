/*
 * Connects a SettingFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's field. For the four clickable rows, it also routes clicks
 * to the fragment's single onClick through a debouncing listener. Those four views are kept here
 * as well, so unbind can remove their listeners. unbind nulls every fragment field and this
 * object's target, so it can run only once.
 */
package com.norteto.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norteto.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the fragment's own field is nulled
   * separately.
   */
  private View newsView;

  private View clearView;

  private View suggestionView;

  private View logoutView;

  public SettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, giving the quoted description, when the layout has no view with this
    // id, so a renamed id breaks binding at once rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.rl_news, "field 'mRlNews' and method 'onClick'");
    target.mRlNews = Utils.castView(view, R.id.rl_news, "field 'mRlNews'", AutoRelativeLayout.class);
    newsView = view;
    // DebouncingOnClickListener ignores a click that arrives just after another. Because
    // target.onClick receives the clicked view, one method serves all four rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "field 'mRlClear' and method 'onClick'");
    target.mRlClear = Utils.castView(view, R.id.rl_clear, "field 'mRlClear'", AutoRelativeLayout.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_suggestion, "field 'mRlSuggestion' and method 'onClick'");
    target.mRlSuggestion = Utils.castView(view, R.id.rl_suggestion, "field 'mRlSuggestion'", AutoRelativeLayout.class);
    suggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onClick'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views get no click handler, so no reference to them is kept for unbind.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlNews = null;
    target.mRlClear = null;
    target.mRlSuggestion = null;
    target.mTvLogout = null;
    target.mTvVersion = null;
    target.mTvCache = null;

    // Removing the listeners breaks the link from each view to the anonymous listener, which
    // captures the fragment.
    newsView.setOnClickListener(null);
    newsView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    suggestionView.setOnClickListener(null);
    suggestionView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    this.target = null;
  }
}
