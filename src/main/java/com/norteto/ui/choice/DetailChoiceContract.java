/*
 * Pairs the choice detail view, which receives the list of choice rows and short text messages,
 * with a presenter that adds nothing to BasePresenter.
 */
package com.norteto.ui.choice;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;
import com.norteto.data.response.ChoiceBean;

import java.util.List;

/**
 * Contract between the choice detail screen and its presenter.
 */
public interface DetailChoiceContract {
    interface DetailView extends BaseView {
        /**
         * Receives the three-row list BEST, YULU, TALK.
         */
        void showChoices(List<ChoiceBean> choices);
        /**
         * Also used to show success messages from praise requests.
         */
        void showTitle(String title);
    }

    interface Presenter extends BasePresenter {}
}
