/*
 * Relays page events to a CustViewPager: a state of 0 stores the settled position in lastPos, and
 * selecting a page resets double-tap tracking, the shared gesture state and
 * AppBaseDelegate.launchCount.
 */
package app.base;

import com.taltelin.mobilecore.customctrl.CustViewPager;

import app.pager.PageListener;
import app.resources.AppBaseDelegate;

/**
 * Listens to page event
 */
public final class PagerListener implements PageListener {
    /** Reference to the pager */
    public final CustViewPager pager;
    
    public PagerListener(CustViewPager iPager) {
        this.pager = iPager;
    }

    @Override
    public final void onScrollStarted() {

    }

    @Override
    public final void onPageChanged(int position, int state) {
        if (state == 0) {
            if (position != pager.lastPos) {
                pager.lastPos = position;
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        pager.checkDoubleTap(-1L);
        // gestureState is static, so this reset applies to every pager.
        CustViewPager.gestureState = TouchGesture.None;
        AppBaseDelegate.launchCount = 0;
    }
}
