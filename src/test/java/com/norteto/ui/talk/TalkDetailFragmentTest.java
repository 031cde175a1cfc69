/*
 * Opens TalkActivity straight on one talk (isToDetail true) and checks the detail list,
 * commenting, replying, liking, deletion and the share menu. Each test builds its own talk through
 * talk() with its own mobile, so data from other tests does not mix in. talk() reuses
 * TalkFragmentTest.topic for a topic with one talk and adds comments through the API. openLoaded
 * waits until a text appears in rv_talk_detail. row(i) addresses laid-out children: row 0 is the
 * talk itself, and comments follow, newest first.
 */
package com.norteto.ui.talk;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norteto.AppRule;
import com.norteto.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.norteto.AppRule.api;
import static com.norteto.AppRule.settings;
import static com.norteto.ui.talk.TalkFragmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One talk with its comments: reading, commenting, replying, liking, deleting, sharing. */
@RunWith(RobolectricTestRunner.class)
public class TalkDetailFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    /** A talk titled title + "0" (content "内容0") by the mobile's user, with the given comments, oldest first; its id. */
    static String talk(String mobile, String title, String... comments) {
        // topic(..., 1) publishes a single talk titled title + "0", so page 0 of that topic holds
        // exactly this talk.
        String topicId = TalkFragmentTest.topic(mobile, title, 1);
        String talkId = api().getTalkList(settings().getUid(), topicId, 0).toBlocking().first().getTalkinfo().get(0).getTalk_id();
        for (String comment : comments) {
            // Comments are posted one by one in argument order, so the last one given is the
            // newest.
            api().commentTalk(settings().getUid(), talkId, comment, settings().getToken()).toBlocking().first();
        }
        return talkId;
    }

    static TalkActivity openLoaded(String talkId, String shows) throws Exception {
        TalkActivity activity = open(talkId, true);
        AppRule.waitFor(() -> rows(activity).contains(shows));
        return activity;
    }

    static View row(TalkActivity activity, int i) {
        // getChildAt counts laid-out children, not adapter positions, so these indexes match the
        // list only while it is scrolled to its top.
        return ((RecyclerView) activity.findViewById(R.id.rv_talk_detail)).getChildAt(i);
    }

    /** The texts of the talk and its comments. */
    static List<String> rows(TalkActivity activity) {
        return AppRule.texts(activity.findViewById(R.id.rv_talk_detail));
    }

    static void send(TalkActivity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.et_comment)).setText(text);
        click(activity.findViewById(R.id.btn_send));
    }

    /** The send button is debounced (ButterKnife): its next click counts only after a turn of the main loop. */
    static void click(View button) throws Exception {
        button.performClick();
        AppRule.waitFor(() -> true);
    }

    @Test
    public void showsTheTalkAndItsComments() throws Exception {
        TalkActivity activity = openLoaded(talk("13910020101", "详情", "第一条", "第二条"), "详情0");
        List<String> texts = rows(activity);
        // The talk's content, the author's default nick 每当用户 plus uid, and "1" are all among the
        // texts.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("内容0", "每当用户" + settings().getUid(), "1")));
        // The later comment 第二条 is listed above 第一条.
        assertTrue(texts.indexOf("第二条") < texts.indexOf("第一条"));
    }

    @Test
    public void aCommentNeedsALoginAndTextAndGoesOnTop() throws Exception {
        TalkActivity activity = openLoaded(talk("13910020102", "评论", "旧评论"), "旧评论");
        // An empty comment is rejected locally with a toast, before any request.
        send(activity, "");
        assertEquals("请填写评论～", ShadowToast.getTextOfLatestToast());
        send(activity, "新评论");
        AppRule.waitFor(() -> rows(activity).contains("新评论"));
        // settle() lets the reload after sending finish, so the toast and the first row are final
        // before they are asserted.
        TalkFragmentTest.settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Row 0 still holds the talk, titled 评论0; the new comment goes above the older one and the
        // input is emptied.
        assertTrue(AppRule.texts(row(activity, 0)).contains("评论0"));
        List<String> texts = rows(activity);
        assertTrue(texts.toString(), texts.indexOf("新评论") < texts.indexOf("旧评论"));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_comment)).getText().toString());

        // Without a token, sending is refused with a toast.
        settings().setToken(null);
        send(activity, "再来一条");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyQuotesTheTappedCommentEvenAfterACorrection() throws Exception {
        TalkActivity activity = openLoaded(talk("13910020103", "回复", "被回复的"), "被回复的");
        // Tapping comment row 1 turns the input into a reply, hinted with that comment author's
        // nick.
        row(activity, 1).performClick();
        EditText input = activity.findViewById(R.id.et_comment);
        assertEquals("@每当用户" + settings().getUid() + ":", input.getHint().toString());
        // Typing and then deleting the trailing x must keep the reply target; the text sent is
        // 我的回复.
        input.getText().append("我的回复x");
        input.getText().delete(input.length() - 1, input.length());
        click(activity.findViewById(R.id.btn_send));
        AppRule.waitFor(() -> rows(activity).contains("我的回复"));
        TalkFragmentTest.settle();
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRule.texts(row(activity, 0)).contains("回复0"));
        // The new reply now sits in row 1, newest first, and quotes 被回复的 in tv_reply.
        assertEquals("被回复的", ((TextView) row(activity, 1).findViewById(R.id.tv_reply)).getText().toString());
    }

    @Test
    public void aCommentIsLikedOnce() throws Exception {
        TalkActivity activity = openLoaded(talk("13910020104", "点赞", "赞我"), "赞我");
        // Liking the comment raises its count to 1; a second tap only shows 已经点过赞啦～, with no wait
        // needed.
        row(activity, 1).findViewById(R.id.tv_like).performClick();
        AppRule.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) row(activity, 1).findViewById(R.id.tv_like)).getText().toString());
        row(activity, 1).findViewById(R.id.tv_like).performClick();
        assertEquals("已经点过赞啦～", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCommentIsDeleted() throws Exception {
        String talkId = talk("13910020105", "删评论", "留下", "删掉");
        TalkActivity activity = openLoaded(talkId, "删掉");
        // Row 1 is the newest comment, 删掉; after deletion it is gone from the list, and the server
        // keeps one comment, 留下.
        row(activity, 1).findViewById(R.id.tv_delete).performClick();
        AppRule.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rows(activity).contains("删掉"));
        assertEquals(1, api().getTalkDetail(talkId, settings().getUid()).toBlocking().first().getResult().getCommentinfo().size());
    }

    @Test
    public void shareOffersTheTalksLink() throws Exception {
        String talkId = talk("13910020106", "分享");
        TalkActivity activity = openLoaded(talkId, "分享0");
        // Rebuilding the menu twice and letting the looper run must still leave exactly one
        // toolbar item, so repeated menu creation adds no duplicates.
        activity.invalidateOptionsMenu();
        activity.invalidateOptionsMenu();
        AppRule.waitFor(() -> true);
        assertEquals(1, ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().size());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        // The share action shows a list dialog whose first entry copies a link ending in the talk
        // id.
        assertEquals("复制链接", sheet.getListView().getAdapter().getItem(0));
        shadowOf(sheet).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://app.example/h5/share/talk?ch=0&id=" + talkId, clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void aTalkThatFailedToLoadCanStillBeShared() throws Exception {
        String talkId = talk("13910020107", "已删除");
        // The talk is deleted on the server before opening, so loading fails with a toast, yet the
        // share entry is still offered.
        api().deleteTalk(settings().getUid(), talkId, settings().getToken()).toBlocking().first();
        TalkActivity activity = open(talkId, true);
        AppRule.waitFor(() -> "讲述不存在".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals("复制链接", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));
    }
}
