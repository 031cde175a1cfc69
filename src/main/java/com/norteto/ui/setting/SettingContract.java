/*
 * Pairs a settings view and a presenter that only inherit the base contracts.
 */
package com.norteto.ui.setting;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;

public interface SettingContract {

    interface SettingContractView extends BaseView {

    }

    interface SettingContractPresenter extends BasePresenter {

    }
}
