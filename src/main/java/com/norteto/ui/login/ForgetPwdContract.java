/*
 * Pairs an empty presenter contract with an empty view contract for the forgot-password screen.
 */
package com.norteto.ui.login;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;

public interface ForgetPwdContract {

	interface ForgetPwdPresenterContract extends BasePresenter {

	}


	interface ForgetPwdViewContract extends BaseView {

	}
}
