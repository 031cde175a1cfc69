/*
 * Marker view type for MainFragment; adds nothing to BaseView.
 */
package com.norteto.ui.main;

import com.norteto.base.BaseView;

public interface MainFragmentView extends BaseView {

}
