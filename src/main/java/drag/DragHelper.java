package drag;

import androidx.customview.widget.ViewDragHelper;

/**
 * Drag helper of a sheet; continueSettling moves the dragged view one step further.
 */
public final class DragHelper {
    public final ViewDragHelper helper;

    public DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    /** True while the view is still settling. */
    public final boolean continueSettling() {
        return this.helper.continueSettling(true);
    }
}
