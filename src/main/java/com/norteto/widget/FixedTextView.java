/*
 * Adds no behaviour to TextView; its two constructors cover creation in code and inflation with
 * XML attributes.
 */
package com.norteto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView that RichTextBuilder fills in the talk detail header.
 */
public class FixedTextView extends TextView {

    public FixedTextView(Context context) {
        super(context);
    }

    public FixedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
