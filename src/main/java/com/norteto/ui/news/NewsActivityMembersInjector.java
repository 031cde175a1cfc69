/*
 * Implements Dagger's MembersInjector for NewsActivity. It keeps one provider and, on each
 * injectMembers call, asks that provider for a UserSettings and assigns it to the activity.
 */
package com.norteto.ui.news;

import com.norteto.store.UserSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Stores the UserSettings instance into NewsActivity.userSettings.
 */
public final class NewsActivityMembersInjector implements MembersInjector<NewsActivity> {
  private final Provider<UserSettings> userRepositoryProvider;

  public NewsActivityMembersInjector(Provider<UserSettings> userRepositoryProvider) {
    // The assert runs only when assertions are enabled. Otherwise a null provider is stored and
    // fails later with a NullPointerException inside injectMembers.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<NewsActivity> create(
      Provider<UserSettings> userRepositoryProvider) {
    return new NewsActivityMembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(NewsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether activities share one UserSettings depends on
    // how the provider is scoped.
    instance.userSettings = userRepositoryProvider.get();
  }
}
