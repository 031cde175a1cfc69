/*
 * Sets settingPresenter on a NotifyFragment from the provider given at creation. A null fragment
 * throws NullPointerException, and the null-provider check runs only with assertions enabled.
 */
package com.norteto.ui.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotifyFragment_MembersInjector implements MembersInjector<NotifyFragment> {
  private final Provider<SettingPresenter> settingPresenterProvider;

  public NotifyFragment_MembersInjector(Provider<SettingPresenter> settingPresenterProvider) {
    assert settingPresenterProvider != null;
    this.settingPresenterProvider = settingPresenterProvider;
  }

  public static MembersInjector<NotifyFragment> create(Provider<SettingPresenter> settingPresenterProvider) {
    return new NotifyFragment_MembersInjector(settingPresenterProvider);
  }

  @Override
  public void injectMembers(NotifyFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again.
    instance.settingPresenter = settingPresenterProvider.get();
  }
}
