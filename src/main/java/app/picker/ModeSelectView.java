/*
 * Backs a single-column select dialog over a list of validity choices. The dialog reads the row
 * count and texts through getLeftSize and getLeftText, marks rows with isLeftSelected, and stores
 * a tapped row in selectedItem through selectLeft. Confirming writes a chosen Date to the equity
 * input view's good-till date and refreshes its validity, and confirming or cancelling closes the
 * dialog.
 */
package app.picker;

import android.content.Context;
import android.view.View;

import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

import app.select.SelectDialogPanel;
import app.store.TradeState;
import app.util.DisplayFormats;
import app.util.FormatType;

import java.util.ArrayList;
import java.util.Date;

/**
 * Single-select list of the validity dates the equity ticket offers. Confirming a date makes it
 * the ticket's good-till date and closes the dialog.
 */
public final class ModeSelectView extends SelectDialogPanel {
    public UCTicketEquityInputView listener;
    public TradeState tradeState;
    public ArrayList items;
    public Object selectedItem;

    public ModeSelectView(Context context) {
        super(context);
    }

    @Override
    public int getLeftSize() {
        // Only the left column has rows, one per item, and a null list gives an empty dialog.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public int getRightSize() {
        return 0;
    }

    @Override
    public float getLeftWidthRatio() {
        return 1.0f;
    }

    @Override
    public final String getLeftText(int index) {
        if (this.items == null || index < 0 || index >= this.items.size()) {
            return "";
        }
        Object item = this.items.get(index);
        // A Date shows in the app's date format, and any other item shows as its String.valueOf
        // text.
        return item instanceof Date ? DisplayFormats.formatDateField(FormatType.Date, (Date) item) : String.valueOf(item);
    }

    @Override
    public final String getRightText(int index) {
        return "";
    }

    @Override
    public final boolean isLeftSelected(int index) {
        // Rows are matched to selectedItem by equals, not by index, so every row equal to it shows
        // as selected.
        return this.items != null && index >= 0 && index < this.items.size() && this.items.get(index).equals(this.selectedItem);
    }

    @Override
    public final boolean isRightSelected(int index) {
        return false;
    }

    @Override
    public final void selectLeft(int index) {
        if (this.items != null && index >= 0 && index < this.items.size()) {
            this.selectedItem = this.items.get(index);
        }
    }

    @Override
    public final void selectRight(int index) {
    }

    @Override
    public final void onConfirm(View view) {
        if (this.listener != null) {
            // Only a Date choice is applied; with nothing chosen, the dialog still closes and the
            // good-till date is left unchanged.
            if (this.selectedItem instanceof Date) {
                this.listener.goodTillDate = (Date) this.selectedItem;
                this.listener.updateValidity();
            }
            this.listener.dismissDialog2();
        }
    }

    @Override
    public final void onCancel() {
        if (this.listener != null) {
            this.listener.dismissDialog2();
        }
    }

    public final void applyFontSize() {
        refresh();
    }
}
