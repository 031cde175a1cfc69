/*
 * setRefreshHeader must be called after the scrolling child has been added, because it takes child
 * 0 as the content. Until it is called, transition is null and touches are neither intercepted nor
 * handled. The refreshing flag blocks new pulls from a release past the threshold until
 * finishRefreshing. The callback must be set before a pull passes the threshold and before
 * finishRefreshing is called.
 */
package com.norteto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one horizontally scrolling child. Dragging it left once it can scroll no further right
 * slides it aside over the header given to setRefreshHeader, which shows the pull's progress.
 * Letting go past THRESHOLD keeps the header and calls onAppear until finishRefreshing, which slides
 * the child back and calls onDisappear; a shorter pull just slides back.
 */
public class HorizontalRefreshLayout extends FrameLayout {
    /**
     * Measured as the child's translation in pixels; because of the halving, that is 400 pixels of
     * finger travel.
     */
    private static final int THRESHOLD = 200;

    private final int touchSlop;
    private ViewStateCallback callback;
    private ViewTransition transition;
    private View header, content;
    /**
     * Passed on to ViewTransition.onShow; with 0 the header sits under the content.
     */
    private int index;
    private float downX, downY;
    private boolean refreshing;

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshCallback(ViewStateCallback callback) {
        this.callback = callback;
    }

    /** The header is put in at index (0: under the child), against the right edge. */
    public void setRefreshHeader(ViewTransition transition, int index) {
        this.transition = transition;
        this.index = index;
        content = getChildAt(0);
        header = transition.createView(this);
        addView(header, index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // Positive when the finger is left of where it went down.
        float pull = downX - ev.getX();
        // Takes the gesture only on a move that goes left further than the touch slop and more
        // sideways than vertical, while the child cannot scroll further right. Taps and other
        // moves stay with the child.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && transition != null && !refreshing
                && pull > touchSlop && pull > Math.abs(ev.getY() - downY) && !content.canScrollHorizontally(1);
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        if (transition == null || refreshing) {
            return super.onTouchEvent(ev);
        }
        // The child follows half of the finger's travel.
        float offset = Math.min(0, ev.getX() - downX) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                transition.onShow(index, header);
                content.setTranslationX(offset);
                transition.applyProgress(Math.min(100, -offset * 100 / THRESHOLD), header);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release at 200 or more, the child stays shifted and refreshing blocks further
                // handling until finishRefreshing.
                if (-offset >= THRESHOLD) {
                    refreshing = true;
                    callback.onAppear();
                } else if (offset < 0) {
                    slideBack();
                }
                break;
        }
        // Returning true keeps the rest of the gesture here once it has been intercepted.
        return true;
    }

    public void finishRefreshing() {
        // refreshing is cleared first so the next pull can be intercepted.
        refreshing = false;
        slideBack();
        callback.onDisappear();
    }

    private void slideBack() {
        // The child slides back over the same 300 ms that the header takes to fade.
        content.animate().translationX(0).setDuration(300);
        transition.fadeOut(header, 300);
        transition.onReset(header);
    }
}
