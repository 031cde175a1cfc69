/*
 * Pairs an empty login presenter contract with an empty, generically typed login view contract.
 */
package com.norteto.ui.login;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;

public interface LoginContract {
    interface LoginPresenterContract extends BasePresenter {

    }


    interface LoginViewContract<LoginResponse> extends BaseView {

    }
}
