/*
 * Fragments hosted in a BaseActivity follow the same pattern as the activity. The view is
 * inflated, bound, given a FragmentComponent derived from the host's ActivityComponent and then
 * set up through the hooks. Progress, toasts and dialogs all use the host activity, _mActivity, as
 * their context. Failed ends a request by hiding progress and showing the message, while Success
 * is left to subclasses. onDestroyView hides the progress dialog and unbinds the views, so nothing
 * stays attached to a view that is gone.
 */
package com.norteto.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.pedant.SweetAlert.SweetAlertDialog;
import me.yokeyword.fragmentation.SupportFragment;

import com.norteto.di.component.FragmentComponent;
import com.norteto.di.component.FragmentComponentImpl;

/**
 * Every screen's fragment: inflates getLayoutRes and binds it, builds its FragmentComponent from the
 * host activity's, then runs initDagger, initPresenter, initViews and initToolbar, initData.
 */
public abstract class BaseFragment extends SupportFragment implements BaseView {

    /** Implemented by the host that owns a drawer, which fragments may lock. */
    public interface OnLockDrawLayoutListener {
        void onLockDrawLayout(boolean lock);
    }

    /**
     * Rebuilt on every onViewCreated, so it is null before the first view exists.
     */
    protected FragmentComponent mFragmentComponent;
    /**
     * Kept so onDestroyView can release the bindings made in onViewCreated.
     */
    private Unbinder mUnbinder;
    private SweetAlertDialog mProgressDialog;

    public abstract int getLayoutRes();

    public abstract void initViews();

    public abstract void initDagger();

    public abstract void initData();

    public abstract void initToolbar();

    public abstract void initPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here rather than in onCreateView, so every hook called below already
        // sees bound views.
        mUnbinder = ButterKnife.bind(this, view);
        // The cast requires the host to be a BaseActivity whose onCreate has run; otherwise
        // mActivityComponent is null.
        mFragmentComponent = FragmentComponentImpl.builder()
                .setActivityComponent(((BaseActivity) _mActivity).mActivityComponent).build();
        initDagger();
        initPresenter();
        initViews();
        initToolbar();
        initData();
    }

    @Override
    public void onDestroyView() {
        // The progress dialog belongs to the host activity, so it is dismissed here to keep it
        // from outliving this fragment's view.
        hideProgress();
        // Null when onViewCreated never ran for this view.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void Failed(String message) {
        // Progress is hidden before the toast, so a failed request never leaves the spinner up.
        hideProgress();
        showToast(message);
    }

    @Override
    public void showProgress(String message) {
        // Any earlier dialog is dismissed first, which keeps at most one progress dialog per
        // fragment.
        hideProgress();
        mProgressDialog = new SweetAlertDialog(_mActivity, SweetAlertDialog.PROGRESS_TYPE).setTitleText(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(_mActivity, message, Toast.LENGTH_SHORT).show();
    }

    public void showWarningDialog(String title, String content, SweetAlertDialog.OnSweetClickListener listener) {
        new SweetAlertDialog(_mActivity, SweetAlertDialog.WARNING_TYPE).setTitleText(title).setContentText(content)
                .setCancelText("取消").setConfirmText("确定").showCancelButton(true)
                .setConfirmClickListener(listener).show();
    }

    public void showErrorDialog(String title, String content, String confirmText,
                                SweetAlertDialog.OnSweetClickListener listener) {
        // Unlike the warning dialog, this one has only a confirm button, and the caller chooses
        // its text.
        new SweetAlertDialog(_mActivity, SweetAlertDialog.ERROR_TYPE).setTitleText(title).setContentText(content)
                .setConfirmText(confirmText).setConfirmClickListener(listener).show();
    }
}
