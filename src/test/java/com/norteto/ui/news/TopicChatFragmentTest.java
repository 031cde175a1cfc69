/*
 * Opens ChatActivity on a seeded chat room under Robolectric and checks room behaviour through the
 * fragment's views. openRoom pages through today's topics until it finds the one whose chat room
 * id is ROOM. It builds the activity as the topic card would, waits for the topic text and returns
 * the card's chat count. It sets controller, activity and chat, which send, lastInRoom and the
 * tests use. send types into the input menu and clicks send; lastInRoom reads the client's stored
 * room conversation.
 */
package com.norteto.ui.news;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.ChatServer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.norteto.AppRule;
import com.norteto.R;
import com.norteto.data.response.LoginResult;
import com.norteto.data.response.Topic;
import com.norteto.ui.login.LoginActivity;
import com.norteto.ui.profile.ProfileFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's topic's chat room: joining with its newest messages, sending (only when logged in), others' messages,
 *  history, senders. */
@RunWith(RobolectricTestRunner.class)
public class TopicChatFragmentTest {

    /**
     * Chat room id of the seed topic; openRoom and lastInRoom both key on it.
     */
    private static final String ROOM = "2016090100001";

    /**
     * Set by openRoom. chat is the top fragment's root view and is reassigned when a test reopens
     * or navigates.
     */
    private ActivityController<ChatActivity> controller;
    private ChatActivity activity;
    private View chat;

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    /** The room of the seed's topic of today, opened as the home screen's topic card opens it; the card's chat count. */
    private int openRoom() throws Exception {
        Topic.ResultBean.TopicinfoBean topic = null;
        // Stops after the first page that holds ROOM; on that page a later match replaces an
        // earlier one.
        for (int page = 0; topic == null; page++) {
            for (Topic.ResultBean.TopicinfoBean each : AppRule.api().getTodayTopic(page).toBlocking().first().getResult().getTopicinfo()) {
                topic = ROOM.equals(each.getChatroom_id()) ? each : topic;
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatType", 3)
                .putExtra("userId", ROOM).putExtra("topic", topic).putExtra("type", topic.getStatus());
        controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        activity = controller.get();
        chat = activity.getTopFragment().getView();
        AppRule.waitFor(() -> AppRule.texts(chat).contains("你最近一次熬夜是为了什么？"));
        // chat_nums is a numeric string; the count lets a test compare it before and after
        // sending.
        return Integer.parseInt(topic.getChat_nums());
    }

    @Test
    public void turningThePhoneWhileTheRoomIsJoinedKeepsTheAppRunning() throws Exception {
        AppRule.logIn("13920050003");
        // No topic extra here: the room is joined from its id alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatType", 3)
                .putExtra("userId", ROOM).putExtra("type", "3");
        // A crash on the main thread goes to its uncaught-exception handler, which ends the app on a device.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // The handler is swapped only around the build and restored in finally, so later tests
        // keep the normal one.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // recreate() right after start() tears the first activity down while the room join is
            // still under way.
            activity = Robolectric.buildActivity(ChatActivity.class, intent).create().start().recreate().get();
            // Messages in the recreated activity's list show that the join's callbacks have run.
            AppRule.waitFor(() -> AppRule.find(activity.getTopFragment().getView(), EaseChatMessageList.class).getCount() > 0);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertNull(crash[0]);
    }

    private void send(String text) {
        // Uses the input menu's own edit text and send button, the path a user's tap takes.
        EaseChatInputMenu input = AppRule.find(chat, EaseChatInputMenu.class);
        input.editText.setText(text);
        input.sendButton.performClick();
    }

    private static EMMessage lastInRoom() {
        // Passing false reads an existing conversation without creating one.
        return EMClient.getInstance().chatManager().getConversation(ROOM, EMConversation.EMConversationType.ChatRoom, false)
                .getLastMessage();
    }

    @Test
    public void loggedOutTheRoomIsNotJoinedAndSendingAsksToLogIn() throws Exception {
        openRoom();
        // Logged out, the join fails with a toast starting with this text.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("进入聊天室失败～"));
        send("你好");
        assertEquals("请先登录～", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Extend-menu item 1 also routes to login when logged out; logged in, it starts
        // ACTION_GET_CONTENT, as the next test shows.
        AppRule.find(chat, EaseChatInputMenu.class).extendMenu.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joinedSendsTextAndEmojiSeesOthersAndOpensASendersProfile() throws Exception {
        LoginResult me = AppRule.logIn("13920050001");
        openRoom();
        send("大家好");
        AppRule.waitFor(() -> AppRule.texts(chat).contains("大家好"));
        // Each sent message carries the sender's nickname in its nickName attribute.
        assertEquals(me.getUser().getNickname(), lastInRoom().getStringAttribute("nickName", null));
        EaseChatInputMenu input = AppRule.find(chat, EaseChatInputMenu.class);
        ((ViewGroup) input.getChildAt(2)).getChildAt(0).performClick();
        assertTrue(lastInRoom().getBooleanAttribute("em_is_big_expression", false));
        input.extendMenu.getChildAt(1).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());

        EMMessage other = EMMessage.createTxtSendMessage("我也在", ROOM);
        other.setFrom("everytime_xiaolu");
        ChatServer.send(other);
        AppRule.waitFor(() -> AppRule.texts(chat).contains("我也在"));
        TextView text = findText(chat, "我也在");
        ((ViewGroup) text.getParent().getParent()).getChildAt(0).performClick();
        AppRule.waitFor(() -> activity.getTopFragment() instanceof ProfileFragment
                && AppRule.texts(activity.getTopFragment().getView()).contains("小鹿"));

        // 私信 from the sender's profile reaches the seed user's own chat account.
        activity.getTopFragment().getView().findViewById(R.id.ll_message).performClick();
        AppRule.waitFor(() -> activity.getTopFragment() instanceof TopicChatFragment);
        chat = activity.getTopFragment().getView();
        send("你好小鹿");
        // Logging in as the seed user shows where the message landed: a one-to-one conversation
        // named by the sender's chat name.
        AppRule.chatLogIn("everytime_xiaolu", "everytime_xiaolu");
        assertEquals("你好小鹿", EMClient.getInstance().chatManager().getConversation(me.getUser().getHx_username(),
                EMConversation.EMConversationType.Chat, false).getLastMessage().getBody().toString());
    }

    @Test
    public void theRoomShowsItsNewestMessagesOnEntryAndOlderOnesFromTheServerOnAPull() throws Exception {
        AppRule.logIn("13920050002");
        int chats = openRoom();
        AppRule.waitFor(() -> AppRule.texts(chat).containsAll(Arrays.asList("今晚一定早睡", "小鹿", "每当编辑部")));
        // Ten sends fill the newest page, so on re-entry the seed messages are not shown until a
        // pull.
        for (int i = 1; i <= 10; i++) {
            send("第" + i + "条");
        }
        // Destroying the activity leaves the room, so openRoom rejoins and loads from the server.
        controller.pause().stop().destroy();

        // Back in the room, the ten sent fill the newest page and the card counts them; a pull brings the rest.
        assertEquals(chats + 10, openRoom());
        EaseChatMessageList messages = AppRule.find(chat, EaseChatMessageList.class);
        assertEquals("第1条", messages.getItem(0).getBody().toString());
        assertFalse(AppRule.texts(chat).contains("今晚一定早睡"));
        messages.setSelection(0);
        AppRule.waitFor(() -> messages.getFirstVisiblePosition() == 0);
        // The refresh listener is a private field, so it is read by reflection and called as a
        // pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(AppRule.find(chat, SwipeRefreshLayout.class))).onRefresh();
        // Idling 600 ms lets the load that the refresh delays run.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppRule.waitFor(() -> AppRule.texts(chat).contains("今晚一定早睡"));
        // After the pull, the first item is the room's oldest message.
        assertEquals("今天的话题开始啦，欢迎大家来聊", messages.getItem(0).getBody().toString());
    }

    /**
     * Depth-first search for a TextView whose text equals the given one; returns null if there is
     * none.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
