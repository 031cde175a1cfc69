/*
 * Supplies a UserDao by taking a DaoSession from its provider and asking DatabaseModule for that
 * session's user DAO; a null result throws NullPointerException.
 */
package com.norteto.di.module;

import com.norteto.data.db.dao.DaoSession;
import com.norteto.data.db.dao.UserDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserDaoFactory implements Factory<UserDao> {
  private final DatabaseModule module;
  private final Provider<DaoSession> daoSessionProvider;

  public UserDaoFactory(final DatabaseModule module, final Provider<DaoSession> daoSessionProvider) {  
    assert module != null;
    this.module = module;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public UserDao get() {  
    // The session is requested first, so any work to build it, down to opening the database, runs
    // inside this call when the provider has not done it before.
    return Preconditions.checkNotNull(module.provideUserDao(daoSessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDao> create(final DatabaseModule module, final Provider<DaoSession> daoSessionProvider) {    
    return new UserDaoFactory(module, daoSessionProvider);
  }
}
