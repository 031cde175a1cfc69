/*
 * Supplies EventBus instances by calling AppModule.provideEventBus on every get. create is a
 * static shortcut for building the factory around a module.
 */
package com.norteto.di.module;

import com.norteto.store.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventBusFactory implements Factory<EventBus> {
  private final AppModule module;

  public EventBusFactory(final AppModule module) {  
    // The assert only runs when assertions are enabled. Otherwise a null module is stored and
    // fails later, inside get.
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {  
    // Nothing is cached here, so a single shared instance only results if provideEventBus returns
    // the same object each time. A null return throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(final AppModule module) {    
    return new EventBusFactory(module);
  }
}
