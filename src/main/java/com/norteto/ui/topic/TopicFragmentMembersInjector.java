/*
 * Fills a TopicFragment's presenter field. Each injectMembers call requests a TopicPresenter from
 * the provider given at construction.
 */
package com.norteto.ui.topic;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TopicFragmentMembersInjector implements MembersInjector<TopicFragment> {
    private final Provider<TopicPresenter> presenterProvider;

    public TopicFragmentMembersInjector(Provider<TopicPresenter> presenterProvider) {
        // Checked only when JVM assertions are enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(TopicFragment instance) {
        // A null fragment is rejected before the provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<TopicFragment> create(Provider<TopicPresenter> presenterProvider) {
        return new TopicFragmentMembersInjector(presenterProvider);
    }
}
