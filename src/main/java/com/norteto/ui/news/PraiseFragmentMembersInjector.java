/*
 * Implements Dagger's MembersInjector for PraiseFragment by setting its presenter field from a
 * provider.
 */
package com.norteto.ui.news;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PraiseFragmentMembersInjector implements MembersInjector<PraiseFragment> {
  private final Provider<PraisePresenter> presenterProvider;

  public PraiseFragmentMembersInjector(Provider<PraisePresenter> presenterProvider) {
    // Checked only under enabled assertions; otherwise a null provider fails at injection time
    // instead.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PraiseFragment> create(
      Provider<PraisePresenter> presenterProvider) {
    return new PraiseFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PraiseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() runs for every injection, so the provider's scope decides whether fragments
    // share a presenter.
    instance.presenter = presenterProvider.get();
  }
}
