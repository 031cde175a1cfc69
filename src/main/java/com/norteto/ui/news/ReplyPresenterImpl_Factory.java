/*
 * Builds ReplyPresenterImpl objects for Dagger. Each get() takes values from the api, settings,
 * reply DAO and context providers in that order, which matches the presenter constructor. It then
 * runs the members injector over the result. create only wraps the constructor. A new presenter is
 * built on every call, but the providers may hand out shared dependencies.
 */
package com.norteto.ui.news;

import android.content.Context;

import com.norteto.api.ApiService;
import com.norteto.data.db.dao.ReplyDao;
import com.norteto.store.UserSettings;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ReplyPresenterImpl_Factory implements Factory<ReplyPresenterImpl> {
  private final MembersInjector<ReplyPresenterImpl> membersInjector;

  private final Provider<ApiService> apiProvider;

  private final Provider<UserSettings> settingsProvider;

  private final Provider<ReplyDao> replyDaoProvider;

  private final Provider<Context> contextProvider;

  public ReplyPresenterImpl_Factory(
      MembersInjector<ReplyPresenterImpl> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<UserSettings> settingsProvider,
      Provider<ReplyDao> replyDaoProvider,
      Provider<Context> contextProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider surfaces later, as a
    // NullPointerException inside createInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert replyDaoProvider != null;
    this.replyDaoProvider = replyDaoProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReplyPresenterImpl get() {
    return createInstance();
  }

  /**
   * The constructor runs first, then member injection. Swapping the settings and DAO providers
   * would not compile, because their types differ.
   */
  public ReplyPresenterImpl createInstance() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new ReplyPresenterImpl(
            apiProvider.get(),
            settingsProvider.get(),
            replyDaoProvider.get(),
            contextProvider.get()));
  }

  /**
   * Lets injection wiring get a Factory without naming this class's constructor.
   */
  public static Factory<ReplyPresenterImpl> create(
      MembersInjector<ReplyPresenterImpl> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<UserSettings> settingsProvider,
      Provider<ReplyDao> replyDaoProvider,
      Provider<Context> contextProvider) {
    return new ReplyPresenterImpl_Factory(
        membersInjector, apiProvider, settingsProvider, replyDaoProvider, contextProvider);
  }
}
