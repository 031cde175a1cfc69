/*
 * Supplies Retrofit by pulling an OkHttpClient from its provider and passing it to
 * NetworkModule.provideRetrofit, which reads the base URL property and attaches RxJava and Gson
 * support; a null result throws NullPointerException.
 */
package com.norteto.di.module;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitFactory(final NetworkModule module, final Provider<OkHttpClient> okHttpClientProvider) {  
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {  
    // The client is fetched before the module call, so the Retrofit built here is tied to
    // whichever client the provider returns at that moment.
    return Preconditions.checkNotNull(module.provideRetrofit(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(final NetworkModule module, final Provider<OkHttpClient> okHttpClientProvider) {    
    return new RetrofitFactory(module, okHttpClientProvider);
  }
}
