/*
 * Sets a TalkFragment's presenter field from one provider and asks that provider again on every
 * injectMembers call. A null fragment throws NullPointerException before the provider is used.
 */
package com.norteto.ui.talk;

import javax.inject.Provider;

public final class TalkFragmentInjector
    implements dagger.MembersInjector<TalkFragment> {
  private final Provider<TalkPresenter> presenterProvider;

  public TalkFragmentInjector(
      Provider<TalkPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<TalkFragment> create(
      Provider<TalkPresenter> presenterProvider) {
    return new TalkFragmentInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TalkFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A direct field write, so presenter must not be private.
    instance.presenter = presenterProvider.get();
  }
}
