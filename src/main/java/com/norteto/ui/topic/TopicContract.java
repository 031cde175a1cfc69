/*
 * Declares what the topic presenter asks of its view and an empty presenter contract.
 */
package com.norteto.ui.topic;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;

public interface TopicContract {

    interface TopicView extends BaseView {
        void onNewDay();

        void openChat(int position);

        void openTalk(int position);

        void reloadTopics();
    }

    interface Presenter extends BasePresenter {

    }
}
