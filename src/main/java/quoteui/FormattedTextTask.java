/*
 * Sets the label's text on run and then applies the value-based style; the view itself is kept but
 * not touched here.
 */
package quoteui;

import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCIndexPriceChgView;

import app.util.StyleType;
import app.util.ViewUtil;

/**
 * Sets a value label of a UCIndexPriceChgView and styles it by the value (up/down colour or
 * change animation).
 */
public final class FormattedTextTask implements Runnable {
    public final UCIndexPriceChgView view;
    public final TextView label;
    public final String text;
    public final double value;
    public final StyleType style;

    public FormattedTextTask(UCIndexPriceChgView view, TextView label, String text, double value, StyleType style) {
        this.view = view;
        this.label = label;
        this.text = text;
        this.value = value;
        this.style = style;
    }

    @Override
    public final void run() {
        // A row without this label does nothing at all.
        if (this.label == null) {
            return;
        }
        // A null text shows as empty rather than throwing.
        this.label.setText(this.text == null ? "" : this.text);
        // With style None or a NaN value only the text changes, so the label keeps whatever colour
        // or animation it already had.
        if (this.style != StyleType.None && !Double.isNaN(this.value)) {
            ViewUtil.applyStyle(this.label, this.style, Double.valueOf(this.value), true);
        }
    }
}
