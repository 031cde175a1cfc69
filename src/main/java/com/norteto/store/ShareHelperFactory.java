package com.norteto.store;

import android.content.Context;

import javax.inject.Provider;

public final class ShareHelperFactory implements a.a.b_2 {
    private final Provider<Context> contextProvider;

    @Override
    public Object get() {
        return newInstance();
    }

    public ShareHelperFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public ShareHelper newInstance() {
        return new ShareHelper(
                contextProvider.get()
        );
    }

    public static a.a.b_2<ShareHelper> create(Provider<Context> contextProvider) {
        return new ShareHelperFactory(contextProvider);
    }

}
