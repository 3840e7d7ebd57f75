package app.base;

import android.widget.FrameLayout;

/**
 * Holds scroll status
 */
public final class ScrollHolder implements ScrollCallback {
    /** Scroll position */
    public float scrollOffset;
    /** Index */
    public final int index;
    /** Reference to the holding container */
    public final FrameLayout container;

    /**
     * The runnables cast container to CustTableBaseView, so it must be one.
     */
    public ScrollHolder(FrameLayout iFrameLayout, int index) {
        this.index = index;
        container = iFrameLayout;
    }
}
