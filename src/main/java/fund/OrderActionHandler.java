package fund;

import android.view.View;

import app.event.AccountInfo;
import app.fund.list.RedeemViewHolder;
import app.model2.Order;
import app.util.RequestBuilder;

import com.taltelin.mobilecore.tcworkspace.trade.FundSubscription.UCFundOrderBookView;

/**
 * Buttons of the fund order (cancel) dialog of UCFundOrderBookView: both close the dialog; confirm
 * (0) also cancels the order and asks the fund page for the order book again, so the list shows
 * the order's latest state.
 */
public final class OrderActionHandler implements View.OnClickListener {
    public final UCFundOrderBookView view;
    public final Order order;
    public final int kind;

    public OrderActionHandler(UCFundOrderBookView view, Order order, int kind) {
        this.view = view;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final void onClick(View button) {
        if (view.orderBook != null) {
            view.orderBook.dismissDialog();
        }
        if (kind == 0 && view.controller != null) {
            RedeemViewHolder page = view.controller;
            page.dispatchAccountData(RequestBuilder.fundCancelOrderRequest(page.connection.currClientId, order.orderId),
                    new AccountInfo(page.connection.currClientId));
            view.controller.loadOrders(view.controller.periodIndex);
        }
    }
}
