package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Input field container; i is the frame that holds the field and its icons.
 */
public class TextInputLayout extends LinearLayout {
    public final android.widget.FrameLayout i;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.i = new android.widget.FrameLayout(context);
        addView(this.i);
    }
}
