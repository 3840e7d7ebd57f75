package actions;

import android.widget.TextView;

import app.milavan.MilaVanHeader;
import app.milavan.MilaVanRowPresenter;
import app.util.StyleType;
import app.util.ViewUtil;

/**
 * Writes an amount into its view on the UI thread: kind 2 the value of a MilaVanHeader, kind 3 the
 * value of a MilaVanRowPresenter row. The style is applied only when one is given with a value.
 */
public final class ValueAction implements Runnable {
    public final Object owner;
    public final String text;
    public final StyleType style;
    public final Number value;
    public final int kind;

    public ValueAction(Object owner, String text, StyleType style, Number value, int kind) {
        this.owner = owner;
        this.text = text;
        this.style = style;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TextView view;
        if (kind == 2) {
            view = ((MilaVanHeader) owner).headerViews.valueView;
        } else {
            view = (TextView) ((MilaVanRowPresenter) owner).views.value;
        }
        if (view == null) {
            return;
        }
        view.setText(text == null ? "" : text);
        if (style != null && style != StyleType.None && value != null) {
            ViewUtil.applyStyle(view, style, value, false);
        }
    }
}
