/*
 * Fills a single-choice SelectDialogPanel from listener's payeeIds in one full-width left column;
 * the right column stays empty. A tap stores the id as listener's selectedPayeeId, updates its
 * label and closes payeeDialog; confirm closes it too. With no listener the list is empty.
 */
package app.stocktransfer;

import android.content.Context;
import android.view.View;

import app.select.SelectDialogPanel;
import app.select.SelectMode;

/**
 * Picker of the payee account of a stock transfer: one list of the fragment's payee ids; a tap
 * picks it and closes the popup.
 */
public final class BaseTableView extends SelectDialogPanel {
    public StockTransferQtyFragment listener;

    public BaseTableView(Context context) {
        super(context);
        setMode(SelectMode.Single);
    }

    @Override
    public int getLeftSize() {
        return this.listener == null ? 0 : this.listener.payeeIds.size();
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
        // The bounds check goes through getLeftSize, which is 0 without a listener, so listener is
        // only read when it is set.
        return index >= 0 && index < getLeftSize() ? (String) this.listener.payeeIds.get(index) : "";
    }

    @Override
    public String getRightText(int index) {
        return "";
    }

    @Override
    public boolean isLeftSelected(int index) {
        // The mark goes by id text, so a duplicate id marks each of its rows.
        return index >= 0 && index < getLeftSize() && getLeftText(index).equals(this.listener.selectedPayeeId);
    }

    @Override
    public boolean isRightSelected(int index) {
        return false;
    }

    @Override
    public void selectLeft(int index) {
        if (index >= 0 && index < getLeftSize()) {
            this.listener.selectedPayeeId = getLeftText(index);
            this.listener.updatePayeeLabel();
            // refresh redraws the marks before onCancel closes the popup.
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
        if (this.listener != null && this.listener.payeeDialog != null) {
            this.listener.payeeDialog.dismiss();
        }
    }
}
