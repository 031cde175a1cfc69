/*
 * Dagger factory that creates a new ShareHelper from the provided context on each get(), with no
 * caching.
 */
package com.norteto.store;

import android.content.Context;

import javax.inject.Provider;

public final class ShareHelperFactory implements dagger.internal.Factory<ShareHelper> {
    private final Provider<Context> contextProvider;

    @Override
    public ShareHelper get() {
        return newInstance();
    }

    public ShareHelperFactory(Provider<Context> contextProvider) {
        // Checked only when assertions are enabled; a null provider otherwise fails on the first
        // get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public ShareHelper newInstance() {
        return new ShareHelper(
                contextProvider.get()
        );
    }

    public static dagger.internal.Factory<ShareHelper> create(Provider<Context> contextProvider) {
        return new ShareHelperFactory(contextProvider);
    }

}
