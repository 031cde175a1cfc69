/*
 * Declares one injection method per fragment screen. Each takes an existing fragment and fills its
 * injected members, and in FragmentComponentImpl all of those members trace back to an
 * ActivityComponent.
 */
package com.norteto.di.component;

import com.norteto.ui.choice.AllChoiceFragment;
import com.norteto.ui.choice.DetailChoiceFragment;
import com.norteto.ui.login.FillProfileFragment;
import com.norteto.ui.login.ForgetPwdFragment;
import com.norteto.ui.login.LoginFragment;
import com.norteto.ui.login.RegisterFragment;
import com.norteto.ui.news.NewsFragment;
import com.norteto.ui.news.PraiseFragment;
import com.norteto.ui.news.ReplyFragment;
import com.norteto.ui.news.TopicChatFragment;
import com.norteto.ui.profile.ProfileFragment;
import com.norteto.ui.setting.FeedBackFragment;
import com.norteto.ui.setting.NotifyFragment;
import com.norteto.ui.setting.SettingFragment;
import com.norteto.ui.talk.EditTalkFragment;
import com.norteto.ui.talk.TalkDetailFragment;
import com.norteto.ui.talk.TalkFragment;
import com.norteto.ui.topic.CreateTopicFragment;
import com.norteto.ui.topic.MessageBoardFragment;
import com.norteto.ui.topic.TopicFragment;

/**
 * Parameters are concrete fragment types, so when a subclass is passed in, only the members of the
 * declared type are filled.
 */
public interface FragmentComponent {

  /**
   * In FragmentComponentImpl, login and register get different presenter types, third-party login
   * and mobile login, built from the same four providers.
   */
  void injectLoginFragment(LoginFragment fragment);
  void injectRegisterFragment(RegisterFragment fragment);
  void injectFillProfileFragment(FillProfileFragment fragment);
  void injectDetailChoiceFragment(DetailChoiceFragment fragment);
  void injectEditTalkFragment(EditTalkFragment fragment);
  void injectCreateTopicFragment(CreateTopicFragment fragment);
  void injectTalkFragment(TalkFragment fragment);
  void injectTalkDetailFragment(TalkDetailFragment fragment);
  void injectAllChoiceFragment(AllChoiceFragment fragment);
  void injectProfileFragment(ProfileFragment fragment);
  void injectTopicFragment(TopicFragment fragment);

  /**
   * Praise and reply fragments get presenters that also take a DAO. NewsFragment gets only
   * settings, and SettingFragment and NotifyFragment are built from the same presenter provider.
   */
  void injectPraiseFragment(PraiseFragment fragment);
  void injectReplyFragment(ReplyFragment fragment);
  void injectNewsFragment(NewsFragment fragment);
  void injectMessageBoardFragment(MessageBoardFragment fragment);
  void injectTopicChatFragment(TopicChatFragment fragment);
  void injectSettingFragment(SettingFragment fragment);
  void injectNotifyFragment(NotifyFragment fragment);
  void injectFeedBackFragment(FeedBackFragment fragment);
  void injectForgetPwdFragment(ForgetPwdFragment fragment);

}
