/*
 * Lets a per-instance flag, read from XML and defaulting to true, and one static flag shared with
 * launchCount, decide whether this layout intercepts touches and stays clickable.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.resources.AppBaseDelegate;
import app.resources.StyleableIds;

public class CustRelativeLayout
extends RelativeLayout {
    public boolean touchEnabled = true;
    /**
     * Static and false by default, so one assignment affects every instance.
     */
    public static boolean touchAllowed;

    public CustRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.CustRelativeLayout);
            this.touchEnabled = typedArray.getBoolean(StyleableIds.UCPairDataView_enableTouch, true);
            typedArray.recycle();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // When touchAllowed is false and launchCount is 2 or more, this layout never intercepts
        // and becomes unclickable, whatever touchEnabled says.
        if (!touchAllowed && AppBaseDelegate.launchCount >= 2) {
            this.setClickable(false);
            return false;
        }
        // Clickability follows touchEnabled again on each event, so setEnableTouch only takes
        // effect from the next intercepted event.
        this.setClickable(this.touchEnabled);
        if (!this.touchEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setEnableTouch(boolean flag) {
        this.touchEnabled = flag;
    }
}
