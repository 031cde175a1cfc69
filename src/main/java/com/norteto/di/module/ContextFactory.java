/*
 * Hands out the application context from AppModule through the Factory interface; get() calls
 * provideContext each time and throws NullPointerException with the message below if it returns
 * null.
 */
package com.norteto.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(final AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(final AppModule module) {    
    return new ContextFactory(module);
  }
}
