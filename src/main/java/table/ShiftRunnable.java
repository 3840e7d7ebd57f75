package table;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.base.ScrollHolder;

/**
 * Pushes the pinned section header of a TableBaseView up as the next section's first row
 * reaches it; it never moves below the top.
 */
public final class ShiftRunnable implements Runnable {
    public final ScrollHolder owner;
    public final float startY;
    public final int offset;

    public ShiftRunnable(ScrollHolder owner, float startY, int offset) {
        this.owner = owner;
        this.startY = startY;
        this.offset = offset;
    }

    @Override
    public final void run() {
        float y = Math.min(0, this.startY - this.offset);
        ((TableBaseView) this.owner.container).views.container.setY(y);
    }
}
