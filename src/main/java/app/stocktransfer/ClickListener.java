package app.stocktransfer;

import android.view.View;

/**
 * Taps of the stock transfer quantity page, by kind: 0 confirm, 1 opens the payee picker, 2 opens
 * the transfer type picker.
 */
public final class ClickListener implements View.OnClickListener {
    public final StockTransferQtyFragment owner;
    public final int kind;

    public ClickListener(StockTransferQtyFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        StockTransferQtyFragment owner = this.owner;
        switch (kind) {
            case 0:
                // A transfer needs a quantity; without one the field is marked.
                owner.setQtyEditStyle(owner.qty == Long.MIN_VALUE || owner.qty <= 0L);
                if (owner.qty != Long.MIN_VALUE && owner.qty > 0L && owner.transferCallback instanceof StockTransferFragment) {
                    ((StockTransferFragment) owner.transferCallback).sendTransfer(owner);
                }
                break;
            case 1:
                if (owner.payeeDialog != null && owner.payeeView != null) {
                    owner.payeeView.refresh();
                    owner.payeeDialog.show();
                }
                break;
            default:
                if (owner.typeDialog != null && owner.typeView != null) {
                    owner.typeView.refresh();
                    owner.typeDialog.show();
                }
                break;
        }
    }
}
