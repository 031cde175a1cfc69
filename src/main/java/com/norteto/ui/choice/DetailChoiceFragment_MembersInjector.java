/*
 * Fills the presenter, pictureSaver and shareHelper fields of a DetailChoiceFragment from three
 * providers. The fields are assigned directly, so they must stay visible within this package. Each
 * injectMembers call takes one value from each provider, in the order presenter, picture saver,
 * share helper.
 */
package com.norteto.ui.choice;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.norteto.store.PictureSaver;
import com.norteto.store.ShareHelper;

public final class DetailChoiceFragment_MembersInjector implements MembersInjector<DetailChoiceFragment> {
    private final Provider<ChoicePresenter> presenterProvider;
    private final Provider<PictureSaver> picListenerProvider;
    private final Provider<ShareHelper> shareHelperProvider;

    public DetailChoiceFragment_MembersInjector(Provider<ChoicePresenter> presenterProvider, Provider<PictureSaver> picListenerProvider, Provider<ShareHelper> shareHelperProvider) {
        // Java asserts, checked only when assertions are enabled, so a null provider may otherwise
        // surface later, in injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert picListenerProvider != null;
        this.picListenerProvider = picListenerProvider;
        assert shareHelperProvider != null;
        this.shareHelperProvider = shareHelperProvider;
    }

    public static MembersInjector<DetailChoiceFragment> create(Provider<ChoicePresenter> presenterProvider, Provider<PictureSaver> picListenerProvider, Provider<ShareHelper> shareHelperProvider){
        return new DetailChoiceFragment_MembersInjector(presenterProvider, picListenerProvider, shareHelperProvider);
    }

    @Override
    public void injectMembers(DetailChoiceFragment instance) {
        // A null fragment throws NullPointerException before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
            // picListenerProvider is the one that supplies the PictureSaver. Its name differs from
            // the field's name, but the types match.
            instance.pictureSaver = this.picListenerProvider.get();
            instance.shareHelper = this.shareHelperProvider.get();
        }
    }
}
