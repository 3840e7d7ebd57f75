package app.ticket.derivatives;

import android.view.View;

import com.taltelin.mobilecore.tcworkspace.trade.derivativesticket.UCTicketDerivativesSimpleInputView;

import app.model2.Quote;
import app.store.TradeState;
import app.store.AppSettings;
import app.types.QuoteField;
import app.model2.Order;

/**
 * Buttons of the simple derivatives ticket: 0 buy, 1 sell, 2 quantity down, 3 quantity up,
 * 4 balance (closes the net position), 5 invert (turns the net position round) and 6 order T1.
 * The first argument of submitOrder is true for a buy.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final UCTicketDerivativesSimpleInputView ticket;
    public final int kind;

    public ButtonClickListener(UCTicketDerivativesSimpleInputView ticket, int kind) {
        this.ticket = ticket;
        this.kind = kind;
    }

    /** The price of the ticket's price mode, as its price label shows it. */
    private double ticketPrice() {
        Quote quote = ticket.instrument;
        TradeState state = ticket.prefManager;
        Order order = null;
        if (quote != null) {
            if (ticket.isMarketMode) {
                order = (Order) state.marketPrices.get(quote.symbol);
            } else if (ticket.isRefPriceMode) {
                order = (Order) state.refPrices.get(quote.symbol);
            }
        }
        return order != null ? order.unitPrice : Double.NaN;
    }

    @Override
    public final void onClick(View view) {
        UCTicketDerivativesSimpleInputView t = ticket;
        long net = t.position != null && t.position.netQty != Long.MIN_VALUE ? t.position.netQty : 0;
        switch (kind) {
            case 0:
            case 1:
                t.submitOrder(kind == 0, ticketPrice(), t.quantity, Short.MIN_VALUE);
                break;
            case 2:
                if (t.quantity > 1) {
                    t.quantity--;
                    t.updateQuantityLabel();
                }
                break;
            case 3:
                t.quantity++;
                t.updateQuantityLabel();
                break;
            case 4:
            case 5:
                if (net != 0) {
                    t.submitOrder(net < 0, ticketPrice(), Math.abs(net) * (kind == 4 ? 1 : 2), Short.MIN_VALUE);
                }
                break;
            default: {
                AppSettings settings = t.styleManager;
                settings.isOrderT1 = !settings.isOrderT1;
                settings.notifyChange(QuoteField.IsOrderT1);
                break;
            }
        }
    }
}
