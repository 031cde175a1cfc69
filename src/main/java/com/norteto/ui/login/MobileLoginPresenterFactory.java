/*
 * Builds MobileLoginPresenter instances for Dagger from four providers, one for each constructor
 * argument. get delegates to newInstance, which asks every provider for a value on each call, so
 * each get yields a new presenter unless an enclosing scope caches it. create is the static entry
 * point that wraps the providers.
 */
package com.norteto.ui.login;

import android.content.Context;

import com.norteto.api.ApiService;
import com.norteto.data.db.dao.UserDao;
import com.norteto.store.UserSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileLoginPresenterFactory implements Factory<MobileLoginPresenter> {
  private final Provider<ApiService> apiProvider;

  private final Provider<UserSettings> userStoreProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<Context> contextProvider;

  @Override
  public MobileLoginPresenter get() {
    return newInstance();
  }

  public MobileLoginPresenterFactory(
      Provider<ApiService> apiProvider,
      Provider<UserSettings> userStoreProvider,
      Provider<UserDao> userDaoProvider,
      Provider<Context> contextProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled. Otherwise a
    // null provider is stored and fails later, in newInstance.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public MobileLoginPresenter newInstance() {
    return new MobileLoginPresenter(apiProvider.get(), userStoreProvider.get(), userDaoProvider.get(), contextProvider.get());
  }

  public static Factory<MobileLoginPresenter> create(
      Provider<ApiService> apiProvider,
      Provider<UserSettings> userStoreProvider,
      Provider<UserDao> userDaoProvider,
      Provider<Context> contextProvider) {
    return new MobileLoginPresenterFactory(apiProvider, userStoreProvider, userDaoProvider, contextProvider);
  }
}
