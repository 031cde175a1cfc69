/*
 * Connects FillProfileFragment's annotated fields and its click handler to the inflated layout.
 * The constructor looks up each required view in source and casts it into the target's field. For
 * the seven clickable views it also installs a debouncing listener that forwards to
 * target.onClick, and keeps the view in a private field. unbind undoes this: it nulls the target's
 * fields, removes each listener through those private fields and drops the target, so it can run
 * only once.
 */
package com.norteto.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norteto.R;
import com.hyphenate.easeui.widget.CircleImageView;

public class FillProfileFragment_ViewBinding<T extends FillProfileFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    protected T target;

    /**
     * Kept apart from the target's fields so unbind can still reach these views to remove their
     * listeners after it has nulled those fields.
     */
    private View avatarView;
    private View manView;
    private View womanView;
    private View secretView;
    private View doneView;
    private View backView;
    private View forgetPwdView;

    public FillProfileFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is not in the layout; the description string names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
        target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
        avatarView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables, so a
        // quick double tap does not call pickPhoto twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The nickname, title and new-password views are only read or set, never clicked, so they
        // are looked up and cast in one step with no listener.
        target.mEtNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'mEtNick'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_man, "field 'mTvMan' and method 'onClick'");
        target.mTvMan = Utils.castView(view, R.id.tv_man, "field 'mTvMan'", TextView.class);
        manView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_woman, "field 'mTvWoman' and method 'onClick'");
        target.mTvWoman = Utils.castView(view, R.id.tv_woman, "field 'mTvWoman'", TextView.class);
        womanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_secret, "field 'mTvSecret' and method 'onClick'");
        target.mTvSecret = Utils.castView(view, R.id.tv_secret, "field 'mTvSecret'", TextView.class);
        secretView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'onClick'");
        target.mBtnDone = Utils.castView(view, R.id.btn_done, "field 'mBtnDone'", Button.class);
        doneView = view;
        // Taps on done that fall within the debounce window reach onClick only once, which keeps
        // updateProfile from being requested twice for them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_froget_pwd, "field 'mTvFrogetPwd' and method 'onClick'");
        target.mTvFrogetPwd = Utils.castView(view, R.id.tv_froget_pwd, "field 'mTvFrogetPwd'", TextView.class);
        forgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_newPwd, "field 'mEtNewPwd'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of failing on the views that were already nulled
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvAvatar = null;
        target.mEtNick = null;
        target.mTvMan = null;
        target.mTvWoman = null;
        target.mTvSecret = null;
        target.mBtnDone = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvFrogetPwd = null;
        target.mEtNewPwd = null;

        // Removing the listeners matters because each anonymous listener captures target, so a
        // view that kept one would also keep the fragment reachable.
        avatarView.setOnClickListener(null);
        avatarView = null;
        manView.setOnClickListener(null);
        manView = null;
        womanView.setOnClickListener(null);
        womanView = null;
        secretView.setOnClickListener(null);
        secretView = null;
        doneView.setOnClickListener(null);
        doneView = null;
        backView.setOnClickListener(null);
        backView = null;
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;

        // Clearing target last is what lets the check above reject a repeated call.
        this.target = null;
    }
}
