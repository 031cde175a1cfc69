/*
 * Groups a register view that can also show the SMS-send message with a presenter adding nothing
 * to BasePresenter.
 */
package com.norteto.ui.login;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;

public interface MobileLoginContract {
    /**
     * Login screen view that can also show the message returned after an SMS code is sent.
     */
    interface RegisterView extends BaseView{
        void showSmsMessage(String msg);
    }
    interface Presenter extends BasePresenter {
    }
}
