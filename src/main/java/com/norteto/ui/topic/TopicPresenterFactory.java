/*
 * Builds TopicPresenter instances. get takes an ApiService, a UserSettings and a Context from
 * their providers, constructs a new presenter with them, applies the members injector and returns
 * it. Every get call creates a separate presenter.
 */
package com.norteto.ui.topic;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import com.norteto.api.ApiService;
import com.norteto.store.UserSettings;

public final class TopicPresenterFactory implements Factory<TopicPresenter> {
    private final MembersInjector<TopicPresenter> membersInjector;
    private final Provider<ApiService> apiProvider;
    private final Provider<UserSettings> dataManagerProvider;
    private final Provider<Context> contextProvider;

    public TopicPresenterFactory(MembersInjector<TopicPresenter> membersInjector, Provider<ApiService> apiProvider, Provider<UserSettings> dataManagerProvider, Provider<Context> contextProvider) {
        // These asserts run only with JVM assertions enabled. Otherwise a null provider fails when
        // get is first called.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public TopicPresenter get() {
        // The providers are read in the constructor's parameter order: api, settings, then
        // context. Reordering the constructor parameters means this call must change with them.
        return MembersInjectors.injectMembers(membersInjector, new TopicPresenter(apiProvider.get(), dataManagerProvider.get(), contextProvider.get()));
    }

    public static Factory<TopicPresenter> create(MembersInjector<TopicPresenter> membersInjector, Provider<ApiService> apiProvider, Provider<UserSettings> dataManagerProvider, Provider<Context> contextProvider) {
        return new TopicPresenterFactory(membersInjector, apiProvider, dataManagerProvider, contextProvider);
    }
}
