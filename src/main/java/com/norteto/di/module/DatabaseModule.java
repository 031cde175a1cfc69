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
    DaoMaster.DevOpenHelper mHelper = new DaoMaster.DevOpenHelper(context, "everytime.db", null);
    return mHelper;
  }

  @Provides
  @Singleton
  DaoMaster provideDaoMaster(DaoMaster.DevOpenHelper mHelper) {
    return new DaoMaster(mHelper.getWritableDatabase());
  }

  @Provides
  @Singleton
  public DaoSession provideDaoSession(DaoMaster mDaoMaster) {
    return mDaoMaster.newSession();
  }

  @Provides
  @Singleton
  public UserDao provideUserDao(DaoSession mDaoSession) {
    return mDaoSession.getUserDao();
  }

  @Provides @Singleton
  public PraiseDao providePraiseDao(DaoSession mDaoSession) {
    return mDaoSession.getPraiseDao();
  }

  @Provides
  @Singleton
  public ReplyDao provideReplyDao(DaoSession mDaoSession) {
    return mDaoSession.getReplyDao();
  }


}
