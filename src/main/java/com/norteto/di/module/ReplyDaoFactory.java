/*
 * Supplies a ReplyDao by taking a DaoSession from its provider and asking DatabaseModule for that
 * session's reply DAO; a null result throws NullPointerException.
 */
package com.norteto.di.module;

import com.norteto.data.db.dao.DaoSession;
import com.norteto.data.db.dao.ReplyDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReplyDaoFactory implements Factory<ReplyDao> {
  private final DatabaseModule module;
  private final Provider<DaoSession> daoSessionProvider;

  public ReplyDaoFactory(final DatabaseModule module, final Provider<DaoSession> daoSessionProvider) {  
    assert module != null;
    this.module = module;
    assert daoSessionProvider != null;
    // The assert checks only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, inside get().
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public ReplyDao get() {  
    return Preconditions.checkNotNull(module.provideReplyDao(daoSessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReplyDao> create(final DatabaseModule module, final Provider<DaoSession> daoSessionProvider) {    
    return new ReplyDaoFactory(module, daoSessionProvider);
  }
}
