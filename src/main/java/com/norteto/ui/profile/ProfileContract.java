/*
 * Declares the profile screen's contract. The view must be able to display a User, and the
 * presenter adds nothing beyond the base presenter.
 */
package com.norteto.ui.profile;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;
import com.norteto.data.db.bean.User;

public interface ProfileContract {
    interface ProfilePresenter extends BasePresenter {

    }

    interface ProfileView extends BaseView {
        void showUser(User user);
    }
}
