/*
 * Builds one HxManager from the context, the API service and the user settings.
 */
package com.norteto.di.module;

import android.content.Context;

import com.norteto.HxManager;
import com.norteto.api.ApiService;
import com.norteto.store.UserSettings;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class ManagerModule {

  @Provides @Singleton
  public HxManager provideHxManager(Context context, ApiService apiService, UserSettings userSettings) {
    // The constructor takes the settings before the API service, the reverse of this method's
    // parameter order.
    return new HxManager(context, userSettings, apiService);
  }
}
