/*
 * Fills a MessageBoardFragment's presenter field from a provider. Each injectMembers call asks the
 * provider for a presenter, so whether fragments share one depends on that provider.
 */
package com.norteto.ui.topic;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MessageBoardFragmentMembersInjector implements MembersInjector<MessageBoardFragment> {
    private final Provider<MessageBoardPresenter> presenterProvider;

    public MessageBoardFragmentMembersInjector(Provider<MessageBoardPresenter> presenterProvider) {
        // The assert runs only when JVM assertions are enabled. Otherwise a null provider fails on
        // the first injection.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(MessageBoardFragment instance) {
        // A null fragment is rejected before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<MessageBoardFragment> create(Provider<MessageBoardPresenter> presenterProvider) {
        return new MessageBoardFragmentMembersInjector(presenterProvider);
    }
}
