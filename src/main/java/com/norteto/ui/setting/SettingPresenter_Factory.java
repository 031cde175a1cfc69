/*
 * Supplies SettingPresenter instances. Each get() takes an ApiService, a Context and a
 * UserSettings from the providers and builds a new presenter. It then runs the members injector on
 * the presenter before returning it. create is a static shortcut for the constructor and adds
 * nothing.
 */
package com.norteto.ui.setting;

import android.content.Context;

import com.norteto.api.ApiService;
import com.norteto.store.UserSettings;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
  private final MembersInjector<SettingPresenter> membersInjector;
  private final Provider<ApiService> apiProvider;
  private final Provider<Context> contextProvider;
  private final Provider<UserSettings> prefsProvider;

  public SettingPresenter_Factory(MembersInjector<SettingPresenter> membersInjector, Provider<ApiService> apiProvider, Provider<Context> contextProvider, Provider<UserSettings> prefsProvider) {
    // The asserts run only when assertions are enabled. Without them, a null provider fails later,
    // on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SettingPresenter get() {
    // A new presenter is built on every call; this factory caches nothing, so any sharing is up to
    // the providers.
    return MembersInjectors.injectMembers(membersInjector, new SettingPresenter(apiProvider.get(), contextProvider.get(), prefsProvider.get()));
  }

  public static Factory<SettingPresenter> create(MembersInjector<SettingPresenter> membersInjector, Provider<ApiService> apiProvider, Provider<Context> contextProvider, Provider<UserSettings> prefsProvider) {
    return new SettingPresenter_Factory(membersInjector, apiProvider, contextProvider, prefsProvider);
  }
}
