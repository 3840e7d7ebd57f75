/*
 * Shows listener's activeItems as a single-choice, full-width list of AccountRecord tokens, with
 * no right column. A tap passes the record to setSelectedType, redraws and closes typeDialog.
 * Confirm only closes it, since the choice is made on tap. Without a listener the list is empty.
 */
package app.stocktransfer;

import android.content.Context;
import android.view.View;

import app.model2.AccountRecord;
import app.select.SelectDialogPanel;
import app.select.SelectMode;

/**
 * Picker of the transfer type of a stock transfer: one list of the fragment's selectable types by
 * id; a tap selects the type and closes the popup.
 */
public final class QuoteSnapshot extends SelectDialogPanel {
    public StockTransferQtyFragment listener;

    public QuoteSnapshot(Context context) {
        super(context);
        setMode(SelectMode.Single);
    }

    /**
     * Gives null outside 0 to size-1, which makes the text empty, the mark false and a tap do
     * nothing.
     */
    final AccountRecord itemAt(int index) {
        return index >= 0 && index < getLeftSize() ? (AccountRecord) this.listener.activeItems.get(index) : null;
    }

    @Override
    public int getLeftSize() {
        return this.listener == null ? 0 : this.listener.activeItems.size();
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
    public String getLeftText(int index) {
        AccountRecord item = itemAt(index);
        return item != null ? item.token : "";
    }

    @Override
    public String getRightText(int index) {
        return "";
    }

    @Override
    public boolean isLeftSelected(int index) {
        AccountRecord item = itemAt(index);
        // The mark uses equals against selectedType, so an equal record other than the stored one
        // also shows as chosen.
        return item != null && item.equals(this.listener.selectedType);
    }

    @Override
    public boolean isRightSelected(int index) {
        return false;
    }

    @Override
    public void selectLeft(int index) {
        AccountRecord item = itemAt(index);
        if (item != null) {
            // setSelectedType comes before refresh so that the redrawn list marks the new type.
            this.listener.setSelectedType(item);
            refresh();
            onCancel();
        }
    }

    @Override
    public void selectRight(int index) {
    }

    @Override
    public void onConfirm(View view) {
        onCancel();
    }

    @Override
    public void onCancel() {
        if (this.listener != null && this.listener.typeDialog != null) {
            this.listener.typeDialog.dismiss();
        }
    }
}
