/*
 * Moves a table's view container to startY minus offset, clamped so the Y never goes above 0.
 */
package app.base;

import com.taltelin.mobilecore.customctrl.CustTableBaseView;

/**
 * Runnable to update offset
 */
public final class OffsetRunnable implements Runnable {
    /** Reference to the owner */
    public final ScrollHolder owner;
    /** Initial Y value */
    public final float startY;
    /** Value to subtract */
    public final int offset;

    public OffsetRunnable(ScrollHolder owner, float startY, int offset) {
        this.owner = owner;
        this.startY = startY;
        this.offset = offset;
    }

    @Override
    public final void run() {
        CustTableBaseView table;
        float t;

        t = startY - offset;
        // E.g. startY 10 and offset 4 give 6, clamped to 0; startY -5 and offset 20 give -25,
        // kept.
        if (t > 0) {
            t = 0;
        }
        table = (CustTableBaseView)owner.container;
        table.views.container.setY(t);

    }
}
