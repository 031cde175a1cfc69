/*
 * Drives the news screen against the API server and the test chat server. One test has a seed chat
 * user message a new user and checks that the chats tab lists it, opens ChatActivity for that
 * sender and deletes it after a confirm dialog. The other has one user publish a talk and comment
 * on it, while a second user replies eleven times and praises the comment. It then checks that the
 * first user's replies and praises tabs load all of it, broadcast unread_news once per unread item
 * with the tab index, and show an unread dot until a reply is tapped.
 */
package com.norteto.ui.news;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.hyphenate.chat.ChatServer;
import com.hyphenate.chat.EMMessage;
import com.norteto.AppRule;
import com.norteto.R;
import com.norteto.api.ApiService;
import com.norteto.data.response.LoginResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.norteto.AppRule.settings;
import static com.norteto.AppRule.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news screen's tabs: chats (open, delete), replies and praises (with unread badges). */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    private static NewsFragment open() {
        // Once setup has run, the top fragment is the news fragment.
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        return (NewsFragment) activity.getTopFragment();
    }

    @Test
    public void chatsTabOpensAndDeletesAConversation() throws Exception {
        LoginResult me = AppRule.logIn("13920040001");
        // Addressed to the new user's chat name, so it lands in that user's chats.
        EMMessage hello = EMMessage.createTxtSendMessage("在吗", me.getUser().getHx_username());
        hello.setFrom("everytime_xiaolu");
        ChatServer.send(hello);

        NewsFragment news = open();
        assertTrue(AppRule.texts(news.mTabs).containsAll(Arrays.asList("聊天", "回复", "点赞")));
        // The chats tab's root view is itself the ListView.
        ListView chats = (ListView) ((NewsPagerAdapter) news.mViewPager.getAdapter()).getItem(0).getView();
        // The list fills asynchronously, so this polls until the sender's nickname and the text
        // both appear.
        AppRule.waitFor(() -> AppRule.texts(chats).containsAll(Arrays.asList("小鹿", "在吗")));

        chats.performItemClick(chats.getChildAt(0), 0, 0);
        Intent chat = shadowOf(news.getActivity()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("everytime_xiaolu", chat.getStringExtra("userId"));
        // Tapping a chat passes chatType 1 and type "3"; the default 0 would mean the extra is
        // missing.
        assertEquals(1, chat.getIntExtra("chatType", 0));
        assertEquals("3", chat.getStringExtra("type"));

        // The long press is simulated by calling the list's own long-click listener on the first
        // row.
        chats.getOnItemLongClickListener().onItemLongClick(chats, chats.getChildAt(0), 0, 0);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(AppRule.texts(warning.getWindow().getDecorView()).contains("确定要删除该条聊天吗？"));
        warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Deletion is asynchronous; an empty adapter shows the only conversation is gone.
        AppRule.waitFor(() -> chats.getAdapter().getCount() == 0);
    }

    @Test
    public void repliesAndPraisesShowUnreadUntilTapped() throws Exception {
        ApiService api = api();
        String me = AppRule.logIn("13920040002").getUser().getId();
        api.publishTalk(me, "1", "一篇讲述", "内容", new String[0], settings().getToken()).toBlocking().first();
        // The talk id is read back from the user's info. The user is new, so the first talk listed
        // is the one just published.
        String talk = api.getUserInfo(me, null, 0, settings().getToken()).toBlocking().first().getResult().getTalk_list().get(0).getTalk_id();
        String comment = api.commentTalk(me, talk, "我的评论", settings().getToken()).toBlocking().first().getCommentinfo().getId();
        // Logging in as the other user replaces the token in settings, so the replies and praise
        // carry that user's token.
        LoginResult other = AppRule.logIn("13920040003");
        for (int i = 0; i < 11; i++) {
            api.replyComment(other.getUser().getId(), talk, comment, "回复" + i, settings().getToken()).toBlocking().first();
        }
        api.praiseComment(other.getUser().getId(), comment, settings().getToken()).toBlocking().first();
        // Back as the first user, whose news should hold the eleven replies and the praise.
        AppRule.logIn("13920040002");
        final List<Integer> unread = new ArrayList<>();
        // Registered before the screen opens, so no unread_news broadcast is missed. The index
        // extra is the tab, and -1 marks a missing extra.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                unread.add(intent.getIntExtra("index", -1));
            }
        }, new IntentFilter("unread_news"));

        NewsFragment news = open();
        ReplyFragment replies = (ReplyFragment) ((NewsPagerAdapter) news.mViewPager.getAdapter()).getItem(1);
        PraiseFragment praises = (PraiseFragment) ((NewsPagerAdapter) news.mViewPager.getAdapter()).getItem(2);
        // Ten stored replies a page: the eleventh comes at the end of the first page.
        AppRule.waitFor(() -> {
            // Each poll scrolls to the last row, which makes the list load the next page, until
            // all eleven are held.
            replies.mRvNews.scrollToPosition(replies.adapter.getItemCount() - 1);
            return replies.replies.size() == 11;
        });
        AppRule.waitFor(() -> praises.praises.size() == 1);
        // Eleven broadcasts for tab 1 and one for tab 2: one per unread item.
        assertEquals(11, Collections.frequency(unread, 1));
        assertEquals(1, Collections.frequency(unread, 2));
        View praise = praises.mRvNews.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(AppRule.texts(praise).containsAll(Arrays.asList(other.getUser().getNickname(), "我的评论")));
        assertEquals(View.VISIBLE, praise.findViewById(R.id.unread_msg_number).getVisibility());

        replies.mRvNews.scrollToPosition(0);
        // Scrolling back rebinds rows, so the holder at position 0 has to exist before it is read.
        AppRule.waitFor(() -> replies.mRvNews.findViewHolderForAdapterPosition(0) != null);
        View reply = replies.mRvNews.findViewHolderForAdapterPosition(0).itemView;
        // A reply row's third text is the reply itself.
        assertTrue(AppRule.texts(reply).get(2).startsWith("回复"));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.unread_msg_number).getVisibility());
        // Tapping marks the reply read; once the row is rebound its dot is gone.
        reply.performClick();
        AppRule.waitFor(() -> replies.mRvNews.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, replies.mRvNews.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.unread_msg_number).getVisibility());
    }
}
