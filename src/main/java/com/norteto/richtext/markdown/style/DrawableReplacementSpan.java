/*
 * Draws a drawable over a run of text, sized by the given width and height and aligned to the
 * bottom of the line, and as a LineHeightSpan cuts that line's font metrics to a third.
 */
package com.norteto.richtext.markdown.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;

public class DrawableReplacementSpan extends ReplacementSpan implements LineHeightSpan {
    private Drawable drawable;
    private int width, height;

    public DrawableReplacementSpan(Drawable drawable, int width, int height) {
        this.height = height;

        this.width = width;
        this.drawable = drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width comes from measuring the covered characters with the paint, and fm is left as it
        // is here, so the vertical metrics are set only in chooseHeight.
        return ((int) paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Bounds are bottom-aligned, so with x=10, bottom=50, width=40 and height=30 they are (10,
        // 20, 50, 50).
        drawable.setBounds((int) x, -height + bottom, ((int) x) + width, bottom);
        drawable.draw(canvas);
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end,
                             int spanstartv,int v, Paint.FontMetricsInt fm) {
        // Integer division truncates toward zero, so ascent -28 becomes -9 and descent 7 becomes
        // 2.
        fm.top = fm.top/3;
        fm.ascent = fm.ascent/3;
        fm.bottom = fm.bottom/3;
        fm.descent = fm.descent/3;
    }
}
