/*
 * Applies a fixed text, text colour and themed background to the mode label of a UCStatusView when
 * run, doing nothing if the holder has no mode label.
 */
package app.quote2;

import android.widget.TextView;

import com.taltelin.mobilecore.tcuicomponent.UCStatusView;

import app.util.MarketHelper;

/**
 * Shows the quote mode of a UCStatusView (kind 1): text, colour and the themed frame behind it.
 */
public final class ModeLabelTask implements Runnable {
    public final UCStatusView view;
    public final String text;
    public final int backgroundAttr;
    public final int color;
    public final int kind;

    public ModeLabelTask(UCStatusView view, String text, int backgroundAttr, int color, int kind) {
        this.view = view;
        this.text = text;
        this.backgroundAttr = backgroundAttr;
        this.color = color;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TextView label = (TextView) this.view.viewHolder.modeLabel;
        if (label == null) {
            return;
        }
        // A null text clears the label instead of leaving the old mode shown.
        label.setText(this.text == null ? "" : this.text);
        label.setTextColor(this.color);
        // The attribute is resolved against the current theme; a result of 0 leaves the existing
        // background in place.
        int resId = MarketHelper.getThemeResourceId(this.backgroundAttr);
        if (resId != 0) {
            label.setBackgroundResource(resId);
        }
    }
}
