/*
 * Dagger members injector that sets CreateTopicFragment's presenter field from the given provider
 * each time injectMembers runs. The provider decides whether that is a new or a shared instance. A
 * null provider trips the assert only when assertions are enabled, while a null fragment always
 * throws NullPointerException.
 */
package com.norteto.ui.topic;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CreateTopicFragmentMembersInjector implements MembersInjector<CreateTopicFragment> {
  private final Provider<CreateTopicPresenter> presenterProvider;

  public CreateTopicFragmentMembersInjector(
          Provider<CreateTopicPresenter> presenterProvider) { 
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateTopicFragment> create(
          Provider<CreateTopicPresenter> presenterProvider) { 
      return new CreateTopicFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreateTopicFragment instance) { 
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

}
