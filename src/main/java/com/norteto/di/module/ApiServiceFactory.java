/*
 * Builds the ApiService through NetworkModule: get() first pulls a Retrofit from the injected
 * provider, then hands it to provideApiService, and throws NullPointerException if the result is
 * null.
 */
package com.norteto.di.module;

import com.norteto.api.ApiService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<ApiService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(final NetworkModule module, final Provider<Retrofit> retrofitProvider) {  
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {  
    // The provider is asked again on each call, so whether the Retrofit and the service are shared
    // depends on the provider passed in, not on this class.
    return Preconditions.checkNotNull(module.provideApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(final NetworkModule module, final Provider<Retrofit> retrofitProvider) {    
    return new ApiServiceFactory(module, retrofitProvider);
  }
}
