/*
 * Each get() draws one ApiService and one UserSettings from the providers and builds a fresh
 * presenter. The UserSettings goes in as the second constructor argument. The members injector
 * then runs on the constructed object, so field injection happens after the constructor has set
 * its state. The returned instance is whatever injectMembers hands back. create is only a static
 * shortcut for the constructor.
 */
package com.norteto.ui.topic;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import com.norteto.api.ApiService;
import com.norteto.store.UserSettings;

/**
 * Builds a CreateTopicPresenter from the API and settings providers, then runs the members
 * injector on it before handing it out.
 */
public final class CreateTopicPresenterFactory implements Factory<CreateTopicPresenter> {
    private final MembersInjector<CreateTopicPresenter> membersInjector;
    private final Provider<ApiService> apiProvider;
    private final Provider<UserSettings> dataManagerProvider;

    public CreateTopicPresenterFactory(MembersInjector<CreateTopicPresenter> membersInjector, Provider<ApiService> apiProvider, Provider<UserSettings> dataManagerProvider) {
        // These asserts reject null providers only when assertions are enabled; otherwise a null
        // provider throws on the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public CreateTopicPresenter get() {
        // Each call asks both providers again, so the providers decide whether instances are
        // shared.
        return MembersInjectors.injectMembers(membersInjector, new CreateTopicPresenter(apiProvider.get(), dataManagerProvider.get()));
    }

    public static Factory<CreateTopicPresenter> create(MembersInjector<CreateTopicPresenter> membersInjector, Provider<ApiService> apiProvider, Provider<UserSettings> dataManagerProvider) {
        return new CreateTopicPresenterFactory(membersInjector, apiProvider, dataManagerProvider);
    }
}
