/*
 * Runs TalkActivity on a topic's talk list (isToDetail false) and covers listing, paging, the
 * editor with photo picking and upload, login checks, pinning and deletion. The static helpers are
 * shared with the detail tests. topic() seeds a topic with n talks through the API, and open()
 * builds the activity from the same extras the app passes. shown() collects every text in the
 * window. settle() gives the main looper repeated turns so that work finishing elsewhere can post
 * back. The photo tests write real files into the public pictures directory, which the editor's
 * photo grid reads.
 */
package com.norteto.ui.talk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norteto.AppRule;
import com.norteto.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import static com.norteto.AppRule.settings;
import static com.norteto.AppRule.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The talks of a topic: list, paging, opening, writing, pinning, deleting. */
@RunWith(RobolectricTestRunner.class)
public class TalkFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    /** Logs the mobile in, creates a topic and publishes n talks titled title + i in it; returns the topic id. */
    public static String topic(String mobile, String title, int n) {
        // Logging in first leaves settings() with the uid and token that the calls below use.
        AppRule.logIn(mobile);
        // String.valueOf turns the returned id into the string form taken by the intents and the
        // other API calls.
        String topicId = String.valueOf(api().createTopic(settings().getUid(), title, settings().getToken()).toBlocking().first().getTopic_id());
        for (int i = 0; i < n; i++) {
            // Talks are published in order 0 to n-1, so title + (n-1) is the newest.
            api().publishTalk(settings().getUid(), topicId, title + i, "内容" + i, new String[0], settings().getToken()).toBlocking().first();
        }
        return topicId;
    }

    static TalkActivity open(String id, boolean toDetail) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class)
                .putExtra("topic_id", id).putExtra("isToDetail", toDetail);
        // setup() brings the activity to resumed, so its first fragment and first load have
        // started by the time it returns.
        return Robolectric.buildActivity(TalkActivity.class, intent).setup().get();
    }

    public static List<String> shown(Activity activity) {
        // Texts of the whole decor view, so the toolbar is included as well as the list rows.
        return AppRule.texts(activity.getWindow().getDecorView());
    }

    static View row(Activity activity, int i) {
        // Indexes laid-out children of rv_talk_today, which match list positions only while it is
        // at its top.
        return ((RecyclerView) activity.findViewById(R.id.rv_talk_today)).getChildAt(i);
    }

    /** Runs the main looper for a while, so that requests nobody waits for get their turn. */
    public static void settle() throws Exception {
        // 25 turns of the looper with 20 ms sleeps in between, about half a second in all.
        for (int i = 0; i < 25; i++) {
            AppRule.waitFor(() -> true);
            Thread.sleep(20);
        }
    }

    @Test
    public void listShowsTheTalksNewestFirstAndARowOpensTheTalk() throws Exception {
        TalkActivity activity = open(topic("13910020001", "列表", 2), false);
        AppRule.waitFor(() -> shown(activity).contains("列表0"));
        List<String> texts = shown(activity);
        // Newest first: 列表1, published second, is above 列表0.
        assertTrue(texts.indexOf("列表1") < texts.indexOf("列表0"));
        assertTrue(texts.contains("内容1"));

        // Row 0 is 列表1, so the detail that opens shows it and not 列表0.
        row(activity, 0).performClick();
        AppRule.waitFor(() -> activity.getTopFragment() instanceof TalkDetailFragment && shown(activity).contains("列表1"));
        assertFalse(shown(activity).contains("列表0"));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndStopsAtTheEnd() throws Exception {
        // Eleven talks with pages of ten: the first load stops at 10, and scrolling to position 10
        // brings page two with 分页0.
        TalkActivity activity = open(topic("13910020002", "分页", 11), false);
        TalkFragment fragment = (TalkFragment) activity.getTopFragment();
        AppRule.waitFor(() -> fragment.talks.size() == 10);
        fragment.mRvTalkToday.scrollToPosition(10);
        AppRule.waitFor(() -> shown(activity).contains("分页0"));
        // Scrolling past the end again must not fetch more; after settle the list still has 11
        // talks and the page counter is at most 2.
        fragment.mRvTalkToday.scrollToPosition(11);
        settle();
        assertEquals(11, fragment.talks.size());
        assertTrue("paging went on to page " + fragment.page, fragment.page <= 2);
    }

    /** Opens the talk editor and picks the newest picture. */
    private static EditTalkFragment pickPhoto(TalkActivity activity) throws Exception {
        // action_add swaps in EditTalkFragment; its photo grid shows one child, the add tile, and
        // a second once the tap picks a picture.
        shadowOf(activity).clickMenuItem(R.id.action_add);
        EditTalkFragment edit = (EditTalkFragment) activity.getTopFragment();
        AppRule.waitFor(() -> edit.mRvPhoto.getChildCount() == 1);
        edit.mRvPhoto.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        AppRule.waitFor(() -> edit.mRvPhoto.getChildCount() == 2);
        return edit;
    }

    @Test
    public void writingATalkWithAPhotoPublishesItAndRefreshesTheList() throws Exception {
        String topicId = topic("13910020003", "写讲述", 0);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A 4×4 PNG is enough to give the picker a real image file.
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "talk.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TalkActivity activity = open(topicId, false);
        EditTalkFragment edit = pickPhoto(activity);
        // Tapping the picked photo, not the add tile, leaves the selection as it is.
        Files.copy(new File(pictures, "talk.png").toPath(), new File(pictures, "talk2.png").toPath());
        edit.mRvPhoto.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        settle();
        assertEquals(2, edit.mRvPhoto.getChildCount());

        shadowOf(activity).clickMenuItem(R.id.action_publish);
        // Publishing checks the title first, then the content, and only then uploads and sends the
        // talk.
        assertEquals("请正确填写标题～", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_title)).setText("有图的讲述");
        shadowOf(activity).clickMenuItem(R.id.action_publish);
        assertEquals("内容不能为空哦", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_content)).setText("正文");
        shadowOf(activity).clickMenuItem(R.id.action_publish);
        AppRule.waitFor(() -> activity.getTopFragment() instanceof TalkFragment && shown(activity).contains("有图的讲述"));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // After publishing, the list reloads with the new talk at index 0; its stored content
        // embeds the photo as an img tag under the server's upload/ path.
        String talkId = ((TalkFragment) activity.getTopFragment()).talks.get(0).getTalk_id();
        String html = api().getTalkDetail(talkId, settings().getUid()).toBlocking().first().getResult().getTalkinfo().getTalk_content();
        assertTrue(html, html.contains("<img src=\"" + AppRule.server().baseUrl() + "upload/"));
    }

    @Test
    public void aPhotoThatFailsToUploadIsReported() throws Exception {
        String topicId = topic("13910020007", "传图失败", 0);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A zero-byte png is picked like any picture, but its upload ends in 没有收到图片 and the editor
        // stays on top.
        new File(pictures, "empty.png").createNewFile();
        TalkActivity activity = open(topicId, false);
        pickPhoto(activity);
        ((EditText) activity.findViewById(R.id.et_title)).setText("空图");
        ((EditText) activity.findViewById(R.id.et_content)).setText("正文");
        shadowOf(activity).clickMenuItem(R.id.action_publish);
        AppRule.waitFor(() -> "没有收到图片".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.getTopFragment() instanceof EditTalkFragment);
    }

    @Test
    public void writingATalkNeedsALogin() throws Exception {
        String topicId = topic("13910020004", "未登录", 0);
        // With the token cleared before opening, the add action only toasts and the list stays on
        // top.
        settings().setToken(null);
        TalkActivity activity = open(topicId, false);
        shadowOf(activity).clickMenuItem(R.id.action_add);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getTopFragment() instanceof TalkFragment);
    }

    @Test
    public void theHostPinsAndUnpinsATalk() throws Exception {
        TalkActivity activity = open(topic("13910020005", "置顶", 2), false);
        AppRule.waitFor(() -> shown(activity).contains("置顶0"));
        // Row 1 is the older talk 置顶0; pinning moves it above 置顶1 and flips its label, now in row
        // 0, to 取消置顶; unpinning restores newest-first order.
        assertEquals("置顶", ((TextView) row(activity, 1).findViewById(R.id.tv_top)).getText().toString());
        row(activity, 1).findViewById(R.id.tv_top).performClick();
        AppRule.waitFor(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        AppRule.waitFor(() -> shown(activity).indexOf("置顶0") < shown(activity).indexOf("置顶1"));
        assertEquals("取消置顶", ((TextView) row(activity, 0).findViewById(R.id.tv_top)).getText().toString());

        row(activity, 0).findViewById(R.id.tv_top).performClick();
        AppRule.waitFor(() -> "已取消置顶".equals(ShadowToast.getTextOfLatestToast()));
        AppRule.waitFor(() -> shown(activity).indexOf("置顶1") < shown(activity).indexOf("置顶0"));
    }

    @Test
    public void theAuthorDeletesATalkAfterConfirming() throws Exception {
        TalkActivity activity = open(topic("13910020006", "删除", 2), false);
        AppRule.waitFor(() -> shown(activity).contains("删除0"));
        // Row 0 is the newest talk, 删除1; it is removed only after the dialog's confirm button,
        // leaving 删除0.
        row(activity, 0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AppRule.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        AppRule.waitFor(() -> !shown(activity).contains("删除1"));
        assertTrue(shown(activity).contains("删除0"));
    }
}
