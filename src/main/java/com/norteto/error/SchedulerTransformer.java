/*
 * Supplies a transformer for Observable.compose, so a chain does its work on Schedulers.io and
 * emits to subscribers on the Android main thread.
 */
package com.norteto.error;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subscribes on the io scheduler and delivers on the main thread.
 */
public class SchedulerTransformer {

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        // Returns a new stateless lambda on every call, with T inferred from the chain it is
        // composed into.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
