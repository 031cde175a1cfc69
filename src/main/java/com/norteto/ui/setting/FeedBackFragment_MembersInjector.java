/*
 * Sets apiService on a FeedBackFragment from its provider. The constructor asserts the provider is
 * non-null when assertions are on, and injectMembers rejects a null fragment.
 */
package com.norteto.ui.setting;

import com.norteto.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBackFragment_MembersInjector implements MembersInjector<FeedBackFragment> {
  private final Provider<ApiService> apiServiceProvider;

  public FeedBackFragment_MembersInjector(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<FeedBackFragment> create(Provider<ApiService> apiServiceProvider) {
    return new FeedBackFragment_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(FeedBackFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call.
    instance.apiService = apiServiceProvider.get();
  }
}
