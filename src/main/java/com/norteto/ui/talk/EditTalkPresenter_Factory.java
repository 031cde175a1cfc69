/*
 * Builds an EditTalkPresenter on each get() call by passing freshly provided ApiService and
 * UserSettings instances to its constructor. It then runs the members injector over the new object
 * before returning it.
 */
package com.norteto.ui.talk;

import com.norteto.api.ApiService;
import com.norteto.store.UserSettings;

import javax.inject.Provider;

public final class EditTalkPresenter_Factory implements dagger.internal.Factory<EditTalkPresenter> {
  private final dagger.MembersInjector<EditTalkPresenter> membersInjector;
  private final Provider<ApiService> apiProvider;
  private final Provider<UserSettings> userSessionProvider;

  public EditTalkPresenter_Factory(
      dagger.MembersInjector<EditTalkPresenter> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<UserSettings> userSessionProvider) {  
    // These asserts only run when the JVM has assertions enabled. Otherwise null providers are
    // accepted here and fail later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public EditTalkPresenter get() {  
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new EditTalkPresenter(apiProvider.get(), userSessionProvider.get()));
  }

  /**
   * Static entry point with the same effect as the constructor.
   */
  public static dagger.internal.Factory<EditTalkPresenter> create(
      dagger.MembersInjector<EditTalkPresenter> membersInjector,
      Provider<ApiService> apiProvider,
      Provider<UserSettings> userSessionProvider) {  
    return new EditTalkPresenter_Factory(membersInjector, apiProvider, userSessionProvider);
  }
}
