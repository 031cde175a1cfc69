/*
 * Declares the application-wide dependency set: getters expose the shared network, storage,
 * settings, event bus and manager objects, and one method fills the application's injected
 * members.
 */
package com.norteto.di.component;

import android.content.Context;

import com.norteto.EveryTimeApplication;
import com.norteto.HxManager;
import com.norteto.api.ApiService;
import com.norteto.data.db.dao.PraiseDao;
import com.norteto.data.db.dao.ReplyDao;
import com.norteto.data.db.dao.UserDao;
import com.norteto.store.EventBus;
import com.norteto.store.UserSettings;

import javax.inject.Singleton;

import retrofit2.Retrofit;

/**
 * ActivityComponentImpl reads its non-Activity dependencies through these getters, so a getter
 * that returns null makes those providers throw.
 */
@Singleton
public interface AppComponent {

    //expose
    Context getContext();

    //底层发出，共享这些实例
    Retrofit getRetrofit();

    ApiService getApiService();

    UserSettings getUserSettings();

    EventBus getEventBus();

    UserDao getUserDao();

    PraiseDao getPraiseDao();

    ReplyDao getReplyDao();

    HxManager getHxManager();

    //inject
    void injectEveryTimeApplication(EveryTimeApplication everyTimeApplication);

}
