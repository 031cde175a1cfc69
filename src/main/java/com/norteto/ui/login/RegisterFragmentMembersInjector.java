/*
 * Injects a MobileLoginPresenter into a RegisterFragment's presenter field, taking a value from
 * the provider on each injectMembers call.
 */
package com.norteto.ui.login;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RegisterFragmentMembersInjector implements MembersInjector<RegisterFragment> {
  private final Provider<MobileLoginPresenter> presenterProvider;

  public RegisterFragmentMembersInjector(Provider<MobileLoginPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterFragment> create(
      Provider<MobileLoginPresenter> presenterProvider) {
    return new RegisterFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterFragment instance) {
    // A null fragment fails at once with an explicit message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
