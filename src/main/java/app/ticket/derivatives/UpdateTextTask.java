package app.ticket.derivatives;

import android.widget.TextView;

import com.taltelin.mobilecore.tcworkspace.trade.derivativesticket.UCTicketDerivativesSimpleInputView;

/**
 * Writes a value label of the simple derivatives ticket on the UI thread: kind 0 the quantity,
 * kind 1 the position's "qty@avg price".
 */
public final class UpdateTextTask implements Runnable {
    public final UCTicketDerivativesSimpleInputView ticket;
    public final String text;
    public final int kind;

    public UpdateTextTask(UCTicketDerivativesSimpleInputView ticket, String text, int kind) {
        this.ticket = ticket;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TextView label = this.kind == 0 ? this.ticket.views.qtyValue : this.ticket.views.avgPriceValue;
        if (label != null) {
            label.setText(this.text);
        }
    }
}
