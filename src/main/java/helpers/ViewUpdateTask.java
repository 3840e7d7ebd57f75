package helpers;

import android.view.View;
import android.widget.TextView;

/**
 * View updates posted by the quote widgets. Kind 1 (UCBrokerQueueView) sets the visibility of a
 * price and a quantity cell; kind 2 (UCIndexPriceChgView) sets a label's text and colour
 * (Integer.MIN_VALUE keeps the colour).
 */
public final class ViewUpdateTask implements Runnable {
    public final Object owner;
    public final View view;
    public final Object value;
    public final Object extra;
    public final int kind;

    public ViewUpdateTask(Object owner, View view, int visibility, View other, int kind) {
        this.owner = owner;
        this.view = view;
        this.value = visibility;
        this.extra = other;
        this.kind = kind;
    }

    public ViewUpdateTask(Object owner, TextView view, String text, int color, int kind) {
        this.owner = owner;
        this.view = view;
        this.value = text;
        this.extra = color;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            int visibility = (Integer) this.value;
            if (this.view != null) {
                this.view.setVisibility(visibility);
            }
            if (this.extra != null) {
                ((View) this.extra).setVisibility(visibility);
            }
            return;
        }
        TextView label = (TextView) this.view;
        if (label != null) {
            label.setText(this.value == null ? "" : (String) this.value);
            int color = (Integer) this.extra;
            if (color != Integer.MIN_VALUE) {
                label.setTextColor(color);
            }
        }
    }
}
