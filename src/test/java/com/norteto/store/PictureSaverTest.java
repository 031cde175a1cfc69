/*
 * Drives a talk's detail screen against the test server. A picture is uploaded, and a talk is
 * published with it and with an address that was never uploaded. Each picture in the talk's text
 * is then tapped and confirmed. The checks are a saved file equal to the upload, a 404 toast, and
 * no toast once the target folder is gone.
 */
package com.norteto.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.norteto.AppRule;
import com.norteto.R;
import com.norteto.api.ApiService;
import com.norteto.data.response.LoginResult;
import com.norteto.data.response.TalkTodayList;
import com.norteto.ui.talk.TalkActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Saving a talk's picture: a tap on it asks first, then the picture is fetched from the server and written. */
@RunWith(RobolectricTestRunner.class)
public class PictureSaverTest {

    /**
     * A small PNG, uploaded first and later compared byte for byte with the saved file.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    /** Taps the n-th picture of the talk's text and confirms the prompt. */
    private static void saveImage(TextView content, int n) {
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[n].onClick(content);
        // The confirm prompt is the most recent dialog; its title shows that the tap reached the
        // save prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("要把图片保存到本地吗？", ((TextView) prompt.findViewById(cn.pedant.SweetAlert.R.id.title_text))
                .getText().toString());
        prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    @Test
    public void tappedPictureIsSavedOnlyWhenFetchedAndWritten() throws Exception {
        ApiService api = AppRule.api();
        LoginResult me = AppRule.logIn("13900000231");
        String uid = me.getUser().getId();
        // publishTalk takes this token, signed from the login's mix.
        String token = RequestSigner.sign(me.getMix());
        String picture = api.uploadImage(Collections.singletonMap("file\"; filename=\"pp.png\"",
                RequestBody.create(MediaType.parse("image/*"), PNG))).toBlocking().first().getData().getFile().getOri();
        // This address lies under the server's upload path but was never uploaded, so fetching it
        // fails with 404.
        String missing = AppRule.server().baseUrl() + "upload/none.png";
        api.publishTalk(uid, "1", "窗外的月亮", "刚拍的", new String[]{picture, missing}, token).toBlocking().first();
        String talkId = null;
        // Keeps the id of the last listed talk with this title; it stays null if none matches.
        for (TalkTodayList.TalkinfoBean talk : api.getTalkList(uid, "1", 0).toBlocking().first().getTalkinfo()) {
            talkId = "窗外的月亮".equals(talk.getTalk_title()) ? talk.getTalk_id() : talkId;
        }
        final TalkActivity activity = Robolectric.buildActivity(TalkActivity.class,
                new Intent().putExtra("topic_id", talkId).putExtra("isToDetail", true)).setup().get();
        AppRule.waitFor(() -> activity.findViewById(R.id.tv_content) != null);
        TextView content = (TextView) activity.findViewById(R.id.tv_content);
        File dir = new File(Environment.getExternalStorageDirectory(), "EveryTime");

        saveImage(content, 0);
        AppRule.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = dir.listFiles();
        // There is exactly one file, holding exactly the uploaded bytes.
        assertEquals(1, saved.length);
        assertArrayEquals(PNG, Files.readAllBytes(saved[0].toPath()));

        saveImage(content, 1);
        // Picture 1 is the missing one, and the wait ends on the server's error toast.
        AppRule.waitFor(() -> "服务器错误（404）".equals(ShadowToast.getTextOfLatestToast()));

        // With the folder gone the write fails: no success is announced.
        saved[0].delete();
        dir.delete();
        // Clears the last toast, so a null below means nothing was shown after the folder went
        // away.
        ShadowToast.reset();
        saveImage(content, 0);
        // No toast is expected, so there is nothing to wait for; instead the main loop runs for
        // about 50 × 20 ms, one second, before the check.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
