/*
 * Fills MainActivity's two @Inject fields from providers. The fields are not private, so this
 * class can assign them directly.
 */
package com.norteto.ui.main;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.norteto.store.UserSettings;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainActivityPresenter> presenterProvider;
  private final Provider<UserSettings> userSettingsProvider;

  public MainActivity_MembersInjector(Provider<MainActivityPresenter> presenterProvider, Provider<UserSettings> userSettingsProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userSettingsProvider != null;
    this.userSettingsProvider = userSettingsProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainActivityPresenter> presenterProvider, Provider<UserSettings> userSettingsProvider) {  
    return new MainActivity_MembersInjector(presenterProvider, userSettingsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {  
    // A null activity is refused with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so the activity receives whatever instances they hand
    // out at that moment.
    instance.mPresenter = presenterProvider.get();
    instance.mUserSettings = userSettingsProvider.get();
  }

  
}
