/*
 * Groups the view and presenter roles for the choice list, and both add nothing to their base
 * types.
 */
package com.norteto.ui.choice;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;

public interface ChoiceContract {
    interface ChoiceView extends BaseView {

    }

    interface ChoicePresenter extends BasePresenter {
    }
}
