/*
 * Contract for building a content view and showing, resetting and fading it as progress changes,
 * as FadeViewTransition does with alpha.
 */
package com.norteto.widget;

import android.view.View;
import android.view.ViewGroup;

public interface ViewTransition {
    View createView(ViewGroup parent);

    void applyProgress(float progress, View contentView);

    void onShow(int index, View contentView);

    void onReset(View contentView);

    void fadeOut(View contentView, long fadeOutDuration);

    void makeVisible(View contentView);
}
