/*
 * Fills settingPresenter on a SettingFragment from its provider. The provider is checked only by
 * an assert, and a null fragment throws NullPointerException before anything is set.
 */
package com.norteto.ui.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
  private final Provider<SettingPresenter> settingPresenterProvider;

  public SettingFragment_MembersInjector(Provider<SettingPresenter> settingPresenterProvider) {
    assert settingPresenterProvider != null;
    this.settingPresenterProvider = settingPresenterProvider;
  }

  public static MembersInjector<SettingFragment> create(Provider<SettingPresenter> settingPresenterProvider) {
    return new SettingFragment_MembersInjector(settingPresenterProvider);
  }

  @Override
  public void injectMembers(SettingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks the provider again.
    instance.settingPresenter = settingPresenterProvider.get();
  }
}
