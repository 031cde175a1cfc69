/*
 * Builds MainActivityPresenter instances for injection. Each get call pulls values from the four
 * providers and passes them to the constructor in order. It then runs the members injector on the
 * new object. The static create method is how callers obtain a factory; the constructor only
 * stores what it is given.
 */
package com.norteto.ui.main;

import android.app.Activity;

import com.norteto.api.ApiService;
import com.norteto.data.db.dao.UserDao;
import com.norteto.store.UserSettings;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MainActivityPresenter_Factory implements Factory<MainActivityPresenter> {
  private final MembersInjector<MainActivityPresenter> presenterMembersInjector;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<UserSettings> userSettingsProvider;
  private final Provider<UserDao> userDaoProvider;
  private final Provider<Activity> activityProvider;

  public MainActivityPresenter_Factory(MembersInjector<MainActivityPresenter> presenterMembersInjector, Provider<ApiService> apiServiceProvider, Provider<UserSettings> userSettingsProvider, Provider<UserDao> userDaoProvider, Provider<Activity> activityProvider) {  
    // These null checks run only when Java assertions are enabled. Without them, a null provider
    // surfaces later as a NullPointerException in get.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert userSettingsProvider != null;
    this.userSettingsProvider = userSettingsProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public MainActivityPresenter get() {  
    // Every call constructs a new presenter. Whether the constructor arguments are shared between
    // calls is decided by the providers.
    return MembersInjectors.injectMembers(presenterMembersInjector, new MainActivityPresenter(apiServiceProvider.get(), userSettingsProvider.get(), userDaoProvider.get(), activityProvider.get()));
  }

  public static Factory<MainActivityPresenter> create(MembersInjector<MainActivityPresenter> presenterMembersInjector, Provider<ApiService> apiServiceProvider, Provider<UserSettings> userSettingsProvider, Provider<UserDao> userDaoProvider, Provider<Activity> activityProvider) {  
    return new MainActivityPresenter_Factory(presenterMembersInjector, apiServiceProvider, userSettingsProvider, userDaoProvider, activityProvider);
  }

  
}
