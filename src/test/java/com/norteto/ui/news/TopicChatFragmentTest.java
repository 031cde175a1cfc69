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
import com.norteto.EveryTimeApplication;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's topic's chat room: joining, sending (only when logged in), others' messages, history, senders. */
@RunWith(RobolectricTestRunner.class)
public class TopicChatFragmentTest {

    private static final String ROOM = "2016090100001";

    private ChatActivity activity;
    private View chat;

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    /** The room of the seed's topic of today, opened as the home screen's topic card opens it. */
    private void openRoom() throws Exception {
        Topic.ResultBean.TopicinfoBean topic = null;
        for (int page = 0; topic == null; page++) {
            for (Topic.ResultBean.TopicinfoBean each : ((EveryTimeApplication) RuntimeEnvironment.getApplication())
                    .getAppComponent().getApiService().getTodayTopic(page).toBlocking().first().getResult().getTopicinfo()) {
                topic = ROOM.equals(each.getChatroom_id()) ? each : topic;
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatType", 3)
                .putExtra("userId", ROOM).putExtra("topic", topic).putExtra("type", topic.getStatus());
        activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        chat = activity.getTopFragment().getView();
        AppRule.waitFor(() -> AppRule.texts(chat).contains("你最近一次熬夜是为了什么？"));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }

    private void send(String text) {
        EaseChatInputMenu input = find(chat, EaseChatInputMenu.class);
        input.editText.setText(text);
        input.sendButton.performClick();
    }

    private static EMMessage lastInRoom() {
        return EMClient.getInstance().chatManager().getConversation(ROOM, EMConversation.EMConversationType.ChatRoom, false)
                .getLastMessage();
    }

    @Test
    public void loggedOutTheRoomIsNotJoinedAndSendingAsksToLogIn() throws Exception {
        openRoom();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("进入聊天室失败～"));
        send("你好");
        assertEquals("请先登录～", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        find(chat, EaseChatInputMenu.class).extendMenu.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joinedSendsTextAndEmojiSeesOthersAndOpensASendersProfile() throws Exception {
        LoginResult me = AppRule.logIn("13920050001");
        openRoom();
        send("大家好");
        AppRule.waitFor(() -> AppRule.texts(chat).contains("大家好"));
        assertEquals(me.getUser().getNickname(), lastInRoom().getStringAttribute("nickName", null));
        EaseChatInputMenu input = find(chat, EaseChatInputMenu.class);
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
    }

    @Test
    public void pullingDownLoadsTheRoomsHistoryFromTheServer() throws Exception {
        AppRule.logIn("13920050002");
        openRoom();
        send("我来了");
        AppRule.waitFor(() -> AppRule.texts(chat).contains("我来了"));
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(find(chat, SwipeRefreshLayout.class))).onRefresh();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppRule.waitFor(() -> AppRule.texts(chat).contains("今晚一定早睡"));
        assertEquals("今天的话题开始啦，欢迎大家来聊", find(chat, EaseChatMessageList.class).getItem(0).getBody().toString());
    }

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
