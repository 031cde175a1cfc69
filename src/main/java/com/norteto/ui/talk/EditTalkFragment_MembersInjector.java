/*
 * Fills a fragment's presenter field from a provider, so the fragment gets a presenter obtained
 * when injection runs rather than building one itself.
 */
package com.norteto.ui.talk;

import javax.inject.Provider;

public final class EditTalkFragment_MembersInjector implements dagger.MembersInjector<EditTalkFragment> {
  private final Provider<EditTalkPresenter> presenterProvider;

  public EditTalkFragment_MembersInjector(Provider<EditTalkPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<EditTalkFragment> create(Provider<EditTalkPresenter> presenterProvider) {  
      return new EditTalkFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditTalkFragment instance) {  
    // A null target fails at once. The provider is asked for one presenter on each injectMembers
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }


}
