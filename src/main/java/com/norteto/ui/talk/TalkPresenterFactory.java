/*
 * Supplies TalkPresenter instances to the dependency graph from four stored dependencies: a
 * members injector and providers for the API, user settings and context. The context provider is
 * needed because the presenter uses it to reach LocalBroadcastManager. create only forwards to the
 * constructor.
 */
package com.norteto.ui.talk;

import android.content.Context;

import com.norteto.api.ApiService;
import com.norteto.store.UserSettings;

import javax.inject.Provider;

/**
 * Each get() builds a new TalkPresenter from the current api, user settings and context, then
 * returns the result of dagger.internal.MembersInjectors.injectMembers with membersInjector.
 */
public final class TalkPresenterFactory
    implements dagger.internal.Factory<TalkPresenter> {
  private final dagger.MembersInjector<TalkPresenter> membersInjector;
  private final Provider<ApiService> apiProvider;
  private final Provider<UserSettings> userDataProvider;
  private final Provider<Context> contextProvider;

  public TalkPresenterFactory(
      dagger.MembersInjector<TalkPresenter> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<UserSettings> userDataProvider,
      Provider<Context> contextProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider fails
    // inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userDataProvider != null;
    this.userDataProvider = userDataProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TalkPresenter get() {
    // Each provider is asked once per get, in api, settings, context order, before the members
    // injector runs on the new presenter.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector,
        new TalkPresenter(apiProvider.get(), userDataProvider.get(), contextProvider.get()));
  }

  public static dagger.internal.Factory<TalkPresenter> create(
      dagger.MembersInjector<TalkPresenter> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<UserSettings> userDataProvider,
      Provider<Context> contextProvider) {
    return new TalkPresenterFactory(membersInjector, apiProvider, userDataProvider, contextProvider);
  }
}
