/*
 * Builds a new FillProfilePresenter on each get. It pulls an ApiService, UserSettings and UserDao
 * from their providers, calls the constructor, then passes the object through the members
 * injector. The constructor and the static create only store the four collaborators; the asserts
 * reject nulls only when assertions are enabled.
 */
package com.norteto.ui.login;

import com.norteto.api.ApiService;
import com.norteto.data.db.dao.UserDao;
import com.norteto.store.UserSettings;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FillProfilePresenter_Factory implements Factory<FillProfilePresenter> {
  private final MembersInjector<FillProfilePresenter> membersInjector;
  private final Provider<ApiService> apiProvider;
  private final Provider<UserSettings> prefsProvider;
  private final Provider<UserDao> userDaoProvider;

  public FillProfilePresenter_Factory(MembersInjector<FillProfilePresenter> membersInjector, Provider<ApiService> apiProvider, Provider<UserSettings> prefsProvider, Provider<UserDao> userDaoProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert userDaoProvider != null;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public FillProfilePresenter get() {  
    // Delegates to createPresenter, so no instance is ever reused here.
    return createPresenter();
  }

  public FillProfilePresenter createPresenter() {  
    // Constructor injection comes first and member injection second, so injected members land on a
    // fully built presenter.
    return MembersInjectors.injectMembers(membersInjector, new FillProfilePresenter(apiProvider.get(), prefsProvider.get(), userDaoProvider.get()));
  }

  public static Factory<FillProfilePresenter> create(MembersInjector<FillProfilePresenter> membersInjector, Provider<ApiService> apiProvider, Provider<UserSettings> prefsProvider, Provider<UserDao> userDaoProvider) {  
      return new FillProfilePresenter_Factory(membersInjector, apiProvider, prefsProvider, userDaoProvider);
  }
}
