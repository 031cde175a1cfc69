/*
 * Dagger members injector that fills EveryTimeApplication's hxManager field from a provider,
 * calling get on every injectMembers call.
 */
package com.norteto;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EveryTimeApplication_MembersInjector implements MembersInjector<EveryTimeApplication> {
    private final Provider<HxManager> provider;

    public EveryTimeApplication_MembersInjector(Provider<HxManager> provider) {
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public void injectMembers(EveryTimeApplication instance) {
        // A null target fails fast with a NullPointerException instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.hxManager = provider.get();
    }

    public static MembersInjector<EveryTimeApplication> create(Provider<HxManager> provider) {
        return new EveryTimeApplication_MembersInjector(provider);
    }
}
