/*
 * Adds only the two-argument constructor that layout inflation calls; all behaviour comes
 * unchanged from TextView.
 */
package com.alvobex.xstar.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view for styled labels; it names no font of its own.
 */
public class FontTextView extends TextView {
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
