package helpers;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler of an overlay view (kind 2, UCUpdatingView): the overlay takes every touch, so
 * nothing under it reacts while it shows.
 */
public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;
    public final View owner;

    public ViewTouchListener(int kind, View owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
