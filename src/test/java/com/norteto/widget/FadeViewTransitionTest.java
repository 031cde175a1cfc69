/*
 * Builds MainActivity under Robolectric and drags its topic pager leftward with hand-made touch
 * events, checking the header's visibility and alpha and the pager's translation. touch sends one
 * MotionEvent to a view, and drag chains a down and two moves, leaving the lift to the test. The
 * test first scrolls until every page has loaded, then advances the main looper's clock to let the
 * return and fade animations play out.
 */
package com.norteto.widget;

import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norteto.AppRule;
import com.norteto.R;
import com.norteto.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's topic pager: pulling left past the last topic shows the fading "刷新" header. */
@RunWith(RobolectricTestRunner.class)
public class FadeViewTransitionTest {

    @BeforeClass
    public static void startServer() {
        AppRule.server();
    }

    private static void touch(View view, int action, float x) {
        // The down and event times are both now and y is fixed at 100, so only x and the action
        // vary between events; metaState 0 means no modifier keys.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 100, 0);
        view.dispatchTouchEvent(event);
        // recycle returns the event to MotionEvent's pool, so nothing may hold it after dispatch.
        event.recycle();
    }

    /** Drags from x 300 to the left by the distance, without lifting. */
    private static void drag(View view, float distance) {
        touch(view, MotionEvent.ACTION_DOWN, 300);
        // The expected -50 for a 100 px drag is half the way from the down point at 300 to 200,
        // not from this 280.
        touch(view, MotionEvent.ACTION_MOVE, 280);
        touch(view, MotionEvent.ACTION_MOVE, 300 - distance);
    }

    @Test
    public void pullPastTheLastTopicShowsTheHeaderByProgressAndFadesItOut() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View layout = home.findViewById(R.id.horizontalLayout);
        final RecyclerView topics = (RecyclerView) home.findViewById(R.id.topic_ry);
        // The header is the layout's first child; the cast is needed because findViewById returns
        // a plain View.
        View header = ((HorizontalRefreshLayout) layout).getChildAt(0);
        // The first page arrives asynchronously, and the end-of-list check below needs items.
        AppRule.waitFor(() -> topics.getAdapter().getItemCount() > 0);
        AppRule.waitFor(() -> {
            // scrollToPosition only requests a layout. Measuring and laying out at the current
            // size right away lets the checks see the new position. The condition is retried, so
            // each pass scrolls to the end of whatever pages have arrived by then.
            topics.scrollToPosition(topics.getAdapter().getItemCount() - 1);
            topics.measure(View.MeasureSpec.makeMeasureSpec(topics.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(topics.getHeight(), View.MeasureSpec.EXACTLY));
            topics.layout(topics.getLeft(), topics.getTop(), topics.getRight(), topics.getBottom());
            // At the end once every page has loaded: the last item is a topic, not the loading row.
            int last = topics.getAdapter().getItemCount() - 1;
            RecyclerView.ViewHolder end = topics.findViewHolderForAdapterPosition(last);
            // end is null while the last position is not laid out, and canScrollHorizontally(1)
            // stays true while anything lies further right.
            return !topics.canScrollHorizontally(1) && end != null && end.itemView.findViewById(R.id.tv_title) != null;
        });
        // Before any pull the header is hidden.
        assertEquals(View.GONE, header.getVisibility());
        // Only the underline bit of the label's paint flags is checked.
        assertTrue((((TextView) header.findViewById(R.id.tv_update)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

        // A short pull: the pager follows half the finger, the header a quarter of the way in; let go, both go back.
        drag(layout, 100);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(0.25f, header.getAlpha(), 0.001f);
        assertEquals(-50f, topics.getTranslationX(), 0.001f);
        touch(layout, MotionEvent.ACTION_UP, 200);
        // 400 ms of looper time lets the return animation finish: the header is gone and the pager
        // is back at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(0f, topics.getTranslationX(), 0.001f);

        // A long pull holds the full header for a second, then it fades out.
        drag(layout, 500);
        // The lift at -200 is where drag left the finger: 300 - 500.
        touch(layout, MotionEvent.ACTION_UP, -200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // At 900 ms the header is still fully shown, inside the one-second hold.
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(1f, header.getAlpha(), 0.001f);
        // 500 ms more, 1400 ms after the lift, passes the hold and the fade: the header is gone
        // and the pager is back in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(0f, topics.getTranslationX(), 0.001f);
    }
}
