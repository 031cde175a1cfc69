/*
 * Builds PraisePresenter objects for Dagger. Each get() asks each of the four providers for a
 * value and passes them to the constructor in the order api, dao, settings, context. It then runs
 * the members injector over the new object and returns it. The static create method only wraps the
 * constructor. The factory keeps the providers themselves, not their values, so whether two
 * presenters share a dependency depends on how each provider is scoped.
 */
package com.norteto.ui.news;

import android.content.Context;

import com.norteto.api.ApiService;
import com.norteto.data.db.dao.PraiseDao;
import com.norteto.store.UserSettings;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PraisePresenterFactory implements Factory<PraisePresenter> {
  private final MembersInjector<PraisePresenter> membersInjector;

  private final Provider<ApiService> apiProvider;

  private final Provider<PraiseDao> daoProvider;

  private final Provider<UserSettings> settingsProvider;

  private final Provider<Context> contextProvider;

  public PraisePresenterFactory(
      MembersInjector<PraisePresenter> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<PraiseDao> daoProvider,
      Provider<UserSettings> settingsProvider,
      Provider<Context> contextProvider) {
    // These asserts run only when assertions are enabled at runtime. Otherwise a null provider is
    // stored and fails later, on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PraisePresenter get() {
    return createInstance();
  }

  /**
   * Constructor injection happens first and member injection second, so members are injected into
   * a fully built presenter.
   */
  public PraisePresenter createInstance() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new PraisePresenter(
            apiProvider.get(),
            daoProvider.get(),
            settingsProvider.get(),
            contextProvider.get()));
  }

  public static Factory<PraisePresenter> create(
      MembersInjector<PraisePresenter> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<PraiseDao> daoProvider,
      Provider<UserSettings> settingsProvider,
      Provider<Context> contextProvider) {
    return new PraisePresenterFactory(
        membersInjector, apiProvider, daoProvider, settingsProvider, contextProvider);
  }
}
