/*
 * Implements ActivityComponent on top of an AppComponent and an ActivityModule, both given through
 * the nested Builder. initialize wires one Provider per dependency. The Activity comes from the
 * module and is cached once per component. Every other dependency is fetched from the AppComponent
 * on each get() and checked for null. The main-activity presenter provider is assembled from those
 * providers and handed to the main-activity members injector. Calls run in this order: the Builder
 * setters, then build(), then getters or inject methods.
 */
package com.norteto.di.component;

import android.app.Activity;
import android.content.Context;

import com.norteto.api.ApiService;
import com.norteto.data.db.dao.PraiseDao;
import com.norteto.data.db.dao.ReplyDao;
import com.norteto.data.db.dao.UserDao;
import com.norteto.HxManager;
import com.norteto.di.module.ActivityFactory;
import com.norteto.di.module.ActivityModule;
import com.norteto.store.EventBus;
import com.norteto.store.UserSettings;
import com.norteto.ui.main.MainActivity;
import com.norteto.ui.main.MainActivityPresenter;
import com.norteto.ui.main.MainActivityPresenter_Factory;
import com.norteto.ui.main.MainActivity_MembersInjector;
import com.norteto.ui.news.NewsActivity;
import com.norteto.ui.news.NewsActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ActivityComponentImpl implements ActivityComponent {
  /**
   * Wrapped in DoubleCheck, so the first get() calls the module factory and every later get() on
   * this component returns that same Activity.
   */
  private Provider<Activity> activityProvider;

  /**
   * Not cached here, like every AppComponent-backed provider below: each get() asks the
   * AppComponent again, so whether the same instance comes back depends on that component.
   */
  private Provider<Context> contextProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<UserSettings> userSettingsProvider;

  private Provider<UserDao> userDaoProvider;

  private Provider<PraiseDao> praiseDaoProvider;

  private Provider<ReplyDao> replyDaoProvider;

  /**
   * Not wrapped in DoubleCheck, so this component does not keep a presenter between get() calls.
   */
  private Provider<MainActivityPresenter> mainActivityPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<NewsActivity> newsActivityMembersInjector;

  private Provider<Retrofit> retrofitProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<HxManager> hxManagerProvider;

  /**
   * Reached only through Builder.build(), which has already checked both inputs; the assert runs
   * only when JVM assertions are enabled.
   */
  private ActivityComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call receives provider fields as values, so a provider must be
   * assigned before any line that passes it on. Moving the presenter factory above the providers
   * it takes would hand it null references.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.activityProvider =
        DoubleCheck.provider(ActivityFactory.create(builder.activityModule));
    this.contextProvider =
        new Factory<Context>() {
          // Copies builder.appComponent at initialize time, so setting another AppComponent on the
          // builder afterwards does not affect this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            // A null result from the AppComponent becomes a NullPointerException with this message
            // instead of being passed on to the caller.
            return Preconditions.checkNotNull(
                appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.retrofitProvider =
        new Factory<Retrofit>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Retrofit get() {
            return Preconditions.checkNotNull(
                appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.apiServiceProvider =
        new Factory<ApiService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.userSettingsProvider =
        new Factory<UserSettings>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserSettings get() {
            return Preconditions.checkNotNull(
                appComponent.getUserSettings(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.eventBusProvider =
        new Factory<EventBus>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EventBus get() {
            return Preconditions.checkNotNull(
                appComponent.getEventBus(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.userDaoProvider =
        new Factory<UserDao>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserDao get() {
            return Preconditions.checkNotNull(
                appComponent.getUserDao(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.praiseDaoProvider =
        new Factory<PraiseDao>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PraiseDao get() {
            return Preconditions.checkNotNull(
                appComponent.getPraiseDao(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.replyDaoProvider =
        new Factory<ReplyDao>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ReplyDao get() {
            return Preconditions.checkNotNull(
                appComponent.getReplyDao(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.hxManagerProvider =
        new Factory<HxManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public HxManager get() {
            return Preconditions.checkNotNull(
                appComponent.getHxManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // noOp() means no members of the presenter are filled after construction; its inputs come only
    // through these four providers, with the cached Activity last.
    this.mainActivityPresenterProvider =
        MainActivityPresenter_Factory.create(
            MembersInjectors.<MainActivityPresenter>noOp(),
            apiServiceProvider,
            userSettingsProvider,
            userDaoProvider,
            activityProvider);
    // MainActivity receives a presenter provider and the settings provider, while NewsActivity on
    // the next line receives only the settings provider.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(mainActivityPresenterProvider, userSettingsProvider);
    this.newsActivityMembersInjector = NewsActivityMembersInjector.create(userSettingsProvider);
  }

  @Override
  public Activity getActivity() {
    return activityProvider.get();
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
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
  public void injectMainActivity(MainActivity activity) {
    // Delegates to the injector wired in initialize; the caller supplies the activity instance,
    // and this only fills its members.
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectNewsActivity(NewsActivity activity) {
    newsActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the two required inputs. Both setters reject null at once, and build() fails with
   * IllegalStateException naming whichever input is still unset.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    public ActivityComponent build() {
      // Example: calling only setAppComponent(...) and then build() stops here, with the
      // ActivityModule class name followed by " must be set".
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // Each build() creates a new component with its own DoubleCheck cache, so two components
      // from one builder do not share an Activity instance.
      return new ActivityComponentImpl(this);
    }

    public Builder setActivityModule(ActivityModule activityModule) {
      // Preconditions.checkNotNull throws NullPointerException for null, so an unset field can
      // only mean this setter was never called.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
