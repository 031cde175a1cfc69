/*
 * Keeps a members injector and the API and user-settings providers that TalkDetailPresenter's
 * injected constructor needs, so the dependency graph can produce presenters on demand. The static
 * create method only wraps the constructor.
 */
package com.norteto.ui.talk;

import com.norteto.api.ApiService;
import com.norteto.store.UserSettings;

import javax.inject.Provider;

/**
 * Each get() builds a new TalkDetailPresenter from the current provider values and returns the
 * result of dagger.internal.MembersInjectors.injectMembers with membersInjector.
 */
public final class TalkDetailPresenterFactory
    implements dagger.internal.Factory<TalkDetailPresenter> {
  private final dagger.MembersInjector<TalkDetailPresenter> membersInjector;
  private final Provider<ApiService> apiProvider;
  private final Provider<UserSettings> userDataProvider;

  public TalkDetailPresenterFactory(
      dagger.MembersInjector<TalkDetailPresenter> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<UserSettings> userDataProvider) {
    // The asserts run only when assertions are enabled; otherwise a null dependency surfaces
    // later, when get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userDataProvider != null;
    this.userDataProvider = userDataProvider;
  }

  @Override
  public TalkDetailPresenter get() {
    // The presenter is constructed first, so the members injector always receives a fully built
    // instance.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new TalkDetailPresenter(apiProvider.get(), userDataProvider.get()));
  }

  public static dagger.internal.Factory<TalkDetailPresenter> create(
      dagger.MembersInjector<TalkDetailPresenter> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<UserSettings> userDataProvider) {
    return new TalkDetailPresenterFactory(membersInjector, apiProvider, userDataProvider);
  }
}
