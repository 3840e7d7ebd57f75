package pad;

import android.view.View;
import android.widget.Button;

import com.taltelin.mobilecore.uicomponent.QtyPadView;

import app.keypad.StateListener;
import app.keypad.ValueListener;

/**
 * Keys of a QtyPadView. Kind 0: digit keys append to the quantity, back deletes; kind 1: confirm
 * passes the quantity on, cancel closes the pad.
 */
public final class QtyKeyListener implements View.OnClickListener {
    public final QtyPadView pad;
    public final int kind;

    public QtyKeyListener(QtyPadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        QtyPadView pad = this.pad;
        if (this.kind == 0) {
            if (view == pad.buttonHolder.backButton) {
                if (pad.amount.length() > 0) {
                    pad.amount = pad.amount.substring(0, pad.amount.length() - 1);
                }
            } else if (view instanceof Button) {
                String key = ((Button) view).getText().toString();
                // Leading zeros are dropped; the quantity is whole.
                if (!key.equals(".") && !(pad.amount.isEmpty() && key.startsWith("0"))) {
                    pad.amount = pad.amount + key;
                }
            }
            pad.pendingAmount = pad.amount;
            return;
        }
        if (view == pad.buttonHolder.confirmButton) {
            long qty = 0L;
            try {
                qty = Long.parseLong(pad.amount);
            } catch (NumberFormatException e) {
                // an empty amount passes 0
            }
            if (pad.listener != null) {
                ((ValueListener) pad.listener).onQtySelected(qty);
            }
        } else if (pad.listener != null) {
            ((StateListener) pad.listener).onPadClose();
        }
        pad.amount = "";
        pad.pendingAmount = "";
    }
}
