/*
 * Forwards every click to IndexFragment.handleIndexClick with the owning fragment and the clicked
 * view; the stored mode is not used, because every value takes the same path.
 */
package app.index;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final IndexFragment owner;

    public ClickDispatcher(IndexFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
            case 1:
            default:
                IndexFragment.handleIndexClick(owner, view);
        }
    }
}
