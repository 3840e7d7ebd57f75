package app.widget;

import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import app.util.MarketHelper;

/**
 * Marks a ticket input button as required or not on the UI thread: kind 1 frames it in color, a
 * 2 dp border over its face that leaves the caption and value laid over it readable (0 clears the
 * frame), and sets tooltip as its tooltip text ("" clears it).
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
        GradientDrawable mark = null;
        if (this.color != 0) {
            mark = new GradientDrawable();
            mark.setStroke(MarketHelper.settings.dpToPx(2), this.color);
        }
        this.button.setForeground(mark);
        this.button.setTooltipText(this.tooltip != null && this.tooltip.length() > 0 ? this.tooltip : null);
    }
}
