/*
 * Implements AppComponent from an AppModule plus network, database and manager modules. initialize
 * wraps every factory in DoubleCheck, so each dependency is built lazily on its first get() and
 * reused for the life of this component. Two chains run through it. The first goes from
 * OkHttpClient to Retrofit to ApiService. The second goes from Context to the DevOpenHelper,
 * DaoMaster and DaoSession behind the three DAOs. HxManager draws on Context, ApiService and
 * UserSettings, and is the only provider the application injector receives.
 */
package com.norteto.di.component;

import android.content.Context;

import com.norteto.EveryTimeApplication;
import com.norteto.EveryTimeApplication_MembersInjector;
import com.norteto.HxManager;
import com.norteto.api.ApiService;
import com.norteto.data.db.dao.DaoMaster;
import com.norteto.data.db.dao.DaoSession;
import com.norteto.data.db.dao.PraiseDao;
import com.norteto.data.db.dao.ReplyDao;
import com.norteto.data.db.dao.UserDao;
import com.norteto.di.module.AppModule;
import com.norteto.di.module.EventBusFactory;
import com.norteto.di.module.ContextFactory;
import com.norteto.di.module.DaoMasterFactory;
import com.norteto.di.module.DaoSessionFactory;
import com.norteto.di.module.HxManagerFactory;
import com.norteto.di.module.DatabaseModule;
import com.norteto.di.module.DevOpenHelperFactory;
import com.norteto.di.module.ManagerModule;
import com.norteto.di.module.NetworkModule;
import com.norteto.di.module.OkHttpClientFactory;
import com.norteto.di.module.PraiseDaoFactory;
import com.norteto.di.module.ReplyDaoFactory;
import com.norteto.di.module.UserSettingsFactory;
import com.norteto.di.module.UserDaoFactory;
import com.norteto.di.module.ApiServiceFactory;
import com.norteto.di.module.RetrofitFactory;
import com.norteto.store.EventBus;
import com.norteto.store.UserSettings;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
  private Provider<Context> contextProvider;

  /**
   * Used only to build Retrofit; no getter exposes it.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<UserSettings> userSettingsProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<DaoMaster.DevOpenHelper> devOpenHelperProvider;

  private Provider<DaoMaster> daoMasterProvider;

  private Provider<DaoSession> daoSessionProvider;

  private Provider<UserDao> userDaoProvider;

  private Provider<PraiseDao> praiseDaoProvider;

  private Provider<ReplyDao> replyDaoProvider;

  private Provider<HxManager> hxManagerProvider;

  private MembersInjector<EveryTimeApplication> everyTimeApplicationMembersInjector;

  /**
   * Reached only from Builder.build(), after all four modules are non-null.
   */
  private AppComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call takes the provider fields it depends on as values, so every provider is
   * assigned before the first line that passes it. Context comes before the open helper, Retrofit
   * before ApiService, and the DaoSession before the three DAOs. Reordering would give a factory a
   * null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.contextProvider =
        DoubleCheck.provider(ContextFactory.create(builder.appModule));
    this.okHttpClientProvider =
        DoubleCheck.provider(OkHttpClientFactory.create(builder.appModule));
    // The OkHttpClient provider passed here is the cached one, so any client Retrofit obtains from
    // it is the single instance this component holds.
    this.retrofitProvider =
        DoubleCheck.provider(
            RetrofitFactory.create(builder.networkModule, okHttpClientProvider));
    this.apiServiceProvider =
        DoubleCheck.provider(
            ApiServiceFactory.create(builder.networkModule, retrofitProvider));
    this.userSettingsProvider =
        DoubleCheck.provider(UserSettingsFactory.create(builder.appModule));
    this.eventBusProvider =
        DoubleCheck.provider(EventBusFactory.create(builder.appModule));
    this.devOpenHelperProvider =
        DoubleCheck.provider(
            DevOpenHelperFactory.create(builder.databaseModule, contextProvider));
    this.daoMasterProvider =
        DoubleCheck.provider(
            DaoMasterFactory.create(builder.databaseModule, devOpenHelperProvider));
    // The three DAO providers below all take this session provider, so they draw from one cached
    // DaoSession.
    this.daoSessionProvider =
        DoubleCheck.provider(
            DaoSessionFactory.create(builder.databaseModule, daoMasterProvider));
    this.userDaoProvider =
        DoubleCheck.provider(
            UserDaoFactory.create(builder.databaseModule, daoSessionProvider));
    this.praiseDaoProvider =
        DoubleCheck.provider(
            PraiseDaoFactory.create(builder.databaseModule, daoSessionProvider));
    this.replyDaoProvider =
        DoubleCheck.provider(
            ReplyDaoFactory.create(builder.databaseModule, daoSessionProvider));
    // Because these providers are cached, any Context, ApiService or UserSettings that HxManager
    // takes from them is the same instance the getters below return.
    this.hxManagerProvider =
        DoubleCheck.provider(
            HxManagerFactory.create(
                builder.managerModule, contextProvider, apiServiceProvider, userSettingsProvider));
    // The application injector is given only the HxManager provider.
    this.everyTimeApplicationMembersInjector =
        EveryTimeApplication_MembersInjector.create(hxManagerProvider);
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public Retrofit getRetrofit() {
    return retrofitProvider.get();
  }

  @Override
  public ApiService getApiService() {
    return apiServiceProvider.get();
  }

  @Override
  public UserSettings getUserSettings() {
    return userSettingsProvider.get();
  }

  @Override
  public EventBus getEventBus() {
    return eventBusProvider.get();
  }

  @Override
  public UserDao getUserDao() {
    return userDaoProvider.get();
  }

  @Override
  public PraiseDao getPraiseDao() {
    return praiseDaoProvider.get();
  }

  @Override
  public ReplyDao getReplyDao() {
    return replyDaoProvider.get();
  }

  @Override
  public HxManager getHxManager() {
    return hxManagerProvider.get();
  }

  @Override
  public void injectEveryTimeApplication(EveryTimeApplication everyTimeApplication) {
    everyTimeApplicationMembersInjector.injectMembers(everyTimeApplication);
  }

  /**
   * Only the AppModule must be supplied. There is no setter for the other three modules, so
   * build() creates them with their no-argument constructors.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private DatabaseModule databaseModule;

    private ManagerModule managerModule;

    private Builder() {}

    public AppComponent build() {
      // Example: builder().build() with no setAppModule call throws IllegalStateException here,
      // before any default module is created.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // A second build() on the same builder reuses the modules created by the first, though each
      // call returns a new component with its own caches.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (managerModule == null) {
        this.managerModule = new ManagerModule();
      }
      return new AppComponentImpl(this);
    }

    public Builder setAppModule(AppModule appModule) {
      // Rejects null with NullPointerException, so appModule is null only when this setter was
      // never called.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
