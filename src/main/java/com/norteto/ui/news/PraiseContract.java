/*
 * Pairs the praise screen's view and presenter types without adding members to their bases.
 */
package com.norteto.ui.news;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;

public interface PraiseContract {
    interface PraiseView extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
