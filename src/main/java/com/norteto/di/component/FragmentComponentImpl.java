/*
 * Implements FragmentComponent for one ActivityComponent supplied through the nested Builder.
 * initialize first wraps the activity component's getters in providers that call the getter on
 * every get() and reject null; these cover the API service, settings, DAOs, Context and Activity.
 * It then builds presenter factories from those providers, and members injectors from the
 * presenters or directly from the providers. Each inject method hands the caller's fragment to its
 * prepared injector. Nothing here is wrapped in DoubleCheck, so this component keeps no instance
 * itself, and any reuse depends on what the ActivityComponent returns.
 */
package com.norteto.di.component;

import android.app.Activity;
import android.content.Context;

import com.norteto.api.ApiService;
import com.norteto.data.db.dao.PraiseDao;
import com.norteto.data.db.dao.ReplyDao;
import com.norteto.data.db.dao.UserDao;
import com.norteto.store.PictureSaver;
import com.norteto.store.PictureSaverFactory;
import com.norteto.store.ShareHelper;
import com.norteto.store.ShareHelperFactory;
import com.norteto.store.UserSettings;
import com.norteto.ui.choice.AllChoiceFragment;
import com.norteto.ui.choice.AllChoiceFragmentMembersInjector;
import com.norteto.ui.choice.AllChoicePresenter;
import com.norteto.ui.choice.AllChoicePresenter_Factory;
import com.norteto.ui.choice.ChoicePresenter;
import com.norteto.ui.choice.ChoicePresenter_Factory;
import com.norteto.ui.choice.DetailChoiceFragment;
import com.norteto.ui.choice.DetailChoiceFragment_MembersInjector;
import com.norteto.ui.login.FillProfileFragment;
import com.norteto.ui.login.FillProfileFragmentMembersInjector;
import com.norteto.ui.login.FillProfilePresenter;
import com.norteto.ui.login.FillProfilePresenter_Factory;
import com.norteto.ui.login.ForgetPwdFragment;
import com.norteto.ui.login.ForgetPwdFragmentMembersInjector;
import com.norteto.ui.login.ForgetPwdPresenter;
import com.norteto.ui.login.ForgetPwdPresenter_Factory;
import com.norteto.ui.login.LoginFragment;
import com.norteto.ui.login.LoginFragmentMembersInjector;
import com.norteto.ui.login.MobileLoginPresenter;
import com.norteto.ui.login.MobileLoginPresenterFactory;
import com.norteto.ui.login.RegisterFragment;
import com.norteto.ui.login.RegisterFragmentMembersInjector;
import com.norteto.ui.login.ThirdPartyLoginPresenter;
import com.norteto.ui.login.ThirdPartyLoginPresenterFactory;
import com.norteto.ui.news.NewsFragment;
import com.norteto.ui.news.NewsFragmentMembersInjector;
import com.norteto.ui.news.PraiseFragment;
import com.norteto.ui.news.PraiseFragmentMembersInjector;
import com.norteto.ui.news.PraisePresenter;
import com.norteto.ui.news.PraisePresenterFactory;
import com.norteto.ui.news.ReplyFragment;
import com.norteto.ui.news.ReplyFragment_MembersInjector;
import com.norteto.ui.news.ReplyPresenterImpl;
import com.norteto.ui.news.ReplyPresenterImpl_Factory;
import com.norteto.ui.news.TopicChatFragment;
import com.norteto.ui.news.TopicChatFragmentMembersInjector;
import com.norteto.ui.profile.ProfileFragment;
import com.norteto.ui.profile.ProfileFragment_MembersInjector;
import com.norteto.ui.profile.ProfilePresenter;
import com.norteto.ui.profile.ProfilePresenter_Factory;
import com.norteto.ui.setting.FeedBackFragment;
import com.norteto.ui.setting.FeedBackFragment_MembersInjector;
import com.norteto.ui.setting.NotifyFragment;
import com.norteto.ui.setting.NotifyFragment_MembersInjector;
import com.norteto.ui.setting.SettingFragment;
import com.norteto.ui.setting.SettingFragment_MembersInjector;
import com.norteto.ui.setting.SettingPresenter;
import com.norteto.ui.setting.SettingPresenter_Factory;
import com.norteto.ui.talk.EditTalkFragment;
import com.norteto.ui.talk.EditTalkFragment_MembersInjector;
import com.norteto.ui.talk.EditTalkPresenter;
import com.norteto.ui.talk.EditTalkPresenter_Factory;
import com.norteto.ui.talk.TalkDetailFragment;
import com.norteto.ui.talk.TalkDetailFragmentInjector;
import com.norteto.ui.talk.TalkDetailPresenter;
import com.norteto.ui.talk.TalkDetailPresenterFactory;
import com.norteto.ui.talk.TalkFragment;
import com.norteto.ui.talk.TalkFragmentInjector;
import com.norteto.ui.talk.TalkPresenter;
import com.norteto.ui.talk.TalkPresenterFactory;
import com.norteto.ui.topic.CreateTopicFragment;
import com.norteto.ui.topic.CreateTopicFragmentMembersInjector;
import com.norteto.ui.topic.CreateTopicPresenter;
import com.norteto.ui.topic.MessageBoardFragment;
import com.norteto.ui.topic.MessageBoardFragmentMembersInjector;
import com.norteto.ui.topic.CreateTopicPresenterFactory;
import com.norteto.ui.topic.MessageBoardPresenter;
import com.norteto.ui.topic.MessageBoardPresenterFactory;
import com.norteto.ui.topic.TopicFragment;
import com.norteto.ui.topic.TopicFragmentMembersInjector;
import com.norteto.ui.topic.TopicPresenter;
import com.norteto.ui.topic.TopicPresenterFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentComponentImpl implements FragmentComponent {
  /**
   * Presenter providers here are not wrapped in DoubleCheck, so this component does not keep
   * presenters between requests.
   */
  private Provider<ProfilePresenter> profilePresenterProvider;

  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

  private Provider<TopicPresenter> topicPresenterProvider;

  private MembersInjector<TopicFragment> topicFragmentMembersInjector;

  /**
   * Assigned late in initialize, right before the praise presenter, which is its only user here.
   */
  private Provider<PraiseDao> praiseDaoProvider;

  private Provider<PraisePresenter> praisePresenterProvider;

  private MembersInjector<PraiseFragment> praiseFragmentMembersInjector;

  /**
   * Used only by the reply presenter provider.
   */
  private Provider<ReplyDao> replyDaoProvider;

  private Provider<ReplyPresenterImpl> replyPresenterImplProvider;

  private MembersInjector<ReplyFragment> replyFragmentMembersInjector;

  /**
   * This is one of three fragment injectors built straight from dependency providers with no
   * presenter; the other two are topic chat and feedback.
   */
  private MembersInjector<NewsFragment> newsFragmentMembersInjector;

  private Provider<MessageBoardPresenter> messageBoardPresenterProvider;

  private MembersInjector<MessageBoardFragment> messageBoardFragmentMembersInjector;

  private MembersInjector<TopicChatFragment> topicChatFragmentMembersInjector;

  /**
   * Shared by the setting and notify fragment injectors.
   */
  private Provider<SettingPresenter> settingPresenterProvider;

  private MembersInjector<SettingFragment> settingFragmentMembersInjector;

  private MembersInjector<NotifyFragment> notifyFragmentMembersInjector;

  private MembersInjector<FeedBackFragment> feedBackFragmentMembersInjector;

  private Provider<ForgetPwdPresenter> forgetPwdPresenterProvider;

  private MembersInjector<ForgetPwdFragment> forgetPwdFragmentMembersInjector;

  /**
   * The four providers from here to contextProvider are assigned first in initialize, because
   * nearly every presenter factory takes them.
   */
  private Provider<ApiService> apiServiceProvider;

  private Provider<UserSettings> userSettingsProvider;

  private Provider<UserDao> userDaoProvider;

  /**
   * Comes from the ActivityComponent's getContext, not from the Activity provider further down.
   */
  private Provider<Context> contextProvider;

  private Provider<ThirdPartyLoginPresenter> thirdPartyLoginPresenterProvider;

  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  private Provider<MobileLoginPresenter> mobileLoginPresenterProvider;

  private MembersInjector<RegisterFragment> registerFragmentMembersInjector;

  private Provider<FillProfilePresenter> fillProfilePresenterProvider;

  private MembersInjector<FillProfileFragment> fillProfileFragmentMembersInjector;

  /**
   * Backs only the detail-choice injector.
   */
  private Provider<ChoicePresenter> choicePresenterProvider;

  /**
   * Assigned just before pictureSaverProvider, its only user here.
   */
  private Provider<Activity> activityProvider;

  /**
   * Built from the Activity and API service providers, and shared by the detail-choice and
   * talk-detail injectors.
   */
  private Provider<PictureSaver> pictureSaverProvider;

  /**
   * Needs only Context, and is shared by the same two injectors as pictureSaverProvider.
   */
  private Provider<ShareHelper> shareHelperProvider;

  private MembersInjector<DetailChoiceFragment> detailChoiceFragmentMembersInjector;

  private Provider<EditTalkPresenter> editTalkPresenterProvider;

  private MembersInjector<EditTalkFragment> editTalkFragmentMembersInjector;

  private Provider<CreateTopicPresenter> createTopicPresenterProvider;

  private MembersInjector<CreateTopicFragment> createTopicFragmentMembersInjector;

  private Provider<TalkPresenter> talkPresenterProvider;

  private MembersInjector<TalkFragment> talkFragmentMembersInjector;

  /**
   * Used by the talk-detail injector together with pictureSaverProvider and shareHelperProvider.
   */
  private Provider<TalkDetailPresenter> talkDetailPresenterProvider;

  private MembersInjector<TalkDetailFragment> talkDetailFragmentMembersInjector;

  /**
   * Built from the API service provider alone.
   */
  private Provider<AllChoicePresenter> allChoicePresenterProvider;

  private MembersInjector<AllChoiceFragment> allChoiceFragmentMembersInjector;

  /**
   * Called only from Builder.build(), which has already rejected a missing ActivityComponent.
   */
  private FragmentComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call receives provider fields by value, so a provider must be assigned before the
   * first line that passes it. That is why the dependency providers come first and the DAO and
   * Activity providers sit right above their users. Moving the praiseDaoProvider block below the
   * praise presenter, for example, would hand that factory null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.apiServiceProvider =
        new Factory<ApiService>() {
          // Captures builder.activityComponent once, so setting another component on the builder
          // after build() does not change this one.
          private final ActivityComponent activityComponent = builder.activityComponent;

          @Override
          public ApiService get() {
            // A null from the ActivityComponent becomes a NullPointerException with this message
            // when the provider is asked for its value.
            return Preconditions.checkNotNull(
                activityComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.userSettingsProvider =
        new Factory<UserSettings>() {
          private final ActivityComponent activityComponent = builder.activityComponent;

          @Override
          public UserSettings get() {
            return Preconditions.checkNotNull(
                activityComponent.getUserSettings(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.userDaoProvider =
        new Factory<UserDao>() {
          private final ActivityComponent activityComponent = builder.activityComponent;

          @Override
          public UserDao get() {
            return Preconditions.checkNotNull(
                activityComponent.getUserDao(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.contextProvider =
        new Factory<Context>() {
          private final ActivityComponent activityComponent = builder.activityComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                activityComponent.getContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Login and register fragments get different presenter types built from the same four
    // providers: API service, settings, user DAO and Context.
    this.thirdPartyLoginPresenterProvider =
        ThirdPartyLoginPresenterFactory.create(
            apiServiceProvider, userSettingsProvider, userDaoProvider, contextProvider);
    this.loginFragmentMembersInjector =
        LoginFragmentMembersInjector.create(thirdPartyLoginPresenterProvider);
    this.mobileLoginPresenterProvider =
        MobileLoginPresenterFactory.create(
            apiServiceProvider, userSettingsProvider, userDaoProvider, contextProvider);
    this.registerFragmentMembersInjector =
        RegisterFragmentMembersInjector.create(mobileLoginPresenterProvider);
    // noOp() means no members of the presenter are filled after construction, so its inputs arrive
    // only through these providers. The same holds for every presenter factory below that is given
    // noOp().
    this.fillProfilePresenterProvider =
        FillProfilePresenter_Factory.create(
            MembersInjectors.<FillProfilePresenter>noOp(),
            apiServiceProvider,
            userSettingsProvider,
            userDaoProvider);
    this.fillProfileFragmentMembersInjector =
        FillProfileFragmentMembersInjector.create(fillProfilePresenterProvider);
    // ChoicePresenter serves only DetailChoiceFragment here, while AllChoiceFragment uses
    // AllChoicePresenter instead.
    this.choicePresenterProvider =
        ChoicePresenter_Factory.create(
            MembersInjectors.<ChoicePresenter>noOp(), apiServiceProvider, userSettingsProvider);
    this.activityProvider =
        new Factory<Activity>() {
          private final ActivityComponent activityComponent = builder.activityComponent;

          @Override
          public Activity get() {
            return Preconditions.checkNotNull(
                activityComponent.getActivity(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Depends on activityProvider, so it must follow the block above.
    this.pictureSaverProvider = PictureSaverFactory.create(activityProvider, apiServiceProvider);
    this.shareHelperProvider = ShareHelperFactory.create(contextProvider);
    // DetailChoiceFragment and TalkDetailFragment receive the same three inputs: a presenter plus
    // the picture saver and share helper providers.
    this.detailChoiceFragmentMembersInjector =
        DetailChoiceFragment_MembersInjector.create(
            choicePresenterProvider, pictureSaverProvider, shareHelperProvider);
    this.editTalkPresenterProvider =
        EditTalkPresenter_Factory.create(
            MembersInjectors.<EditTalkPresenter>noOp(), apiServiceProvider, userSettingsProvider);
    this.editTalkFragmentMembersInjector =
        EditTalkFragment_MembersInjector.create(editTalkPresenterProvider);
    this.createTopicPresenterProvider =
        CreateTopicPresenterFactory.create(
            MembersInjectors.<CreateTopicPresenter>noOp(),
            apiServiceProvider,
            userSettingsProvider);
    this.createTopicFragmentMembersInjector =
        CreateTopicFragmentMembersInjector.create(createTopicPresenterProvider);
    // TalkPresenter also takes Context, unlike the talk-detail presenter below, which takes only
    // the API service and settings.
    this.talkPresenterProvider =
        TalkPresenterFactory.create(
            MembersInjectors.<TalkPresenter>noOp(),
            apiServiceProvider,
            userSettingsProvider,
            contextProvider);
    this.talkFragmentMembersInjector = TalkFragmentInjector.create(talkPresenterProvider);
    this.talkDetailPresenterProvider =
        TalkDetailPresenterFactory.create(
            MembersInjectors.<TalkDetailPresenter>noOp(), apiServiceProvider, userSettingsProvider);
    this.talkDetailFragmentMembersInjector =
        TalkDetailFragmentInjector.create(
            talkDetailPresenterProvider, pictureSaverProvider, shareHelperProvider);
    // Unlike the other presenter factories, this one takes no members injector and only the API
    // service provider.
    this.allChoicePresenterProvider = AllChoicePresenter_Factory.create(apiServiceProvider);
    this.allChoiceFragmentMembersInjector =
        AllChoiceFragmentMembersInjector.create(allChoicePresenterProvider);
    // The profile presenter gets the same four providers as the login presenters, plus a no-op
    // injector in front.
    this.profilePresenterProvider =
        ProfilePresenter_Factory.create(
            MembersInjectors.<ProfilePresenter>noOp(),
            apiServiceProvider,
            userSettingsProvider,
            userDaoProvider,
            contextProvider);
    this.profileFragmentMembersInjector = ProfileFragment_MembersInjector.create(profilePresenterProvider);
    // Takes the same inputs as the talk presenter: API service, settings and Context.
    this.topicPresenterProvider =
            TopicPresenterFactory.create(
                    MembersInjectors.<TopicPresenter>noOp(), apiServiceProvider, userSettingsProvider,
                    contextProvider);
    this.topicFragmentMembersInjector = TopicFragmentMembersInjector.create(topicPresenterProvider);
    // Assigned here rather than with the other ActivityComponent-backed providers; it only has to
    // come before the praise presenter on the next line.
    this.praiseDaoProvider =
        new Factory<PraiseDao>() {
          private final ActivityComponent activityComponent = builder.activityComponent;

          @Override
          public PraiseDao get() {
            return Preconditions.checkNotNull(
                activityComponent.getPraiseDao(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // PraisePresenter takes the praise DAO between the API service and settings providers.
    this.praisePresenterProvider =
        PraisePresenterFactory.create(
            MembersInjectors.<PraisePresenter>noOp(),
            apiServiceProvider,
            praiseDaoProvider,
            userSettingsProvider,
            contextProvider);
    this.praiseFragmentMembersInjector =
        PraiseFragmentMembersInjector.create(praisePresenterProvider);


    // Follows the same placement rule as praiseDaoProvider: it must come before
    // replyPresenterImplProvider.
    this.replyDaoProvider =
        new Factory<ReplyDao>() {
          private final ActivityComponent activityComponent = builder.activityComponent;

          @Override
          public ReplyDao get() {
            return Preconditions.checkNotNull(
                activityComponent.getReplyDao(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // ReplyPresenterImpl takes the reply DAO after settings, an order that differs from the praise
    // presenter's.
    this.replyPresenterImplProvider =
        ReplyPresenterImpl_Factory.create(
            MembersInjectors.<ReplyPresenterImpl>noOp(),
            apiServiceProvider,
            userSettingsProvider,
            replyDaoProvider,
            contextProvider);
    this.replyFragmentMembersInjector =
        ReplyFragment_MembersInjector.create(replyPresenterImplProvider);

    // NewsFragment has no presenter here; its injector takes only the settings provider.
    this.newsFragmentMembersInjector = NewsFragmentMembersInjector.create(userSettingsProvider);
    this.messageBoardPresenterProvider =
        MessageBoardPresenterFactory.create(
            MembersInjectors.<MessageBoardPresenter>noOp(),
            apiServiceProvider,
            userSettingsProvider);
    this.messageBoardFragmentMembersInjector =
        MessageBoardFragmentMembersInjector.create(messageBoardPresenterProvider);
    // TopicChatFragment receives the API service and settings directly, with no presenter in
    // between.
    this.topicChatFragmentMembersInjector =
            TopicChatFragmentMembersInjector.create(apiServiceProvider,
                    userSettingsProvider);

    // Context is passed before settings here, the reverse of the talk, topic and reply presenter
    // calls.
    this.settingPresenterProvider =
        SettingPresenter_Factory.create(
            MembersInjectors.<SettingPresenter>noOp(),
            apiServiceProvider,
            contextProvider,
            userSettingsProvider);
    // Setting and notify fragments are built from one presenter provider, but since it is not
    // cached here, this component does not make them share one presenter instance.
    this.settingFragmentMembersInjector =
            SettingFragment_MembersInjector.create(settingPresenterProvider);
    this.notifyFragmentMembersInjector =
            NotifyFragment_MembersInjector.create(settingPresenterProvider);
    // The feedback fragment takes the API service directly, with no presenter.
    this.feedBackFragmentMembersInjector =
            FeedBackFragment_MembersInjector.create(apiServiceProvider);
    this.forgetPwdPresenterProvider =
        ForgetPwdPresenter_Factory.create(
            MembersInjectors.<ForgetPwdPresenter>noOp(), apiServiceProvider, userSettingsProvider);
    this.forgetPwdFragmentMembersInjector =
        ForgetPwdFragmentMembersInjector.create(forgetPwdPresenterProvider);
  }

  @Override
  public void injectLoginFragment(LoginFragment fragment) {
    // Delegates to the injector built in initialize; the caller creates the fragment, and this
    // only fills its members.
    loginFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectRegisterFragment(RegisterFragment fragment) {
    registerFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectFillProfileFragment(FillProfileFragment fragment) {
    fillProfileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectDetailChoiceFragment(DetailChoiceFragment fragment) {
    // This method and injectTalkDetailFragment draw the picture saver and share helper from the
    // same providers.
    detailChoiceFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectEditTalkFragment(EditTalkFragment fragment) {
    editTalkFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectCreateTopicFragment(CreateTopicFragment fragment) {
    createTopicFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectTalkFragment(TalkFragment fragment) {
    // Goes through TalkFragmentInjector, which holds only the talk presenter provider.
    talkFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectTalkDetailFragment(TalkDetailFragment fragment) {
    talkDetailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectAllChoiceFragment(AllChoiceFragment fragment) {
    allChoiceFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectProfileFragment(ProfileFragment fragment) {
    profileFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectTopicFragment(TopicFragment fragment) {
    topicFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectPraiseFragment(PraiseFragment fragment) {
    praiseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectReplyFragment(ReplyFragment fragment) {
    // The reply fragment's injector holds the presenter implementation provider, not a DAO
    // provider directly.
    replyFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectNewsFragment(NewsFragment fragment) {
    newsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectMessageBoardFragment(MessageBoardFragment fragment) {
    messageBoardFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectTopicChatFragment(TopicChatFragment fragment) {
    // Fills the chat fragment straight from the API service and settings providers.
    topicChatFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectSettingFragment(SettingFragment fragment) {
    // Uses the same presenter provider as injectNotifyFragment.
    settingFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectNotifyFragment(NotifyFragment fragment) {
    notifyFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectFeedBackFragment(FeedBackFragment fragment) {
    feedBackFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectForgetPwdFragment(ForgetPwdFragment fragment) {
    forgetPwdFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Needs only an ActivityComponent. build() throws IllegalStateException if it was never set, and
   * the setter rejects null at once.
   */
  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {}

    public FragmentComponent build() {
      if (activityComponent == null) {
        // Example: FragmentComponentImpl.builder().build() ends here, with the ActivityComponent
        // class name followed by " must be set".
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      // Every build() returns a new component with new providers, each reading the
      // ActivityComponent this builder holds at that moment.
      return new FragmentComponentImpl(this);
    }

    public Builder setActivityComponent(ActivityComponent activityComponent) {
      // Throws NullPointerException on null, so the field is null only if this setter was never
      // called.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
