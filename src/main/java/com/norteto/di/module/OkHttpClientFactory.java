/*
 * Supplies the OkHttpClient from AppModule through the Factory interface; each get() calls
 * provideOkHttpClient, which builds a new client and cache, and a null result throws
 * NullPointerException.
 */
package com.norteto.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  public OkHttpClientFactory(final AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {  
    return Preconditions.checkNotNull(module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(final AppModule module) {    
    return new OkHttpClientFactory(module);
  }
}
