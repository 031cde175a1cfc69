/*
 * Every activity gets at most one progress dialog at a time and a two-button warning dialog, on
 * top of the setup sequence run from onCreate. Subclasses supply the six hooks. Fragments hosted
 * here read mActivityComponent to build their own component, so onCreate must have run before any
 * fragment view is created.
 */
package com.norteto.base;

import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;
import cn.pedant.SweetAlert.SweetAlertDialog;
import me.yokeyword.fragmentation.SupportActivity;

import com.norteto.EveryTimeApplication;
import com.norteto.di.component.ActivityComponent;
import com.norteto.di.component.ActivityComponentImpl;
import com.norteto.di.module.ActivityModule;

/**
 * Every screen's activity: builds its ActivityComponent from the application's AppComponent, then runs
 * the template: content view and view binding, initDagger, initPresenter, initViewsAndListener and
 * initToolbar, initData.
 */
public abstract class BaseActivity extends SupportActivity implements BaseView {

    /**
     * Public so BaseFragment can build its FragmentComponent from it; it is null until onCreate
     * runs.
     */
    public ActivityComponent mActivityComponent;
    /**
     * The one progress dialog this activity tracks; each showProgress replaces it.
     */
    private SweetAlertDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the content view and the hooks, because initDagger and everything after it
        // may rely on it; the cast requires the application to be an EveryTimeApplication.
        mActivityComponent = ActivityComponentImpl.builder().setActivityModule(new ActivityModule(this))
                .setAppComponent(((EveryTimeApplication) getApplication()).getAppComponent()).build();
        // The content view has to exist before ButterKnife.bind, which looks up the annotated
        // views in it.
        initContentView();
        ButterKnife.bind(this);
        // Injection runs before the other hooks, so fields injected here are already set in
        // initPresenter, initViewsAndListener and initData.
        initDagger();
        initPresenter();
        initViewsAndListener();
        initToolbar();
        initData();
    }

    protected abstract void initData();

    public abstract void initDagger();

    public abstract void initContentView();

    public abstract void initViewsAndListener();

    public abstract void initPresenter();

    public abstract void initToolbar();

    @Override
    public void showProgress(String message) {
        // Any dialog still showing is dismissed first, so repeated calls never stack dialogs and
        // the field always points at the visible one.
        hideProgress();
        mProgressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(message);
        // The back button can't close it; it stays until hideProgress is called.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog was ever shown or it is already gone.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showWarningDialog(String title, String content, SweetAlertDialog.OnSweetClickListener listener) {
        // No cancel listener is set, so only the confirm button reaches the caller, through
        // listener.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(title).setContentText(content)
                .setCancelText("取消").setConfirmText("确定").showCancelButton(true)
                .setConfirmClickListener(listener).show();
    }
}
