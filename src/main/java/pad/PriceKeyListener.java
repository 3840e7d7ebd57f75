package pad;

import android.view.View;
import android.widget.Button;

import com.taltelin.mobilecore.uicomponent.PricePadView;

import app.keypad.StateListener;
import app.keypad.ValueListener;

/**
 * Keys of a PricePadView. Kind 0: digit and point keys append to the amount, back deletes;
 * kind 1: confirm passes the price on, cancel closes the pad.
 */
public final class PriceKeyListener implements View.OnClickListener {
    public final PricePadView pad;
    public final int kind;

    public PriceKeyListener(PricePadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PricePadView pad = this.pad;
        if (this.kind == 0) {
            if (view == pad.buttonHolder.backButton) {
                if (pad.amount.length() > 0) {
                    pad.amount = pad.amount.substring(0, pad.amount.length() - 1);
                }
            } else if (view instanceof Button) {
                String key = ((Button) view).getText().toString();
                // One decimal point at most; a leading point becomes "0.".
                if (!(key.equals(".") && pad.amount.contains("."))) {
                    pad.amount = (key.equals(".") && pad.amount.isEmpty() ? "0" : pad.amount) + key;
                }
            }
            pad.pendingAmount = pad.amount;
            return;
        }
        if (view == pad.buttonHolder.confirmButton) {
            double price = Double.NaN;
            try {
                price = Double.parseDouble(pad.amount);
            } catch (NumberFormatException e) {
                // an empty or incomplete amount passes NaN
            }
            if (pad.listener != null) {
                ((ValueListener) pad.listener).onPriceSelected(price);
            }
        } else if (pad.listener != null) {
            ((StateListener) pad.listener).onPadClose();
        }
        pad.amount = "";
        pad.pendingAmount = "";
    }
}
