/*
 * Builds a hidden content view from the scroll_view layout with an underlined label, then drives
 * its opacity: applyProgress maps a 0–100 progress onto alpha, and fadeOut animates from the last
 * applied alpha down to zero before hiding the view. The contentView and alpha fields carry state
 * between calls, so createView must run before applyProgress or makeVisible, which act on the
 * stored view.
 */
package com.norteto.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteto.R;

public class FadeViewTransition implements ViewTransition {
    View contentView;

    private final Context context;

    /**
     * Last opacity set by applyProgress; fadeOut starts its animation from this value, which is 0
     * until progress has been applied.
     */
    float alpha;

    public FadeViewTransition(Context context) {
        this.context = context;
    }

    @Override
    public View createView(ViewGroup container) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.scroll_view, container, false);
        LinearLayout.LayoutParams cardLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(cardLayout);
        TextView text = (TextView) contentView.findViewById(R.id.tv_update);
        // setFlags replaces every paint flag with UNDERLINE_TEXT_FLAG alone, clearing antialiasing
        // too, which is why it is switched back on next.
        text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        text.getPaint().setAntiAlias(true);
        // Starts GONE so it takes no layout space until onShow or makeVisible reveals it.
        contentView.setVisibility(View.GONE);
        return contentView;
    }

    @Override
    public void onShow(int index, View contentView) {
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void applyProgress(float progress, View contentView) {
        // Dividing by 100 maps progress onto opacity, e.g. progress 50 gives alpha 0.5 and 100
        // gives full opacity.
        this.alpha = progress / 100;
        ViewCompat.setAlpha(this.contentView, this.alpha);
    }

    @Override
    public void onReset(View contentView) {
    }

    @Override
    public void makeVisible(View contentView) {
        this.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void fadeOut(final View contentView, long fadeOutDuration) {
        // Runs from the stored alpha to 0 over fadeOutDuration milliseconds, e.g. from 0.8 after
        // progress 80.
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(alpha, 0f);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                contentView.setAlpha(value);
            }
        });
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the view once it is fully transparent, so it no longer takes layout space
                // or receives touches.
                contentView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        alphaAnim.setDuration(fadeOutDuration);
        alphaAnim.start();
    }
}
