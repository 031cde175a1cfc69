/*
 * Builds an HxManager by passing ManagerModule.provideHxManager a Context, an ApiService and a
 * UserSettings, each pulled from its own Provider. The providers are stored at construction and
 * queried afresh on every get, so any sharing of those dependencies depends on what the providers
 * return.
 */
package com.norteto.di.module;

import android.content.Context;

import com.norteto.HxManager;
import com.norteto.api.ApiService;
import com.norteto.store.UserSettings;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HxManagerFactory implements Factory<HxManager> {
  private final ManagerModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<UserSettings> userSettingsProvider;

  /**
   * The asserts run only when assertions are enabled. Otherwise a null argument is stored and only
   * fails at the first get.
   */
  public HxManagerFactory(final ManagerModule module, final Provider<Context> contextProvider, final Provider<ApiService> apiServiceProvider, final Provider<UserSettings> userSettingsProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert userSettingsProvider != null;
    this.userSettingsProvider = userSettingsProvider;
  }

  @Override
  public HxManager get() {  
    // The providers are called in argument order (context, then apiService, then userSettings)
    // before the module method runs. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideHxManager(contextProvider.get(), apiServiceProvider.get(), userSettingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HxManager> create(final ManagerModule module, final Provider<Context> contextProvider, final Provider<ApiService> apiServiceProvider, final Provider<UserSettings> userSettingsProvider) {    
    return new HxManagerFactory(module, contextProvider, apiServiceProvider, userSettingsProvider);
  }
}
