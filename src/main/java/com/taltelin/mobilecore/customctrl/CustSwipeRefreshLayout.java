/*
 * A pull-to-refresh layout that ignores gestures with two or more pointers, and any gesture while
 * launchCount is 2 or more. It passes disallow-intercept requests on to its parent, so a pull it
 * handles is not taken by an outer scrolling container.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.AppBaseDelegate;

public class CustSwipeRefreshLayout
extends SwipeRefreshLayout {
    /**
     * A static count separate from CustListView's, set on intercept and reset to 0 when
     * onTouchEvent rejects an event.
     */
    public static int pointerCount = 0;

    public CustSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        CustSwipeRefreshLayout.pointerCount = event.getPointerCount();
        if (AppBaseDelegate.launchCount >= 2) {
            return false;
        }
        if (pointerCount >= 2) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void requestDisallowInterceptTouchEvent(boolean flag) {
        super.requestDisallowInterceptTouchEvent(flag);
        // Passing the request up the parent chain stops every ancestor from intercepting, not only
        // this layout.
        if (this.getParent() != null) {
            this.getParent().requestDisallowInterceptTouchEvent(flag);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (AppBaseDelegate.launchCount >= 2) {
            CustSwipeRefreshLayout.pointerCount = 0;
            return false;
        }
        if (pointerCount >= 2) {
            CustSwipeRefreshLayout.pointerCount = 0;
            return false;
        }
        boolean result = super.onTouchEvent(event);
        // On a handled move (action 2), the parent is told not to intercept the rest of the
        // gesture.
        if (result && event.getAction() == 2 && this.getParent() != null) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return result;
    }
}
