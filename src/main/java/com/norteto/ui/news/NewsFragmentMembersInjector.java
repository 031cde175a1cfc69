/*
 * Implements Dagger's MembersInjector for NewsFragment, holding one UserSettings provider that is
 * read once per injectMembers call.
 */
package com.norteto.ui.news;

import com.norteto.store.UserSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Stores the UserSettings instance into NewsFragment.userSettings.
 */
public final class NewsFragmentMembersInjector implements MembersInjector<NewsFragment> {
  private final Provider<UserSettings> userRepositoryProvider;

  public NewsFragmentMembersInjector(Provider<UserSettings> userRepositoryProvider) {
    // With assertions disabled this check is skipped, and a null provider only surfaces as a
    // NullPointerException when injectMembers runs.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<NewsFragment> create(
      Provider<UserSettings> userRepositoryProvider) {
    return new NewsFragmentMembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(NewsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns whatever the provider returns on this call; a separate get() happens for every
    // fragment instance injected.
    instance.userSettings = userRepositoryProvider.get();
  }
}
