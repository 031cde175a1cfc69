/*
 * Declares the view callbacks the message-board presenter drives and an empty presenter contract.
 */
package com.norteto.ui.topic;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;

public interface MessageBoardContract {

    interface MessageBoardView extends BaseView {
        void showTopicEnded();

        void refreshList();

        void showRefreshing();

        void hideRefreshing();

    }

    interface Presenter extends BasePresenter {

    }
}
