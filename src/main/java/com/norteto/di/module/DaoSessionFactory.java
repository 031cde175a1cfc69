/*
 * Produces a DaoSession by taking a DaoMaster from its provider and asking DatabaseModule to open
 * a new session on it, throwing NullPointerException if the result is null.
 */
package com.norteto.di.module;

import com.norteto.data.db.dao.DaoMaster;
import com.norteto.data.db.dao.DaoSession;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoSessionFactory implements Factory<DaoSession> {
  private final DatabaseModule module;
  private final Provider<DaoMaster> daoMasterProvider;

  public DaoSessionFactory(final DatabaseModule module, final Provider<DaoMaster> daoMasterProvider) {  
    assert module != null;
    this.module = module;
    assert daoMasterProvider != null;
    this.daoMasterProvider = daoMasterProvider;
  }

  @Override
  public DaoSession get() {  
    // Each get() calls provideDaoSession, which calls newSession() on the master, so reusing one
    // session across injections depends on whatever wraps this factory.
    return Preconditions.checkNotNull(module.provideDaoSession(daoMasterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaoSession> create(final DatabaseModule module, final Provider<DaoMaster> daoMasterProvider) {    
    return new DaoSessionFactory(module, daoMasterProvider);
  }
}
