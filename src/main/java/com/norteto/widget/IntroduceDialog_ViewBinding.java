/*
 * Connects an IntroduceDialog to its inflated layout: the constructor looks up the three views by
 * id, casts them into the dialog's fields and routes their clicks through debounced listeners to
 * the dialog's onClick. The views are also kept here so unbind can detach those listeners; unbind
 * clears the fields and listeners, and a second call throws because target is then null.
 */
package com.norteto.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norteto.R;
import com.zhy.autolayout.AutoFrameLayout;

public class IntroduceDialog_ViewBinding<T extends IntroduceDialog> implements Unbinder {
    protected T target;

    private View ivCloseView;
    private View flChatView;
    private View flTalkView;

    public IntroduceDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing from the layout,
        // naming the field and method that depend on it.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        ivCloseView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a fast
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_chat, "field 'mFlChat' and method 'onClick'");
        target.mFlChat = Utils.castView(view, R.id.fl_chat, "field 'mFlChat'", AutoFrameLayout.class);
        flChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_talk, "field 'mFlTalk' and method 'onClick'");
        target.mFlTalk = Utils.castView(view, R.id.fl_talk, "field 'mFlTalk'", AutoFrameLayout.class);
        flTalkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks a binding already cleared, so a second unbind throws instead of
        // touching the nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvClose = null;
        target.mFlChat = null;
        target.mFlTalk = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        flChatView.setOnClickListener(null);
        flChatView = null;
        flTalkView.setOnClickListener(null);
        flTalkView = null;

        this.target = null;
    }
}
