/*
 * ButterKnife binding that sets the fragment's topic EditText from the inflated view, throwing if
 * it is absent or not an EditText. unbind nulls the field and throws if called a second time.
 */
package com.norteto.ui.topic;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteto.R;

public class CreateTopicFragment_ViewBinding<T extends CreateTopicFragment> implements Unbinder {
  protected T target;

  public CreateTopicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mEtTopic = Utils.findRequiredViewAsType(source, R.id.et_topic, "field 'mEtTopic'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtTopic = null;

    this.target = null;
  }
}
