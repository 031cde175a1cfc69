/*
 * Provides application-wide objects built from the EveryTimeApplication: its application context,
 * a new EventBus, UserSettings tied to that context, and an HTTP client with a disk cache. Every
 * method is @Singleton, so a scoped component hands out one instance of each.
 */
package com.norteto.di.module;

import android.content.Context;

import com.norteto.EveryTimeApplication;
import com.norteto.store.EventBus;
import com.norteto.store.UserSettings;
import com.norteto.error.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

@Module
public class AppModule {
  private final EveryTimeApplication mApplication;

  public AppModule(EveryTimeApplication application) {
    this.mApplication = application;
  }

  @Singleton
  @Provides
  public Context provideContext() {
    return mApplication.getApplicationContext();
  }

  @Singleton
  @Provides
  public EventBus provideEventBus() {
    return new EventBus();
  }

  @Singleton
  @Provides
  public UserSettings provideUserSettings() {
    return new UserSettings(mApplication.getApplicationContext());
  }

  @Singleton
  @Provides
  public OkHttpClient provideOkHttpClient() {
    // The response cache lives in the application's cache directory and is capped at 10 * 1024 *
    // 1024 = 10,485,760 bytes, that is 10 MiB.
    Cache cache = new Cache(mApplication.getCacheDir(), 10 * 1024 * 1024);
    // The logging interceptor is configured but not attached to the client.
    LoggingInterceptor interceptor = new LoggingInterceptor();
    interceptor.setLevel(LoggingInterceptor.Level.BODY);

    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // Connects and reads each time out after 30 seconds, and a failed connection attempt is
    // retried rather than failing at once.
    builder.cache(cache)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true);
    return builder.build();
  }
}
