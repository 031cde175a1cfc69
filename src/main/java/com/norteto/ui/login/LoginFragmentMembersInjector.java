/*
 * Sets a LoginFragment's presenter field to a ThirdPartyLoginPresenter from its Provider; passing
 * a null fragment throws NullPointerException.
 */
package com.norteto.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragmentMembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<ThirdPartyLoginPresenter> presenterProvider;

  public LoginFragmentMembersInjector(Provider<ThirdPartyLoginPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<ThirdPartyLoginPresenter> presenterProvider) {  
      return new LoginFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Replaced on every call with whatever instance the provider hands out.
    instance.presenter = presenterProvider.get();
  }
}
