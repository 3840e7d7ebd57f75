package app.view;

import android.view.View;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.util.StyleType;
import app.util.ViewUtil;

/**
 * UI step a screen posts for one of its views: puts a text into it and colours it by a style and
 * a value (kind 1 a label, kind 2 any text view or editor), flashing it when animated.
 */
public final class QuoteViewTask implements Runnable {
    public final Object owner;
    public final View view;
    public final String text;
    public final StyleType style;
    public final Object value;
    public final boolean animated;
    public final int kind;

    public QuoteViewTask(Object owner, View view, String text, StyleType style, Object value, boolean animated, int kind) {
        this.owner = owner;
        this.view = view;
        this.text = text;
        this.style = style;
        this.value = value;
        this.animated = animated;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.view == null) {
            return;
        }
        if (this.view instanceof CustEditText) {
            ((CustEditText) this.view).setText(this.text);
        } else if (this.view instanceof TextView) {
            ((TextView) this.view).setText(this.text);
        }
        ViewUtil.applyStyle(this.view, this.style, this.value, this.animated);
    }
}
