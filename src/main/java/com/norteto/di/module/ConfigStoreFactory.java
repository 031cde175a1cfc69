package com.norteto.di.module;

import com.norteto.store.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigStoreFactory implements Factory<EventBus> {
  private final AppModule module;

  public ConfigStoreFactory(final AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {  
    return Preconditions.checkNotNull(module.provideConfigStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(final AppModule module) {    
    return new ConfigStoreFactory(module);
  }
}
