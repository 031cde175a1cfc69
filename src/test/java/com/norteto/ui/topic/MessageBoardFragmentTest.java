/*
 * Checks MessageBoardFragment, shown by ChatActivity, for a topic found by endedTopic(). It covers
 * the header, message order, loading older messages, posting, and opening a poster's profile.
 * post() logs in, writes the messages to that topic, and returns the topic as listed afterwards,
 * so the title and member count match the screen. open() puts the topic, its chat room id and its
 * status in the intent, then waits for a given message to appear.
 */
package com.norteto.ui.topic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norteto.AppRule;
import com.norteto.R;
import com.norteto.data.response.Topic;
import com.norteto.ui.news.ChatActivity;
import com.norteto.ui.profile.ProfileFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.norteto.AppRule.api;
import static com.norteto.AppRule.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message board of an ended topic, opened as a topic card's chat opens it. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoardFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    /** A topic that ended (not created today), as the server lists it. */
    static Topic.ResultBean.TopicinfoBean endedTopic() {
        // Scans topic pages 0, 1, 2 and so on and returns the first topic whose status is not "3";
        // there is no page bound, so the scan ends only on a match.
        for (int page = 0; ; page++) {
            for (Topic.ResultBean.TopicinfoBean topic : api().getTodayTopic(page).toBlocking().first().getResult().getTopicinfo()) {
                if (!"3".equals(topic.getStatus())) {
                    return topic;
                }
            }
        }
    }

    /** Logs the mobile in and posts the messages to the ended topic; returns the topic as then listed. */
    static Topic.ResultBean.TopicinfoBean post(String mobile, String... messages) {
        AppRule.logIn(mobile);
        String topicId = endedTopic().getId();
        for (String message : messages) {
            api().publishBbs(topicId, settings().getUid(), message, settings().getToken()).toBlocking().first();
        }
        // Fetched again after posting, so the returned topic reflects the board as it now stands.
        return endedTopic();
    }

    static MessageBoardFragment open(Topic.ResultBean.TopicinfoBean topic, String shows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatType", 3)
                .putExtra("userId", topic.getChatroom_id()).putExtra("topic", topic).putExtra("type", topic.getStatus());
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        MessageBoardFragment fragment = (MessageBoardFragment) activity.getTopFragment();
        AppRule.waitFor(() -> rows(fragment).contains(shows));
        return fragment;
    }

    static List<String> rows(MessageBoardFragment fragment) {
        return AppRule.texts(fragment.mRvMsgbrd);
    }

    static void send(MessageBoardFragment fragment, String text) throws Exception {
        fragment.mEtComment.setText(text);
        fragment.mBtnSend.performClick();
        // The always-true wait lets the main looper run once after the click.
        AppRule.waitFor(() -> true);
    }

    @Test
    public void opensOnTheNewestMessagesAndSaysTheTopicEnded() throws Exception {
        Topic.ResultBean.TopicinfoBean topic = post("13910020301", "最早", "最新");
        MessageBoardFragment fragment = open(topic, "最新");
        assertEquals(topic.getTopic_title(), fragment.mToolbarTitle.getText().toString());
        assertEquals(topic.getTopic_nums(), fragment.mTvMember.getText().toString());
        List<String> rows = rows(fragment);
        // Newest at the bottom: the last laid-out child holds 最新, and 最早 is above it.
        assertTrue(AppRule.texts(fragment.mRvMsgbrd.getChildAt(fragment.mRvMsgbrd.getChildCount() - 1)).contains("最新"));
        assertTrue(rows.indexOf("最早") < rows.indexOf("最新"));
        assertTrue(rows.contains("每当用户" + settings().getUid()));
        assertEquals("话题已结束", ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText());
    }

    @Test
    public void scrollingUpToTheTopBringsOlderMessages() throws Exception {
        String[] messages = new String[11];
        for (int i = 0; i < messages.length; i++) {
            messages[i] = "往前翻" + i;
        }
        MessageBoardFragment fragment = open(post("13910020302", messages), "往前翻10");
        // Of the eleven messages, only the ten newest are loaded at first, so index 0 is 往前翻1.
        // Scrolling far up puts the older page before them, which places 往前翻0 eleven from the end.
        assertEquals("往前翻1", fragment.messages.get(0).getMessage());
        fragment.mRvMsgbrd.scrollBy(0, -100000);
        AppRule.waitFor(() -> fragment.messages.size() > 10);
        assertEquals("往前翻0", fragment.messages.get(fragment.messages.size() - 11).getMessage());
    }

    @Test
    public void postingNeedsALoginAndTextAndReloadsTheBoard() throws Exception {
        MessageBoardFragment fragment = open(post("13910020303", "已有留言"), "已有留言");
        send(fragment, "");
        // An empty message is rejected with a toast; a real one reloads the board, toasts success
        // and clears the input; without a token the send is refused.
        assertEquals("留言不能为空～", ShadowToast.getTextOfLatestToast());
        send(fragment, "我的新留言");
        AppRule.waitFor(() -> rows(fragment).contains("我的新留言"));
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", fragment.mEtComment.getText().toString());

        settings().setToken(null);
        send(fragment, "又一条");
        assertEquals("请先登录～", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAvatarOpensThePostersProfile() throws Exception {
        MessageBoardFragment fragment = open(post("13910020304", "看我主页"), "看我主页");
        RecyclerView list = fragment.mRvMsgbrd;
        // The last child is the newest message, this user's own; its avatar pushes ProfileFragment
        // into the same ChatActivity.
        View mine = list.getChildAt(list.getChildCount() - 1);
        mine.findViewById(R.id.iv_avatar).performClick();
        AppRule.waitFor(() -> ((ChatActivity) fragment.getActivity()).getTopFragment() instanceof ProfileFragment);
    }
}
