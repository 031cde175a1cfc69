/*
 * Pairs the reply presenter and view types; neither adds anything to the base presenter and view
 * contracts.
 */
package com.norteto.ui.news;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;

public interface ReplyContract {
    interface ReplyPresenter extends BasePresenter{

    }

    interface ReplyView extends BaseView{

    }
}
