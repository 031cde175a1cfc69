/*
 * Binds the detail fragment's RecyclerView field and wires the iv_back view to the fragment's
 * onClick. unbind clears the field, removes the listener and lets go of the back view.
 */
package com.norteto.ui.choice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norteto.R;

public class DetailChoiceFragment_ViewBinding<T extends DetailChoiceFragment> implements Unbinder {
  protected T target;

  private View backView;

  public DetailChoiceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mDetailchoiceRy = Utils.findRequiredViewAsType(source, R.id.detailchoice_ry, "field 'mDetailchoiceRy'", RecyclerView.class);
    // The back view is kept in a field so that unbind can remove its listener.
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // DebouncingOnClickListener drops further clicks until the current one is handled, so a double
    // tap doesn't run onClick twice.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because the target is set to null last, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDetailchoiceRy = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
