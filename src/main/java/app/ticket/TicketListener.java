package app.ticket;

import app.enums.StatusFilter;
import app.model2.Order2;
import app.orderlist.TradeHistoryFragment;
import app.text.StringUtils;
import app.types.OrderStatus;
import app.types.Side;
import app.util.EquityViewHolder;
import app.util.MarketHelper;

/**
 * Filter of the order history's order numbers: keeps the orders of the searched stock (any stock
 * for an empty search) that belong to the given client account (any for none), of the owner's side
 * and status filters (the filter popup's choices; Completed is the statuses its label stands for).
 */
public final class TicketListener implements EquityViewHolder {
    public final TradeHistoryFragment owner;
    public final String code;
    public final String clientId;

    public TicketListener(TradeHistoryFragment owner, String code, String clientId) {
        this.owner = owner;
        this.code = code;
        this.clientId = clientId;
    }

    @Override
    public final boolean matches(Object item) {
        Order2 order = owner.marketData.getOrder((String) item, false, false, false);
        if (order == null) {
            return false;
        }
        if (!StringUtils.isEmpty(clientId) && !clientId.equals(order.clientId)) {
            return false;
        }
        if (owner.sideFilter != Side.All && owner.sideFilter != order.side) {
            return false;
        }
        if (owner.statusFilter == StatusFilter.Completed && order.status != OrderStatus.FF
                && order.status != OrderStatus.CompleteBuy && order.status != OrderStatus.CompleteSell) {
            return false;
        }
        return StringUtils.isEmpty(code) || MarketHelper.isSameCode(code, order.stockCode);
    }
}
