/*
 * Pairs the talk-editing presenter with a view that, beyond the base view, displays the photos
 * chosen for a talk.
 */
package com.norteto.ui.talk;

import com.norteto.base.BasePresenter;
import com.norteto.base.BaseView;

import java.util.List;

public interface EditTalkContract {
    interface Presenter extends BasePresenter {
    }

    interface EditTalkView extends BaseView {
        void showSelectedPhotos(List<cn.finalteam.galleryfinal.model.PhotoInfo> photoList);
    }
}
