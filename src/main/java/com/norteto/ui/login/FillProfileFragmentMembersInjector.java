/*
 * Sets a FillProfileFragment's presenter field from a Provider. A null fragment throws
 * NullPointerException, and each injection stores whatever instance the provider returns.
 */
package com.norteto.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FillProfileFragmentMembersInjector implements MembersInjector<FillProfileFragment> {
  private final Provider<FillProfilePresenter> presenterProvider;

  public FillProfileFragmentMembersInjector(Provider<FillProfilePresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FillProfileFragment> create(Provider<FillProfilePresenter> presenterProvider) {  
      return new FillProfileFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FillProfileFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs on every call, so injecting the same fragment twice replaces the earlier presenter.
    instance.presenter = presenterProvider.get();
  }
}
