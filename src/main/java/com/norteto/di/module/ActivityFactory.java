/*
 * Exposes an ActivityModule's stored Activity through the Factory interface: get() asks the module
 * on every call and, since the binding is not marked nullable, throws NullPointerException if the
 * module holds null.
 */
package com.norteto.di.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityFactory(final ActivityModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Activity get() {  
    return Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(final ActivityModule module) {    
    return new ActivityFactory(module);
  }
}
