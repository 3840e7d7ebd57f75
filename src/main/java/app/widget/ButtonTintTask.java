package app.widget;

import android.content.res.ColorStateList;
import android.widget.Button;

/**
 * Marks a ticket input button as required or not on the UI thread: kind 1 tints its background
 * with color (0 clears the tint) and sets tooltip as its tooltip text ("" clears it).
 */
public final class ButtonTintTask implements Runnable {
    public final Button button;
    public final int color;
    public final String tooltip;
    public final int kind;

    public ButtonTintTask(Button button, int color, String tooltip, int kind) {
        this.button = button;
        this.color = color;
        this.tooltip = tooltip;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.button == null) {
            return;
        }
        this.button.setBackgroundTintList(this.color != 0 ? ColorStateList.valueOf(this.color) : null);
        this.button.setTooltipText(this.tooltip != null && this.tooltip.length() > 0 ? this.tooltip : null);
    }
}
