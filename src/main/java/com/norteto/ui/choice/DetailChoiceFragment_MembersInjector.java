package com.norteto.ui.choice;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.norteto.store.PictureSaver;
import com.norteto.store.ShareHelper;

/**
 * Fills the three injected fields of DetailChoiceFragment from their providers.
 */
public final class DetailChoiceFragment_MembersInjector implements MembersInjector<DetailChoiceFragment> {
    private final Provider<ChoicePresenter> presenterProvider;
    private final Provider<PictureSaver> picListenerProvider;
    private final Provider<ShareHelper> configProvider;

    public DetailChoiceFragment_MembersInjector(Provider<ChoicePresenter> presenterProvider, Provider<PictureSaver> picListenerProvider, Provider<ShareHelper> configProvider) {
        // These asserts only run when assertions are enabled. Otherwise a null provider fails
        // later, at injection time.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert picListenerProvider != null;
        this.picListenerProvider = picListenerProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    public static MembersInjector<DetailChoiceFragment> create(Provider<ChoicePresenter> presenterProvider, Provider<PictureSaver> picListenerProvider, Provider<ShareHelper> configProvider){
        return new DetailChoiceFragment_MembersInjector(presenterProvider, picListenerProvider, configProvider);
    }

    @Override
    public void injectMembers(DetailChoiceFragment instance) {
        // A null fragment is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
            // The PictureSaver goes into the field named context, and the ShareHelper into
            // shareHelper.
            instance.context = this.picListenerProvider.get();
            instance.shareHelper = this.configProvider.get();
        }
    }
}
