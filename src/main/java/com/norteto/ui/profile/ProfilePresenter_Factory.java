/*
 * Dagger factory for ProfilePresenter. Each get call reads the four providers in constructor
 * order, builds a new presenter, then runs the members injector on it. create is a static shortcut
 * that just calls the constructor.
 */
package com.norteto.ui.profile;

import android.content.Context;

import com.norteto.api.ApiService;
import com.norteto.data.db.dao.UserDao;
import com.norteto.store.UserSettings;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final MembersInjector<ProfilePresenter> membersInjector;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<UserSettings> preferencesProvider;
  private final Provider<UserDao> userDaoProvider;
  private final Provider<Context> contextProvider;

  public ProfilePresenter_Factory(
      MembersInjector<ProfilePresenter> membersInjector,
      Provider<ApiService> apiServiceProvider,
      Provider<UserSettings> preferencesProvider,
      Provider<UserDao> userDaoProvider,
      Provider<Context> contextProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is accepted
    // here and fails later in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProfilePresenter get() {  
    // The providers are queried on every call, so each call builds a fresh presenter.
    // injectMembers fills its injected members and returns that same instance.
    return MembersInjectors.injectMembers(membersInjector, new ProfilePresenter(apiServiceProvider.get(), preferencesProvider.get(), userDaoProvider.get(), contextProvider.get()));
  }

  public static Factory<ProfilePresenter> create(MembersInjector<ProfilePresenter> membersInjector, Provider<ApiService> apiServiceProvider, Provider<UserSettings> preferencesProvider, Provider<UserDao> userDaoProvider, Provider<Context> contextProvider) {  
    return new ProfilePresenter_Factory(membersInjector, apiServiceProvider, preferencesProvider, userDaoProvider, contextProvider);
  }
}
