/*
 * Opens the newest choice's detail from the choice screen. For each of its first three rows it
 * taps share, then "复制链接", and compares the clipboard with what the server gives for the same
 * choice.
 */
package com.norteto.store;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.norteto.AppRule;
import com.norteto.R;
import com.norteto.api.ApiService;
import com.norteto.data.response.DetailChoice;
import com.norteto.ui.choice.ChoiceActivity;
import com.norteto.ui.choice.DetailChoiceFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a choice's rows: the share sheet's "复制链接" copies the row's own link. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    /** Taps the row's share button, then "复制链接" in the sheet, and reads the clipboard. */
    private static String copyLink(RecyclerView rows, int position) throws Exception {
        // A row that is off screen has no holder until it is scrolled in and laid out, hence the
        // wait.
        rows.scrollToPosition(position);
        AppRule.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_share).performClick();
        // The share sheet is the latest alert dialog, and its first list item must be the copy
        // action.
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("复制链接", sheet.getListView().getAdapter().getItem(0));
        shadowOf(sheet).clickOnItem(0);
        assertEquals("已经复制到剪切板～", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void copyLinkCopiesEachRowsLink() throws Exception {
        final ChoiceActivity activity = Robolectric.buildActivity(ChoiceActivity.class).setup().get();
        final RecyclerView choices = (RecyclerView) activity.findViewById(R.id.ry_choice);
        // The list loads from the server asynchronously; its first row opens the newest choice.
        AppRule.waitFor(() -> choices.getChildCount() > 0);
        choices.getChildAt(0).performClick();
        // More than three rows means the detail's sections have loaded, so rows 0 to 2 exist.
        AppRule.waitFor(() -> activity.getTopFragment() instanceof DetailChoiceFragment
                && ((RecyclerView) activity.findViewById(R.id.detailchoice_ry)).getAdapter().getItemCount() > 3);
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.detailchoice_ry);
        ApiService api = AppRule.api();
        // Asks the API for the same first choice the list showed, and for its detail, to learn the
        // expected values.
        String id = api.getChoicenessList(0).toBlocking().first().getResult().getChoicenessinfo().get(0).getId();
        DetailChoice.ResultBean shown = api.getChoicenessDetail("-1", null, id).toBlocking().first().getResult();

        // Row 0 copies yesterday's best picture address, while rows 1 and 2 copy share pages built
        // from the choice id.
        assertEquals(shown.getYesterday_choiceness().getYwdchoice_pic(), copyLink(rows, 0));
        assertEquals("http://app.example/h5/share/yulu?id=" + id, copyLink(rows, 1));
        assertEquals("http://app.example/h5/share/talk?ch=1&id=" + id, copyLink(rows, 2));
    }
}
