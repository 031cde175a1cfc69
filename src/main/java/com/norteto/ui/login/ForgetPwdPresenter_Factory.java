/*
 * Creates a ForgetPwdPresenter on each get from an ApiService and UserSettings taken from their
 * providers, then passes it through the members injector. It is in the same package, so it can
 * reach the protected constructor.
 */
package com.norteto.ui.login;

import com.norteto.api.ApiService;
import com.norteto.store.UserSettings;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ForgetPwdPresenter_Factory implements Factory<ForgetPwdPresenter> {
  private final MembersInjector<ForgetPwdPresenter> membersInjector;
  private final Provider<ApiService> apiProvider;
  private final Provider<UserSettings> prefsProvider;

  public ForgetPwdPresenter_Factory(MembersInjector<ForgetPwdPresenter> membersInjector, Provider<ApiService> apiProvider, Provider<UserSettings> prefsProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ForgetPwdPresenter get() {  
    return createPresenter();
  }

  public ForgetPwdPresenter createPresenter() {  
    // Construction happens first and member injection second, so injected members land on a
    // finished object.
    return MembersInjectors.injectMembers(membersInjector, new ForgetPwdPresenter(apiProvider.get(), prefsProvider.get()));
  }

  /**
   * Same as the constructor, including the null asserts that run only with assertions enabled.
   */
  public static Factory<ForgetPwdPresenter> create(MembersInjector<ForgetPwdPresenter> membersInjector, Provider<ApiService> apiProvider, Provider<UserSettings> prefsProvider) {  
      return new ForgetPwdPresenter_Factory(membersInjector, apiProvider, prefsProvider);
  }
}
