/*
 * Supplies a PraiseDao by taking a DaoSession from its provider and asking DatabaseModule for that
 * session's praise DAO; a null result throws NullPointerException.
 */
package com.norteto.di.module;

import com.norteto.data.db.dao.DaoSession;
import com.norteto.data.db.dao.PraiseDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PraiseDaoFactory implements Factory<PraiseDao> {
  private final DatabaseModule module;
  private final Provider<DaoSession> daoSessionProvider;

  public PraiseDaoFactory(final DatabaseModule module, final Provider<DaoSession> daoSessionProvider) {  
    assert module != null;
    this.module = module;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public PraiseDao get() {  
    // The DAO comes from whatever session the provider returns, so the praise, reply and user DAOs
    // share a session only when they are given the same session provider.
    return Preconditions.checkNotNull(module.providePraiseDao(daoSessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PraiseDao> create(final DatabaseModule module, final Provider<DaoSession> daoSessionProvider) {    
    return new PraiseDaoFactory(module, daoSessionProvider);
  }
}
