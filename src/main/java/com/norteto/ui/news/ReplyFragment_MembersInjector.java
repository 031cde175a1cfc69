/*
 * Fills ReplyFragment's presenter field from a ReplyPresenterImpl provider each time injectMembers
 * runs. create only wraps the constructor. The field is written directly, so it cannot be private
 * in ReplyFragment.
 */
package com.norteto.ui.news;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ReplyFragment_MembersInjector implements MembersInjector<ReplyFragment> {
  private final Provider<ReplyPresenterImpl> provider;

  public ReplyFragment_MembersInjector(Provider<ReplyPresenterImpl> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ReplyFragment> create(Provider<ReplyPresenterImpl> provider) {
    return new ReplyFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(ReplyFragment instance) {
    // Fails here with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a new value from the provider on each call; the provider's scope decides whether
    // fragments share a presenter.
    instance.presenter = provider.get();
  }
}
