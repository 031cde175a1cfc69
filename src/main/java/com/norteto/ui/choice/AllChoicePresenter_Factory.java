/*
 * Builds a new AllChoicePresenter on each get call, taking the ApiService from its provider at
 * that moment.
 */
package com.norteto.ui.choice;

import com.norteto.api.ApiService;

import javax.inject.Provider;

public final class AllChoicePresenter_Factory implements dagger.internal.Factory<AllChoicePresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public AllChoicePresenter_Factory(Provider<ApiService> apiServiceProvider) {
    // Evaluated only when assertions are enabled.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AllChoicePresenter get() {
    return new AllChoicePresenter(apiServiceProvider.get());
  }

  public static dagger.internal.Factory<AllChoicePresenter> create(Provider<ApiService> apiServiceProvider) {
    return new AllChoicePresenter_Factory(apiServiceProvider);
  }
}
