/*
 * Builds the Retrofit client on the injected OkHttpClient and turns it into an ApiService
 * implementation; both are @Singleton, so a scoped component reuses them.
 */
package com.norteto.di.module;

import com.norteto.api.ApiService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {

  @Provides @Singleton
  public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
    // The base URL comes from the everytime.baseUrl system property when it is set, else from the
    // default, and Retrofit requires it to end with "/"; calls return RxJava types and bodies are
    // converted with Gson.
    Retrofit.Builder builder = new Retrofit.Builder().baseUrl(System.getProperty("everytime.baseUrl", "http://service.example/interface/")).client(okHttpClient)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create());
    return builder.build();
  }

  @Provides @Singleton
  public ApiService provideApiService(Retrofit retrofit) {
    return retrofit.create(ApiService.class);
  }
}
