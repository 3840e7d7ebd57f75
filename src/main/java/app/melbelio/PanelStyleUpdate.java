package app.melbelio;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.resources.StringIds;
import app.ticket.OrderTicketFragment2;
import app.util.MarketHelper;

/**
 * Shows the order entry panel's price on the UI thread. A market-price order shows its caption in
 * the empty field; derivatives show no price hint.
 */
public final class PanelStyleUpdate implements Runnable {
    public final OrderTicketFragment2 panel;
    public final String text;
    public final boolean isDerivative;
    public final String caption;
    public final int captionVisibility;

    public PanelStyleUpdate(OrderTicketFragment2 panel, String text, boolean isDerivative, String caption, int captionVisibility) {
        this.panel = panel;
        this.text = text;
        this.isDerivative = isDerivative;
        this.caption = caption;
        this.captionVisibility = captionVisibility;
    }

    @Override
    public final void run() {
        CustEditText edit = this.panel.views.priceEdit;
        if (edit == null) {
            return;
        }
        edit.setText(this.text);
        if (this.captionVisibility == View.VISIBLE) {
            edit.setPlaceHolder(this.caption);
        } else {
            edit.setPlaceHolder(this.isDerivative ? "" : MarketHelper.getString2(StringIds.LBL_PRICE));
        }
    }
}
