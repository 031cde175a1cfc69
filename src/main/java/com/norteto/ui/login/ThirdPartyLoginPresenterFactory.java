/*
 * Supplies ThirdPartyLoginPresenter instances to Dagger from four providers that match the
 * constructor's arguments in order. get calls newInstance, which pulls a value from each provider
 * on every call, so each get builds a new presenter unless an enclosing scope caches it. The
 * static create method wraps a given set of providers in a new factory.
 */
package com.norteto.ui.login;

import android.content.Context;

import com.norteto.api.ApiService;
import com.norteto.data.db.dao.UserDao;
import com.norteto.store.UserSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThirdPartyLoginPresenterFactory implements Factory<ThirdPartyLoginPresenter> {
  private final Provider<ApiService> apiProvider;

  private final Provider<UserSettings> userStoreProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<Context> contextProvider;

  @Override
  public ThirdPartyLoginPresenter get() {
    return newInstance();
  }

  public ThirdPartyLoginPresenterFactory(
      Provider<ApiService> apiProvider,
      Provider<UserSettings> userStoreProvider,
      Provider<UserDao> userDaoProvider,
      Provider<Context> contextProvider) {
    // These null checks apply only with assertions enabled. Without them, a null provider is
    // stored and fails at the first newInstance call.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public ThirdPartyLoginPresenter newInstance() {
    return new ThirdPartyLoginPresenter(apiProvider.get(), userStoreProvider.get(), userDaoProvider.get(), contextProvider.get());
  }

  public static Factory<ThirdPartyLoginPresenter> create(
      Provider<ApiService> apiProvider,
      Provider<UserSettings> userStoreProvider,
      Provider<UserDao> userDaoProvider,
      Provider<Context> contextProvider) {
    return new ThirdPartyLoginPresenterFactory(apiProvider, userStoreProvider, userDaoProvider, contextProvider);
  }
}
