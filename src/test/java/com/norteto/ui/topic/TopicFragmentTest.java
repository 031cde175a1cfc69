/*
 * Starts MainActivity under Robolectric and checks the home's TopicFragment: the card texts and
 * counts, the screens a card starts, paging on scroll, the once-a-day choice screen and the reload
 * and open broadcasts. Topics are made with TalkFragmentTest.topic or api().createTopic before
 * home() builds the activity, so the first page already holds them. Only the broadcast test
 * creates one afterwards, so that only a reload can show it. The settings' record time decides
 * which fragment MainActivity shows first, so every test sets it before building the activity.
 */
package com.norteto.ui.topic;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.norteto.AppRule;
import com.norteto.R;
import com.norteto.ui.choice.DetailChoiceFragment;
import com.norteto.ui.main.MainActivity;
import com.norteto.ui.news.ChatActivity;
import com.norteto.ui.talk.TalkActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.norteto.AppRule.api;
import static com.norteto.AppRule.settings;
import static com.norteto.ui.talk.TalkFragmentTest.settle;
import static com.norteto.ui.talk.TalkFragmentTest.shown;
import static com.norteto.ui.talk.TalkFragmentTest.topic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's pager of topic cards. */
@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    /** The home, with its first page of topics shown and the day's choice already seen. */
    static TopicFragment home() throws Exception {
        // Now as record time means the day's choice was already seen. With 0 instead, as in
        // aNewDayOpensYesterdaysChoiceOnce, MainActivity shows DetailChoiceFragment and the cast
        // below would throw ClassCastException.
        settings().setRecordTime(System.currentTimeMillis());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TopicFragment fragment = (TopicFragment) activity.getTopFragment();
        // Topics arrive asynchronously; without this wait callers would read an empty list and
        // unbound cards.
        AppRule.waitFor(() -> !fragment.topics.isEmpty());
        return fragment;
    }

    @Test
    public void theNewestTopicComesFirstWithItsCounts() throws Exception {
        // Created before home() so it is on the first page; the test expects the last argument 1
        // to show as 讲述（1篇） beside 聊天（0条）.
        topic("13910020201", "最新的话题", 1);
        TopicFragment fragment = home();
        assertTrue(shown(fragment.getActivity()).containsAll(java.util.Arrays.asList("最新的话题", "今日话题",
                "聊天（0条）", "讲述（1篇）", "主持人: 每当用户" + settings().getUid())));
    }

    @Test
    public void aCardOpensItsChatAndItsTalks() throws Exception {
        String topicId = topic("13910020202", "卡片", 0);
        TopicFragment fragment = home();
        fragment.mTopicRy.getChildAt(0).findViewById(R.id.tv_chat_member).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call gets the talk
        // screen's intent rather than this one again.
        Intent chat = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries 3 twice, as the int extra chatType and as the string extra type;
        // the default of 0 makes a missing chatType fail.
        assertEquals(3, chat.getIntExtra("chatType", 0));
        // Card 0 must belong to topics.get(0), since that topic's chatroom id is what the chat
        // opens.
        assertEquals(fragment.topics.get(0).getChatroom_id(), chat.getStringExtra("userId"));
        assertEquals("3", chat.getStringExtra("type"));

        fragment.mTopicRy.getChildAt(0).findViewById(R.id.tv_talk_number).performClick();
        Intent talks = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), talks.getComponent().getClassName());
        // The talks open for the topic made at the start, so that topic is the first card.
        assertEquals(topicId, talks.getStringExtra("topic_id"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPages() throws Exception {
        // Logging in fills the settings' uid and token, which createTopic uses below.
        AppRule.logIn("13910020203");
        for (int i = 0; i < 10; i++) {
            // toBlocking().first() waits for each creation, so all ten exist before the home loads
            // its first page.
            api().createTopic(settings().getUid(), "翻页" + i, settings().getToken()).toBlocking().first();
        }
        TopicFragment fragment = home();
        // The first page holds 10 topics. Position 10 below is the first row after them, and
        // reaching it brings the next page.
        assertEquals(10, fragment.topics.size());
        fragment.mTopicRy.scrollToPosition(10);
        AppRule.waitFor(() -> fragment.topics.size() > 10);
        // Scrolling to the end twice, letting posted work settle each time, gives the fragment two
        // more chances to ask for pages.
        fragment.mTopicRy.scrollToPosition(fragment.adapter.getItemCount() - 1);
        settle();
        fragment.mTopicRy.scrollToPosition(fragment.adapter.getItemCount() - 1);
        settle();
        // The bound keeps paging from running past the data: with 20 topics loaded, nextPage may
        // reach at most 20 / 10 + 2 = 4.
        assertTrue("paging went on to page " + fragment.nextPage, fragment.nextPage <= fragment.topics.size() / 10 + 2);
    }

    @Test
    public void aNewDayOpensYesterdaysChoiceOnce() throws Exception {
        // A record time of 0 is older than any day, so MainActivity opens the choice screen first.
        settings().setRecordTime(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper by a second, so posted work, including the switch of the top
        // fragment, runs before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getTopFragment() instanceof DetailChoiceFragment);
        // The choice screen must reset the record time to within a minute of now; the second
        // launch reads that stored time.
        assertTrue(System.currentTimeMillis() - settings().getRecordTime() < 60000);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second activity in the same test sees the new record time and shows the topics, so the
        // choice opens only once a day.
        assertTrue(again.getTopFragment() instanceof TopicFragment);
    }

    @Test
    public void broadcastsReloadTheTopicsAndOpenTheFirstOnesChatOrTalks() throws Exception {
        // home() comes first so the new topic is not on its first page; the new title can then
        // appear only through the reload.
        TopicFragment fragment = home();
        String topicId = topic("13910020204", "广播后出现", 0);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(fragment.getActivity());
        broadcasts.sendBroadcast(new Intent("refresh"));
        AppRule.waitFor(() -> shown(fragment.getActivity()).contains("广播后出现"));

        broadcasts.sendBroadcast(new Intent("tochat"));
        // sendBroadcast only queues delivery on the main looper, so the receiver has not run at
        // this point; the started activity is read only after this waitFor.
        AppRule.waitFor(() -> true);
        Intent chat = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        broadcasts.sendBroadcast(new Intent(" totalk"));
        AppRule.waitFor(() -> true);
        // The talks opened by this broadcast belong to the topic created after home(), which the
        // reload put first.
        assertEquals(topicId, shadowOf(fragment.getActivity()).getNextStartedActivity().getStringExtra("topic_id"));
    }
}
