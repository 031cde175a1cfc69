/*
 * Declares the profile-completion pair: an empty presenter contract, and a view that must accept
 * the chosen photo.
 */
package com.norteto.ui.login;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public interface FillProfileContract {

	interface FillProfilePresenterContract extends BasePresenter {

	}

	interface FillProfileViewContract extends BaseView {

		void onImageSelected(PhotoInfo photo);
	}
}
