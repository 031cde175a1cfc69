/*
 * Declares the calls MainActivityPresenter makes on the main screen and the presenter type the
 * activity attaches; the presenter interface adds nothing to BasePresenter.
 */
package com.norteto.ui.main;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;

public interface MainContract {

    interface MainContractView extends BaseView {

        void showLoginButton();

        void updateNewsBadge(int messageCount);

        void showLoggedInButton();

        void openProfile();

        void openNews();

        void openCreateTopic();

        void openSettings();
    }

    interface MainContractPresenter extends BasePresenter {

    }
}
