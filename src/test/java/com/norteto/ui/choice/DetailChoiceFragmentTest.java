/*
 * Each test opens the newest choice from the list and works on its three detail rows. Helpers
 * scroll a row into view and read its texts or the resource behind its heart. The fields hold the
 * current activity and detail list, and every open sets them again. The tests cover texts and the
 * expand toggle, praise before and after login and after reopening, saving a picture on long
 * press, and the intro dialog that only the first leave shows.
 */
package com.norteto.ui.choice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteto.AppRule;
import com.norteto.R;
import com.norteto.ui.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A choice's three sections: praise, expand, save a picture, and leaving with the intro dialog. */
@RunWith(RobolectricTestRunner.class)
public class DetailChoiceFragmentTest {

    /**
     * Replaced by every openNewestChoice call, which each test makes before using any row helper.
     */
    private ChoiceActivity activity;
    private RecyclerView rows;

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    /** Opens the choice list and taps its first row, the newest choice. */
    private void openNewestChoice() throws Exception {
        activity = Robolectric.buildActivity(ChoiceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ry_choice);
        AppRule.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRule.waitFor(() -> activity.getTopFragment() instanceof DetailChoiceFragment);
        rows = activity.findViewById(R.id.detailchoice_ry);
        // Waiting for row 2 means all three sections are bound before a test reads them.
        row(2);
    }

    /** The row at that position, scrolled into view. */
    private View row(int position) throws Exception {
        // The scroll is retried inside the wait because the row may not exist yet when the first
        // scroll runs.
        AppRule.waitFor(() -> {
            rows.scrollToPosition(position);
            return rows.findViewHolderForAdapterPosition(position) != null;
        });
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) throws Exception {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private int heart(int position) throws Exception {
        // Compares by the resource id the drawable was created from, so tests can match
        // R.drawable.loved or unlove.
        return shadowOf(((ImageView) row(position).findViewById(R.id.iv_love)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheSectionsAndExpandsThem() throws Exception {
        openNewestChoice();
        assertEquals("昨日最佳", text(0, R.id.tv_choice_detail));
        assertEquals("精选语录", text(1, R.id.tv_choice_detail));
        assertEquals("熬过的夜，都会变成光", text(1, R.id.tv_title));
        assertEquals("凌晨三点的便利店", text(2, R.id.tv_title));
        // The content text is filled in after the row appears, so the test waits for it.
        AppRule.waitFor(() -> text(2, R.id.tv_content).equals("灯一直亮着，像在等谁"));

        // The same control switches between the short line and the full text, and its label
        // follows as "收起" or "展开全文".
        row(2).findViewById(R.id.tv_more).performClick();
        AppRule.waitFor(() -> text(2, R.id.tv_content).startsWith("凌晨三点，我走进楼下的便利店"));
        assertEquals("收起", text(2, R.id.tv_more));
        row(2).findViewById(R.id.tv_more).performClick();
        AppRule.waitFor(() -> text(2, R.id.tv_content).equals("灯一直亮着，像在等谁"));
        assertEquals("展开全文", text(2, R.id.tv_more));

        // A tap on the quote's picture expands it too.
        row(1).findViewById(R.id.iv_choice).performClick();
        AppRule.waitFor(() -> text(1, R.id.tv_more).equals("收起"));
    }

    @Test
    public void praisesEachSectionOnceWhenLoggedIn() throws Exception {
        openNewestChoice();
        row(1).findViewById(R.id.iv_love).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Without a login the tap only warns, and the heart stays unfilled.
        assertEquals(R.drawable.unlove, heart(1));

        AppRule.logIn("13920010001");
        // The choice is reopened after login so the detail loads as the logged-in user.
        openNewestChoice();
        int[] before = new int[3];
        for (int i = 0; i < 3; i++) {
            before[i] = Integer.parseInt(text(i, R.id.tv_like));
            row(i).findViewById(R.id.iv_love).performClick();
            // The heart and count change at once on the tap, while the success toast comes later
            // from the server.
            assertEquals(R.drawable.loved, heart(i));
            assertEquals(before[i] + 1, Integer.parseInt(text(i, R.id.tv_like)));
            AppRule.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
            // Cleared so the next section's wait needs a new toast and can't pass on this one.
            ShadowToast.reset();
        }
        // The server kept each praise under its own section; a praised heart takes no second tap.
        openNewestChoice();
        for (int i = 0; i < 3; i++) {
            assertEquals(R.drawable.loved, heart(i));
            assertEquals(before[i] + 1, Integer.parseInt(text(i, R.id.tv_like)));
            row(i).findViewById(R.id.iv_love).performClick();
            assertEquals(before[i] + 1, Integer.parseInt(text(i, R.id.tv_like)));
        }
    }

    @Test
    public void savesAPictureOnLongPress() throws Exception {
        openNewestChoice();
        row(1).findViewById(R.id.iv_choice).performLongClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's texts are read from its whole window, the title among them.
        assertTrue(AppRule.texts(prompt.getWindow().getDecorView()).contains("要把图片保存到本地吗？"));
        prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AppRule.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // There must be a single, non-empty file in the app's folder on external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "EveryTime").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void leavingTheFirstTimeShowsTheIntroThenGoesStraightBack() throws Exception {
        openNewestChoice();
        activity.findViewById(R.id.iv_back).performClick();
        // On this first leave the intro prompt appears; confirming returns to the full list and
        // leaves the intro dialog fragment showing.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(AppRule.texts(prompt.getWindow().getDecorView()).contains("在首页点击右上角可以查看更多精选内容哦～"));
        prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        AppRule.waitFor(() -> activity.getTopFragment() instanceof AllChoiceFragment);
        DialogFragment intro = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("IntroduceDialog");
        // Its chat entry starts the login screen with action "chat".
        intro.getView().findViewById(R.id.fl_chat).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("chat", login.getStringExtra("action"));

        // On the second leave no prompt comes, and the back tap alone reaches the list.
        openNewestChoice();
        activity.findViewById(R.id.iv_back).performClick();
        AppRule.waitFor(() -> activity.getTopFragment() instanceof AllChoiceFragment);
    }
}
