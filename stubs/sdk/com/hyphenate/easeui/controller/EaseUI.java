// Stand-in for EaseUI's EaseUI controller (the Hyphenate chat SDK's UI module, not served by any registry): holds
// the providers the app sets and the notifier.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.Map;

import rx.Observable;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();

    private EaseNotifier notifier;
    private EaseSettingsProvider settingsProvider;
    private EaseUserProfileProvider userProfileProvider;
    private EaseEmojiconInfoProvider emojiconInfoProvider;

    public static EaseUI getInstance() {
        return instance;
    }

    /** Called once per process by the app; a new notifier starts its sender and message counts afresh. */
    public synchronized boolean init(Context context, EMOptions options) {
        // This stub ignores options and sets up no chat client, unlike EaseUI, whose init also
        // initializes the client with these options.
        notifier = new EaseNotifier(context.getApplicationContext());
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProfileProvider) {
        this.userProfileProvider = userProfileProvider;
    }

    public EaseEmojiconInfoProvider getEmojiconInfoProvider() {
        return emojiconInfoProvider;
    }

    public void setEmojiconInfoProvider(EaseEmojiconInfoProvider emojiconInfoProvider) {
        this.emojiconInfoProvider = emojiconInfoProvider;
    }

    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }

    public interface EaseUserProfileProvider {
        String getOwnNick();

        String getOwnAvatar();

        String getOwnUsername();

        void cacheUser(String username, EaseUser user);

        Observable<EaseUser> getUser(String username);

        boolean isLogined();
    }

    public interface EaseEmojiconInfoProvider {
        EaseEmojicon getEmojiconInfo(String identityCode);

        Map<String, Object> getTextEmojiconMapping();
    }
}
