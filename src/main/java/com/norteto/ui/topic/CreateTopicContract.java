/*
 * Declares the view and presenter roles for topic creation; neither adds anything to its base
 * interface.
 */
package com.norteto.ui.topic;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;

public interface CreateTopicContract {
    interface CreateTopicView extends BaseView{

    }

    interface Presenter extends BasePresenter{

    }
}
