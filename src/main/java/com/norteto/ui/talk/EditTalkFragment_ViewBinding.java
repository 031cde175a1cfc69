/*
 * Binds the edit-talk layout's title field, content field and photo grid into an EditTalkFragment
 * by id, failing if any is missing. unbind nulls those fields. No listeners are set, so nothing
 * else needs releasing. Because target is cleared, a second unbind throws.
 */
package com.norteto.ui.talk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteto.R;

public class EditTalkFragment_ViewBinding<T extends EditTalkFragment> implements Unbinder {
  protected T target;

  public EditTalkFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtTitle = null;
    target.mEtContent = null;
    target.mRvPhoto = null;

    this.target = null;
  }
}
