/*
 * Binds LoginFragment's views from the inflated layout and routes every click to the fragment's
 * onClick. The constructor looks up each required view, stores it in the fragment's field, and
 * keeps its own reference to each clickable view. unbind then clears the fields and listeners. It
 * must be called at most once: target is nulled at the end, so a second call throws.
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

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
    /**
     * Non-null from the constructor until unbind; null means the bindings are already cleared.
     */
    protected T target;

    /**
     * These references exist only so unbind can detach the listeners.
     */
    private View ivBackView;
    private View btnLoginView;
    private View tvRegisterView;
    private View ivWeiboView;
    private View ivQqView;
    private View ivWechatView;
    private View tvForgetPwdView;

    public LoginFragment_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, using the description in its
        // message; castView then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Every listener here is a DebouncingOnClickListener and all of them call the same
        // onClick, so the fragment must tell the views apart by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The text fields take no clicks, so they are fetched by type directly and no local
        // reference is kept.
        target.etPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'etPhonenumber'", EditText.class);
        target.etSmscode = Utils.findRequiredViewAsType(source, R.id.et_smscode, "field 'etSmscode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
        target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_weibo, "field 'ivWeibo' and method 'onClick'");
        target.ivWeibo = Utils.castView(view, R.id.iv_weibo, "field 'ivWeibo'", ImageView.class);
        ivWeiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");
        target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
        ivQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
        target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        ivWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This clickable view has no fragment field, so only the local reference is stored.
        view = Utils.findRequiredView(source, R.id.tv_froget_pwd, "method 'onClick'");
        tvForgetPwdView = view;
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
        // A repeat call throws here before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops the fragment's view references first, then detaches listeners, so neither side
        // still points at the other.
        target.ivBack = null;
        target.etPhonenumber = null;
        target.etSmscode = null;
        target.btnLogin = null;
        target.mTvRegister = null;
        target.ivWeibo = null;
        target.ivQq = null;
        target.ivWechat = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        ivWeiboView.setOnClickListener(null);
        ivWeiboView = null;
        ivQqView.setOnClickListener(null);
        ivQqView = null;
        ivWechatView.setOnClickListener(null);
        ivWechatView = null;
        tvForgetPwdView.setOnClickListener(null);
        tvForgetPwdView = null;

        // Cleared last; this is what makes a repeat call fail the check above.
        this.target = null;
    }
}
