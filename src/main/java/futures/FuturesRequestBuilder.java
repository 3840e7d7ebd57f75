package futures;

import org.json.JSONException;
import org.json.JSONObject;

import app.action.ActionType;
import app.api.ApiRequest;
import app.text.StringUtils;

/**
 * Amend and cancel requests of the futures and stock-options session API, in the form of the
 * ticket's order requests (Log2.createOrderRequest): an action with a JSON body. Null without an
 * account or an order.
 */
public final class FuturesRequestBuilder {

    private FuturesRequestBuilder() {
    }

    /**
     * MelbeLio: {"accountID", "orderID", "price", "qty", "orderType", "channel", "force",
     * "skipCheck"}.
     */
    public static ApiRequest buildAmendRequest(String accountId, String orderId, double price, long qty, String orderType,
            String channel, boolean force, boolean skipCheck) {
        if (StringUtils.isEmpty(accountId) || StringUtils.isEmpty(orderId)) {
            return null;
        }
        try {
            ApiRequest request = new ApiRequest(0, ActionType.MelbeLio);
            request.data = new JSONObject()
                    .put("accountID", accountId)
                    .put("orderID", orderId)
                    .put("price", price)
                    .put("qty", qty)
                    .put("orderType", orderType)
                    .put("channel", channel)
                    .put("force", force)
                    .put("skipCheck", skipCheck);
            return request;
        } catch (JSONException e) {
            return null;
        }
    }

    /** CancelOrder: {"accountID", "orderID"}. */
    public static ApiRequest buildCancelRequest(String accountId, String orderId) {
        if (StringUtils.isEmpty(accountId) || StringUtils.isEmpty(orderId)) {
            return null;
        }
        try {
            ApiRequest request = new ApiRequest(0, ActionType.CancelOrder);
            request.data = new JSONObject()
                    .put("accountID", accountId)
                    .put("orderID", orderId);
            return request;
        } catch (JSONException e) {
            return null;
        }
    }
}
