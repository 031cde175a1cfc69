/*
 * Binds NotifyFragment's five switches and news text view from the given root into the target's
 * fields, and clears them again on unbind. No click listeners are set here; the fragment sets its
 * own check listeners. unbind works once; a second call throws IllegalStateException.
 */
package com.norteto.ui.setting;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norteto.R;

public class NotifyFragment_ViewBinding<T extends NotifyFragment> implements Unbinder {
    protected T target;

    public NotifyFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type.
        target.mSwPraise = Utils.findRequiredViewAsType(source, R.id.sw_praise, "field 'mSwPraise'", Switch.class);
        target.mSwReply = Utils.findRequiredViewAsType(source, R.id.sw_reply, "field 'mSwReply'", Switch.class);
        target.mTvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'mTvNews'", TextView.class);
        target.mSwMsg = Utils.findRequiredViewAsType(source, R.id.sw_msg, "field 'mSwMsg'", Switch.class);
        target.mSwSound = Utils.findRequiredViewAsType(source, R.id.sw_sound, "field 'mSwSound'", Switch.class);
        target.mSwVibrate = Utils.findRequiredViewAsType(source, R.id.sw_vibrate, "field 'mSwVibrate'", Switch.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of the first unbind, so a repeat call is refused here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSwPraise = null;
        target.mSwReply = null;
        target.mTvNews = null;
        target.mSwMsg = null;
        target.mSwSound = null;
        target.mSwVibrate = null;

        this.target = null;
    }
}
