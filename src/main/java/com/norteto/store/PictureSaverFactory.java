/*
 * Dagger factory that builds a new PictureSaver on every get(), pulling an activity and an API
 * service from its two providers each time.
 */
package com.norteto.store;

import android.app.Activity;

import com.norteto.api.ApiService;

import javax.inject.Provider;

public final class PictureSaverFactory implements dagger.internal.Factory<PictureSaver> {
    private final Provider<Activity> activityProvider;
    private final Provider<ApiService> apiServiceProvider;

    @Override
    public PictureSaver get() {
        return newInstance();
    }


    public PictureSaverFactory(
            Provider<Activity> activityProvider,
            Provider<ApiService> apiServiceProvider) {
        // The asserts run only when assertions are enabled; otherwise a null provider is accepted
        // here and fails later when newInstance calls it.
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    public PictureSaver newInstance() {
        return new PictureSaver(
                activityProvider.get(), apiServiceProvider.get()
        );
    }

    /**
     * Static entry point that returns the factory as its interface type.
     */
    public static dagger.internal.Factory<PictureSaver> create(
            Provider<Activity> activityProvider,
            Provider<ApiService> apiServiceProvider) {
        return new PictureSaverFactory(
                activityProvider, apiServiceProvider);
    }
}
