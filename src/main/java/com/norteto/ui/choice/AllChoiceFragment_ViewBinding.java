/*
 * Binds the fragment's RecyclerView field to the ry_choice view of an inflated layout and clears
 * it again on unbind.
 */
package com.norteto.ui.choice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteto.R;

public class AllChoiceFragment_ViewBinding<T extends AllChoiceFragment> implements Unbinder {
  protected T target;

  public AllChoiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no ry_choice view or that view is not a RecyclerView.
    target.mRyChoice = Utils.findRequiredViewAsType(source, R.id.ry_choice, "field 'mRyChoice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRyChoice = null;

    this.target = null;
  }
}
