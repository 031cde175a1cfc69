/*
 * Produces a DaoMaster by fetching a DevOpenHelper from its provider and passing it to
 * DatabaseModule.provideDaoMaster, which builds the master on the helper's writable database; a
 * null result throws NullPointerException.
 */
package com.norteto.di.module;

import com.norteto.data.db.dao.DaoMaster;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoMasterFactory implements Factory<DaoMaster> {
  private final DatabaseModule module;
  private final Provider<DaoMaster.DevOpenHelper> devOpenHelperProvider;

  public DaoMasterFactory(final DatabaseModule module, final Provider<DaoMaster.DevOpenHelper> devOpenHelperProvider) {  
    assert module != null;
    this.module = module;
    assert devOpenHelperProvider != null;
    this.devOpenHelperProvider = devOpenHelperProvider;
  }

  @Override
  public DaoMaster get() {  
    // The helper is requested anew before the module call on every get(), so each DaoMaster is
    // built on whatever helper the provider returns at that moment.
    return Preconditions.checkNotNull(module.provideDaoMaster(devOpenHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaoMaster> create(final DatabaseModule module, final Provider<DaoMaster.DevOpenHelper> devOpenHelperProvider) {    
    return new DaoMasterFactory(module, devOpenHelperProvider);
  }
}
