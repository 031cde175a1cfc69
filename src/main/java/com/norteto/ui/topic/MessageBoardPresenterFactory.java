/*
 * Builds MessageBoardPresenter instances. get takes an ApiService and a UserSettings from their
 * providers, constructs a new presenter with them and runs the members injector over it before
 * returning it. Every get call yields a separate presenter.
 */
package com.norteto.ui.topic;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import com.norteto.api.ApiService;
import com.norteto.store.UserSettings;

public final class MessageBoardPresenterFactory implements Factory<MessageBoardPresenter> {
    private final MembersInjector<MessageBoardPresenter> membersInjector;
    private final Provider<ApiService> apiProvider;
    private final Provider<UserSettings> dataManagerProvider;

    public MessageBoardPresenterFactory(MembersInjector<MessageBoardPresenter> membersInjector, Provider<ApiService> apiProvider, Provider<UserSettings> dataManagerProvider) {
        // These asserts check only when JVM assertions are enabled. Without them, a null provider
        // fails on the first get call.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public MessageBoardPresenter get() {
        // MembersInjectors.injectMembers returns the instance it injected, so the caller receives
        // the same presenter that was constructed here.
        return MembersInjectors.injectMembers(membersInjector, new MessageBoardPresenter(apiProvider.get(), dataManagerProvider.get()));
    }

    public static Factory<MessageBoardPresenter> create(MembersInjector<MessageBoardPresenter> membersInjector, Provider<ApiService> apiProvider, Provider<UserSettings> dataManagerProvider) {
        return new MessageBoardPresenterFactory(membersInjector, apiProvider, dataManagerProvider);
    }
}
