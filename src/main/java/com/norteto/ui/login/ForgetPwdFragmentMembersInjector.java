/*
 * Sets a ForgetPwdFragment's presenter field from its Provider. A null fragment throws
 * NullPointerException, and each injection replaces the field with whatever the provider returns.
 */
package com.norteto.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPwdFragmentMembersInjector implements MembersInjector<ForgetPwdFragment> {
  private final Provider<ForgetPwdPresenter> presenterProvider;

  public ForgetPwdFragmentMembersInjector(Provider<ForgetPwdPresenter> presenterProvider) {  
    // Null is rejected only when assertions are enabled at run time.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForgetPwdFragment> create(Provider<ForgetPwdPresenter> presenterProvider) {  
      return new ForgetPwdFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ForgetPwdFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
