/*
 * Captures a text size, a label style and a background color at construction and applies them in
 * one run call through the row's view holder. The label always takes the captured style. The value
 * takes StyleVal, except in the default mode when the row is a buying power row with an amendment.
 */
package app.rightsub;

import android.view.ViewGroup;
import android.widget.TextView;

import app.ticket.TicketConfirmRow;
import app.util.StyleType;
import app.util.ViewUtil;

import app.viewholder.SeparatorViews;

import app.model.PriceBar;

import app.types.QuoteField;

/**
 * Applies pixel text size, text styles and background color to a row's label and value. Mode 0
 * targets an app.rightsub.TicketConfirmRow; any other mode targets an app.ticket.TicketConfirmRow.
 */
public final class TextSizeUpdater implements Runnable {
    /**
     * 0 casts target to the rightsub row and uses its views holder; any other value casts it to
     * the ticket row and uses its viewHolder.
     */
    public final int mode;
    public final Object target;
    /**
     * Passed to setTextSize with unit 0, TypedValue.COMPLEX_UNIT_PX, so it is in raw pixels and
     * not scaled by the user's font setting.
     */
    public final float textSize;
    public final int backgroundColor;
    public final StyleType style;

    public TextSizeUpdater(Object target, float textSize, StyleType style, int backgroundColor, int mode) {
        this.mode = mode;
        this.target = target;
        this.textSize = textSize;
        this.style = style;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public final void run() {

        // Default style for the value text in both modes.
        StyleType styleVal = StyleType.StyleVal;
        switch (mode) {
            case 0: {
                app.rightsub.TicketConfirmRow confirmRow = (app.rightsub.TicketConfirmRow) target;
                TextView first = (TextView) confirmRow.views.titleView;
                if (first != null) {
                    first.setTextSize(0, textSize);
                }
                SeparatorViews views = confirmRow.views;
                ViewUtil.applyStyle((TextView) views.titleView, style);
                TextView second = (TextView) views.valueView;
                if (second != null) {
                    second.setTextSize(0, textSize);
                }
                ViewUtil.applyStyle((TextView) views.valueView, styleVal);
                ViewGroup container = (ViewGroup) views.root;
                if (container != null) {
                    // The background goes only on a non-null root, and both branches of this check
                    // end the run.
                    container.setBackgroundColor(backgroundColor);
                    return;
                }
                return;
            }
            default: {
                TicketConfirmRow row = (TicketConfirmRow) target;
                TextView textView = (TextView) row.viewHolder.labelView;
                if (textView != null) {
                    textView.setTextSize(0, textSize);
                }
                SeparatorViews holder = row.viewHolder;
                ViewUtil.applyStyle((TextView) holder.labelView, style);
                TextView valueView = (TextView) holder.valueView;
                if (valueView != null) {
                    valueView.setTextSize(0, textSize);
                }
                // The amendment is assigned inside the condition below, so it is read only for
                // BuyingPower rows; a null amendment falls back to StyleVal.
                PriceBar amendment;
                // buying power rows are coloured by the amendment value
                if ((row.rowType == QuoteField.BuyingPower) && (amendment = row.orderAmendment) != null) {
                    StyleType styleDownOnly = StyleType.StyleDownOnly;
                    ViewUtil.applyValueStyle((TextView) holder.valueView, styleDownOnly, amendment.open, false);
                } else {
                    ViewUtil.applyStyle((TextView) holder.valueView, styleVal);
                }
                ViewGroup container = (ViewGroup) holder.root;
                // Like mode 0, the background color is applied only when the row's root view
                // exists.
                if (container != null) {
                    container.setBackgroundColor(backgroundColor);
                }
            }
        }
    }
}
