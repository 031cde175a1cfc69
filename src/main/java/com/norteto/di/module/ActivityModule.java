/*
 * Holds the Activity passed to its constructor and provides that same instance on every request.
 */
package com.norteto.di.module;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
  private final Activity activity;

  public ActivityModule(Activity activity) {
    this.activity = activity;
  }

  @Provides
  public Activity getActivity() {
    return this.activity;
  }
}
