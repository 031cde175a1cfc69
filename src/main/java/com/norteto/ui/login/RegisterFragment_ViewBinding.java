/*
 * Binds RegisterFragment's views from the layout and routes clicks on its four clickable views to
 * the fragment's onClick. Each clickable view is also kept here so unbind can remove its listener.
 * unbind nulls the fragment's fields, which is why the fragment's countdown checks tvCheck for
 * null. unbind may run only once.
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

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw IllegalStateException.
     */
    protected T target;

    private View ivBackView;
    private View tvCheckView;
    private View btnRegisterView;
    private View tvAgreementView;

    public RegisterFragment_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // A layout without this id fails here at bind time, with a message built from the
        // description, instead of failing on first use.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Debouncing drops a click that follows too closely on another. Every listener calls the
        // same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without click handlers are fetched by type and not kept locally, since unbind has
        // no listener to remove from them.
        target.etPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'etPhonenumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
        target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
        tvCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etSmscode = Utils.findRequiredViewAsType(source, R.id.et_smscode, "field 'etSmscode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
        target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        tvAgreementView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.etPhonenumber = null;
        target.tvCheck = null;
        target.etSmscode = null;
        target.btnRegister = null;
        target.tvAgreement = null;

        // Listeners are removed only after the fragment's fields are nulled; the local references
        // are dropped right after.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvCheckView.setOnClickListener(null);
        tvCheckView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
        tvAgreementView.setOnClickListener(null);
        tvAgreementView = null;

        this.target = null;
    }
}
