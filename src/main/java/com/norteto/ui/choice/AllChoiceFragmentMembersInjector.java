/*
 * Fills AllChoiceFragment's injected presenter field from a provider, asking the provider for an
 * instance on each injection.
 */
package com.norteto.ui.choice;

import javax.inject.Provider;

public final class AllChoiceFragmentMembersInjector implements dagger.MembersInjector<AllChoiceFragment> {
  private final Provider<AllChoicePresenter> presenterProvider;

  public AllChoiceFragmentMembersInjector(Provider<AllChoicePresenter> presenterProvider) {
    // Checked only when assertions are enabled, so otherwise a null provider fails later inside
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<AllChoiceFragment> create(Provider<AllChoicePresenter> presenterProvider) {
    return new AllChoiceFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AllChoiceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
