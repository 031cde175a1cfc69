/*
 * Fills ProfileFragment's presenter field from a provider on each injectMembers call; create only
 * wraps the constructor. The field is assigned directly from this class, so it must stay
 * non-private in ProfileFragment.
 */
package com.norteto.ui.profile;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ProfilePresenter> presenterProvider;

  public ProfileFragment_MembersInjector(Provider<ProfilePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<ProfilePresenter> presenterProvider) {
    return new ProfileFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // A null target fails here with a descriptive message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a new value from the provider each time; sharing depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
