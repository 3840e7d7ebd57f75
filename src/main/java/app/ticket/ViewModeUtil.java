package app.ticket;

import android.view.View;

import app.model.PriceBar;
import app.text.StringUtils;

/**
 * Tap handler of the order entry panel's buttons, by kind: 0 clear, 1 futures clear, 2 maximum
 * quantity, 3-8 price steps (first, second, third price; up then down), 9 and 11 quantity steps,
 * 10 the confirm area, 12 and 13 direct buy/sell, 14 and 15 bid/offer sides, 16 day trading,
 * 17 an order type button, 18 the buying power query, 19-22 pad tabs, 23 confirm, 24 and 25
 * futures buy/sell.
 */
public final class ViewModeUtil implements View.OnClickListener {
    public final OrderTicketFragment2 panel;
    public final int kind;

    public ViewModeUtil(OrderTicketFragment2 panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        OrderTicketFragment2 panel = this.panel;
        switch (kind) {
            case 0:
            case 1:
                panel.resetInputs();
                return;
            case 2: {
                // The maximum quantity comes with the buying power reply (MaxQty); the button is
                // enabled only while it is positive.
                PriceBar reply = panel.lastAccountReply;
                if (!panel.qtyEnabled || reply == null || reply.timestamp <= 0L)
                    return;
                panel.commitDraft();
                panel.setMode(7);
                panel.qty = reply.timestamp / panel.lotSize * panel.lotSize;
                panel.updateQty(true);
                return;
            }
            case 3:
            case 4:
                OrderTicketFragment2.stepPrimaryPrice(panel, view);
                return;
            case 5:
            case 6:
                OrderTicketFragment2.stepSecondaryPrice(panel, view);
                return;
            case 7:
            case 8:
                OrderTicketFragment2.stepTertiaryPrice(panel, view);
                return;
            case 9:
            case 11:
                OrderTicketFragment2.stepQty(panel, view);
                return;
            case 10:
                // A tap on the confirm area outside its buttons closes the pad.
                panel.onPadDone();
                return;
            case 18:
                OrderTicketFragment2.onPlaceOrderClick(panel, view);
                return;
            case 12:
            case 13:
                OrderTicketFragment2.onDirectBuyClick(panel, view);
                return;
            case 14:
            case 15:
                OrderTicketFragment2.onDirectSellClick(panel, view);
                return;
            case 16:
                // Day trading can be chosen only while the account offers it (buttonsEnabled).
                if (!panel.buttonsEnabled)
                    return;
                panel.canConfirm = !panel.canConfirm;
                panel.updateClickButtonStyle();
                return;
            case 17: {
                // The button's tag is its order type; while the price is typed (mode 1) the
                // panel shows lastOrderType, which commitDraft then makes the order type.
                String type = (String) view.getTag();
                if (StringUtils.isEmpty(type))
                    return;
                panel.lastOrderType = type;
                panel.connection.setCurrOrderType(type);
                panel.updatePrimaryPrice(true);
                return;
            }
            case 19:
            case 20:
            case 21:
            case 22:
                OrderTicketFragment2.onPadTabClick(panel, view);
                return;
            default:
                OrderTicketFragment2.submitOrder(panel, view);
        }
    }
}
