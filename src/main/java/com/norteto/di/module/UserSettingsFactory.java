/*
 * Supplies UserSettings by calling AppModule.provideUserSettings on every get. create is a static
 * shortcut for building the factory around a module.
 */
package com.norteto.di.module;

import com.norteto.store.UserSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserSettingsFactory implements Factory<UserSettings> {
  private final AppModule module;

  public UserSettingsFactory(final AppModule module) {  
    assert module != null;
    // With assertions disabled, a null module passes the assert and only fails when get is first
    // called.
    this.module = module;
  }

  @Override
  public UserSettings get() {  
    // Nothing is cached here, so get hands out whatever the module returns on each call. A null
    // return throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideUserSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserSettings> create(final AppModule module) {    
    return new UserSettingsFactory(module);
  }
}
