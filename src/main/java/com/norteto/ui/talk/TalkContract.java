/*
 * Pairs the talk-list presenter with a view that can reload its whole list or drop one row by
 * position.
 */
package com.norteto.ui.talk;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;

public class TalkContract {
    interface Presenter extends BasePresenter {
    }

    interface TalkView extends BaseView {

        void refreshTalkList();

        void onTalkDeleted(int position);
    }
}
