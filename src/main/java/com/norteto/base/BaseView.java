/*
 * BaseActivity and BaseFragment implement the progress and toast methods, and subclasses supply
 * Success, plus Failed where their base does not.
 */
package com.norteto.base;

/**
 * What every screen offers its presenter: progress, toasts and the outcome of a request.
 */
public interface BaseView {

    void showProgress(String message);

    void hideProgress();

    void showToast(String message);

    void Success(BaseResult result);

    void Failed(String message);
}
