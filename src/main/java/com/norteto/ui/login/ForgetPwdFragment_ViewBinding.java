/*
 * Connects ForgetPwdFragment's views and sends clicks on back, close, send-code and done to its
 * onClick. Each clickable view gets a debouncing listener and is kept in a private field, so
 * unbind can detach it after clearing the target's fields. unbind also drops the target, which
 * makes a second call throw.
 */
package com.norteto.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norteto.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class ForgetPwdFragment_ViewBinding<T extends ForgetPwdFragment> implements Unbinder {
    /**
     * Set until unbind; null marks the binding as already cleared.
     */
    protected T target;
    private View backView;
    private View closeView;
    private View checkView;
    private View doneView;

    public ForgetPwdFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_X, "field 'mIvX' and method 'onClick'");
        target.mIvX = Utils.castView(view, R.id.iv_X, "field 'mIvX'", ImageView.class);
        closeView = view;
        // onClick handles iv_X and iv_back in the same branch, so both act as back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'mEtPhonenumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_check, "field 'mTvCheck' and method 'onClick'");
        target.mTvCheck = Utils.castView(view, R.id.tv_check, "field 'mTvCheck'", TextView.class);
        checkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The text inputs, the phone row and the divider are bound without listeners; the fragment
        // hides or reconfigures them in initViews.
        target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_oldPwd, "field 'mEtOldPwd'", EditText.class);
        target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_newPwd, "field 'mEtNewPwd'", EditText.class);
        target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'mRlPhone'", AutoRelativeLayout.class);
        // mLine is declared as a plain View, so it needs no cast.
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // btn_done has no field on the fragment, so it is looked up only to attach the listener,
        // and doneView is the only reference to it.
        view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClick'");
        doneView = view;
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
        // A null target means unbind already ran, and a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvBack = null;
        target.mIvX = null;
        target.mEtPhonenumber = null;
        target.mTvCheck = null;
        target.mEtOldPwd = null;
        target.mEtNewPwd = null;
        target.mRlPhone = null;
        target.mLine = null;
        target.mTvTitle = null;

        // Listeners come off before the references are dropped; otherwise each view would keep the
        // fragment reachable through its anonymous listener.
        backView.setOnClickListener(null);
        backView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        checkView.setOnClickListener(null);
        checkView = null;
        doneView.setOnClickListener(null);
        doneView = null;

        this.target = null;
    }
}
