/*
 * Builds the local database stack as a chain: the context yields an open helper for
 * "everytime.db", the helper's writable database yields a DaoMaster, the master yields one
 * session, and the user, praise and reply DAOs all come from that session. Every step is
 * @Singleton, so within a scoped component they share one master and one session.
 */
package com.norteto.di.module;

import android.content.Context;

import com.norteto.data.db.dao.DaoMaster;
import com.norteto.data.db.dao.DaoSession;
import com.norteto.data.db.dao.PraiseDao;
import com.norteto.data.db.dao.ReplyDao;
import com.norteto.data.db.dao.UserDao;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class DatabaseModule {

  @Provides
  @Singleton
  public DaoMaster.DevOpenHelper provideDevOpenHelper(Context context) {
    return new DaoMaster.DevOpenHelper(context, "everytime.db", null);
  }

  @Provides
  @Singleton
  DaoMaster provideDaoMaster(DaoMaster.DevOpenHelper helper) {
    // The writable database is requested here, when the DaoMaster is first provided, not when the
    // helper is built.
    return new DaoMaster(helper.getWritableDatabase());
  }

  @Provides
  @Singleton
  public DaoSession provideDaoSession(DaoMaster daoMaster) {
    return daoMaster.newSession();
  }

  @Provides
  @Singleton
  public UserDao provideUserDao(DaoSession daoSession) {
    return daoSession.getUserDao();
  }

  @Provides @Singleton
  public PraiseDao providePraiseDao(DaoSession daoSession) {
    return daoSession.getPraiseDao();
  }

  @Provides
  @Singleton
  public ReplyDao provideReplyDao(DaoSession daoSession) {
    return daoSession.getReplyDao();
  }


}
