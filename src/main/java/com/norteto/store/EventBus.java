/*
 * Wraps a publish subject so that emissions from several threads reach subscribers one at a time.
 */
package com.norteto.store;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public class EventBus {

    private final SerializedSubject subject =
            new SerializedSubject<>(PublishSubject.create());
}
