/*
 * Sends the cancel request for the order shown on a CancelOrderFragment, or takes the user back.
 * Action 1 checks the order, raises the fragment's overlay and builds one request: futures-style
 * for derivatives and stock options, equity-style otherwise. If a request was built, the fragment
 * sends it.
 */
package app.cancelorder;

import android.view.View;

import app.api.ApiRequest;
import app.event.EquityEvent;
import app.model2.Order2;
import app.util.RequestBuilder;

import futures.FuturesRequestBuilder;

/**
 * Buttons of the cancel order screen: 0 goes back, 1 sends the cancellation of the shown order.
 * The overlay stays up until the trade reply arrives.
 */
public final class CancelOrderClickListener implements View.OnClickListener {
    public final CancelOrderFragment owner;
    public final int action;

    public CancelOrderClickListener(CancelOrderFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        CancelOrderFragment f = this.owner;
        // Any action other than 0 goes down the cancel path.
        if (this.action == 0) {
            f.notifyControllerAttached();
            return;
        }
        Order2 order = f.order;
        // With no order, or one the server marks as not cancellable, nothing is sent and the
        // overlay is never raised.
        if (order == null || !order.allowAmendOrCancel) {
            return;
        }
        f.setOverlayShown(true);
        EquityEvent info = new EquityEvent(order.clientId);
        info.orderId = order.orderId;
        info.orderRefNo = order.orderRefNo;
        // Derivatives and stock options use the futures builder and send with sendUpdate. Other
        // orders also pass their market and go through dispatchAccountData.
        if (f.isDerivatives() || f.isStockOpts()) {
            ApiRequest request = FuturesRequestBuilder.buildCancelRequest(order.clientId, order.orderId);
            if (request != null) {
                f.sendUpdate(request, info);
                return;
            }
        } else {
            Object request = RequestBuilder.cancelOrderRequest(order.clientId, order.orderId, order.market);
            if (request != null) {
                f.dispatchAccountData(request, info);
                return;
            }
        }
        // Only reached when a builder returned null; nothing was sent, so the overlay raised above
        // is taken down again.
        f.setOverlayShown(false);
    }
}
