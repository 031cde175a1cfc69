/*
 * Scales a line's top, ascent, descent and bottom by a fixed factor, which stretches or shrinks
 * that line's height.
 */
package com.norteto.richtext.markdown.style;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class LineHeightScaleSpan implements LineHeightSpan {

    private float scale;

    public LineHeightScaleSpan(float scale) {
        this.scale = scale;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        // The cast truncates toward zero, so scale 1.5 turns ascent -25 into -37 and descent 7
        // into 10.
        fm.ascent = (int) (fm.ascent * scale);
        fm.top = (int) (fm.top * scale);
        fm.descent = (int) (fm.descent * scale);
        fm.bottom = (int) (fm.bottom * scale);
    }
}
