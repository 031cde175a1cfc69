/*
 * The contract each presenter offers: bind to a view, start its work and release the view.
 */
package com.norteto.base;

public interface BasePresenter {

    void start();

    void attachView(BaseView view);

    void detachView();
}
