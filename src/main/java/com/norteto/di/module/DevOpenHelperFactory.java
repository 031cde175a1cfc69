/*
 * Creates the database open helper by taking a Context from its provider and passing it to
 * DatabaseModule.provideDevOpenHelper, which names the database "everytime.db"; a null return
 * throws NullPointerException.
 */
package com.norteto.di.module;

import android.content.Context;

import com.norteto.data.db.dao.DaoMaster;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DevOpenHelperFactory implements Factory<DaoMaster.DevOpenHelper> {
  private final DatabaseModule module;
  private final Provider<Context> contextProvider;

  public DevOpenHelperFactory(final DatabaseModule module, final Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DaoMaster.DevOpenHelper get() {  
    // This is the bottom of the database chain: the DaoMaster is built on this helper, and the
    // session and the DAOs are built on that master.
    return Preconditions.checkNotNull(module.provideDevOpenHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaoMaster.DevOpenHelper> create(final DatabaseModule module, final Provider<Context> contextProvider) {    
    return new DevOpenHelperFactory(module, contextProvider);
  }
}
