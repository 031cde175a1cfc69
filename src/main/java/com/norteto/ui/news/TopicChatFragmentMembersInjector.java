/*
 * Implements Dagger's MembersInjector for TopicChatFragment. It holds providers for ApiService and
 * UserSettings and, on each injectMembers call, assigns one value from each to the fragment's
 * fields. TopicChatFragment calls this through its component in onActivityCreated.
 */
package com.norteto.ui.news;

import com.norteto.api.ApiService;
import com.norteto.store.UserSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicChatFragmentMembersInjector implements MembersInjector<TopicChatFragment> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<UserSettings> userRepositoryProvider;

  public TopicChatFragmentMembersInjector(
      Provider<ApiService> apiServiceProvider,
      Provider<UserSettings> userRepositoryProvider) {
    // Both asserts run only with assertions enabled; otherwise a null provider fails as a
    // NullPointerException during injectMembers.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<TopicChatFragment> create(
      Provider<ApiService> apiServiceProvider,
      Provider<UserSettings> userRepositoryProvider) {
    return new TopicChatFragmentMembersInjector(apiServiceProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(TopicChatFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are filled on every call, with apiService assigned before userRepository; each
    // get() obeys its provider's own scope.
    instance.apiService = apiServiceProvider.get();
    instance.userRepository = userRepositoryProvider.get();
  }
}
