/*
 * Tests the app's chat wiring end to end against the local ApiServer and ChatServer. Users are
 * created by SMS login, and messages are injected through ChatServer.send. The tests then read the
 * news badge, the posted notifications and the chat screens. The first test covers the badge, the
 * counts in the notification text, and sound versus vibrate. It also checks that turning chat off
 * stops notifications but not the badge. The second test covers the peer's nick, the nick and
 * avatar stamped on sent messages, and that the nick is not fetched again. The third covers emoji
 * lookup by code.
 */
package com.norteto;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.hyphenate.chat.ChatServer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EmojiconExampleGroupData;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.norteto.api.ApiService;
import com.norteto.data.response.LoginResult;
import com.norteto.store.RequestSigner;
import com.norteto.store.UserSettings;
import com.norteto.ui.main.MainActivity;
import com.norteto.ui.news.ChatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What HxManager joins to the chat service: new-message news and notifications, chat identities, emojis. */
@RunWith(RobolectricTestRunner.class)
public class HxManagerTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    private static void receive(String from, String text) {
        // The message is addressed to the logged-in user, and setFrom makes it arrive as if sent
        // by from.
        EMMessage message = EMMessage.createTxtSendMessage(text, EMClient.getInstance().getCurrentUser());
        message.setFrom(from);
        ChatServer.send(message);
    }

    private static ChatActivity openChat(String hxUsername) {
        // The extras are passed as given: the "userId" value is the peer's chat username.
        Intent intent = new Intent().putExtra("type", "3").putExtra("chatType", 1).putExtra("userId", hxUsername);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    @Test
    public void incomingMessageLightsTheNewsBadgeAndNotifiesAsTheSettingsAllow() throws Exception {
        String sender = AppRule.logIn("13900000201").getUser().getHx_username();
        // Logging in the second number switches the chat client to it, so the first user becomes a
        // sender to the second.
        AppRule.logIn("13900000202");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView badge = (TextView) ((NavigationView) home.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_news).getActionView();
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);

        receive(sender, "在吗");
        // The badge text changing is the sign that the message was handled; notifications are read
        // only after that.
        AppRule.waitFor(() -> "●".equals(badge.getText().toString()));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("每当", notification.extras.getString(Notification.EXTRA_TITLE));
        // The text counts senders and messages; a second message from the same sender makes it 1
        // sender and 2 messages.
        assertEquals("1个人发来了1条信息", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("在吗", notification.tickerText.toString());
        // With the settings as logIn leaves them, only sound is requested.
        assertEquals(Notification.DEFAULT_SOUND, notification.defaults);
        Intent launch = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, launch.getFlags());

        UserSettings settings = AppRule.settings();
        // Settings are changed between messages, so the next notification must reflect them
        // without any restart.
        settings.setSound(0);
        settings.setVibrate(1);
        receive(sender, "人呢");
        notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("1个人发来了2条信息", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Notification.DEFAULT_VIBRATE, notification.defaults);

        settings.setChat(0);
        // The manager and the badge are reset first, so the badge lighting and the empty
        // notification list are both seen fresh.
        manager.cancelAll();
        badge.setText("");
        receive(sender, "睡了？");
        AppRule.waitFor(() -> "●".equals(badge.getText().toString()));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void chatShowsThePeersNickFromTheServerOnceAndStampsOwnNickAndAvatar() throws Exception {
        ApiService api = AppRule.api();
        // Sets the user's own nick and avatar, then the peer's nick, each signed with that user's
        // mix value; logging back in as the first number makes that user the chat client's user.
        LoginResult me = AppRule.logIn("13900000211");
        String avatar = AppRule.server().baseUrl() + "seed/me.png";
        api.setUserInfo(me.getUser().getId(), avatar, "阿明", 0, "", RequestSigner.sign(me.getMix())).toBlocking().first();
        LoginResult peer = AppRule.logIn("13900000212");
        String peerHx = peer.getUser().getHx_username();
        api.setUserInfo(peer.getUser().getId(), "", "小林", 0, "", RequestSigner.sign(peer.getMix()))
                .toBlocking().first();
        AppRule.logIn("13900000211");

        final ChatActivity chat = openChat(peerHx);
        // The peer's nick comes from the server, so the test waits until it is on screen.
        AppRule.waitFor(() -> AppRule.texts(chat.getWindow().getDecorView()).contains("小林"));
        EaseChatInputMenu input = AppRule.find(chat.getWindow().getDecorView(), EaseChatInputMenu.class);
        input.editText.setText("你好");
        input.sendButton.performClick();
        EMMessage sent = EMClient.getInstance().chatManager()
                .getConversation(peerHx, EMConversation.EMConversationType.Chat, false).getLastMessage();
        assertEquals("阿明", sent.getStringAttribute("nickName", null));
        assertEquals(avatar, sent.getStringAttribute("avator", null));

        // The nick is kept from the first look-up: a later change on the server is not fetched again.
        api.setUserInfo(peer.getUser().getId(), "", "小林林", 0, "", RequestSigner.sign(peer.getMix()))
                .toBlocking().first();
        final ChatActivity again = openChat(peerHx);
        // Once the raw chat username is no longer shown, a nick has replaced it; seeing the old
        // nick proves there was no second lookup.
        AppRule.waitFor(() -> !AppRule.texts(again.getWindow().getDecorView()).contains(peerHx));
        assertTrue(AppRule.texts(again.getWindow().getDecorView()).contains("小林"));
    }

    @Test
    public void emojiLookUpFindsAnEmojiByItsCodeAndNoneForAnUnknownCode() {
        // Takes one emoji from the example group and looks it up by its own identity code,
        // expecting the same instance back.
        EaseEmojicon wink = EmojiconExampleGroupData.getData().getEmojiconList().get(2);
        EaseUI.EaseEmojiconInfoProvider emojis = EaseUI.getInstance().getEmojiconInfoProvider();
        assertSame(wink, emojis.getEmojiconInfo(wink.getIdentityCode()));
        // A code with no emoji yields null rather than an exception.
        assertNull(emojis.getEmojiconInfo("em_9999"));
    }
}
