/*
 * Adds twelve choices to the server, opens the full choice list and checks its newest row and its
 * title. It then keeps scrolling to the end so that each further page loads.
 */
package com.norteto.ui.choice;

import android.support.v7.widget.RecyclerView;

import com.norteto.AppRule;
import com.norteto.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The list of all choices: newest first, paged at its end (a row opens the choice: DetailChoiceFragmentTest). */
@RunWith(RobolectricTestRunner.class)
public class ChoiceActivityTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    @Test
    public void listShowsChoicesAndPagesToTheEnd() throws Exception {
        for (int i = 0; i < 12; i++) {
            AppRule.server().addChoice("往日精选" + i, 30 + i);
        }
        ChoiceActivity activity = Robolectric.buildActivity(ChoiceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ry_choice);
        AppRule.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        List<String> first = AppRule.texts(list.findViewHolderForAdapterPosition(0).itemView);
        // The row's texts go into the failure message.
        assertTrue(first.toString(), first.contains("夜色温柔，总有人陪你醒着"));
        assertTrue(AppRule.texts(activity.findViewById(R.id.toolbar)).contains("全部精选"));

        // Scrolling to the end loads the next pages until the oldest choice is in, then stops asking.
        AllChoiceFragment fragment = (AllChoiceFragment) activity.getTopFragment();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // The scroll sits inside the wait because each loaded page adds rows and moves the end
        // further down.
        AppRule.waitFor(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            return AppRule.texts(list).contains("往日精选11");
        });
        // Once no more pages are asked for, the adapter's count settles at the size of the
        // fragment's loaded list.
        AppRule.waitFor(() -> adapter.getItemCount() == fragment.choices.size());
    }
}
