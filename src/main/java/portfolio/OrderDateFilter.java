package portfolio;

import java.util.Date;

import app.model2.Order2;
import app.util.EquityViewHolder;

import com.taltelin.mobilecore.tcworkspace.trade.alderel.OrderbookView;

/**
 * Keeps the order numbers of an OrderbookView whose orders belong to the book of the exchange
 * date: last instructed on or after that date, or still valid on it.
 */
public final class OrderDateFilter implements EquityViewHolder {
    public final OrderbookView owner;
    public final Date date;

    public OrderDateFilter(OrderbookView owner, Date date) {
        this.owner = owner;
        this.date = date;
    }

    @Override
    public final boolean matches(Object entity) {
        Order2 order = owner.orderManager.getOrder((String) entity, false, owner.isDerivatives, owner.isStockOptions);
        if (order == null || date == null) {
            return order != null;
        }
        return !order.lastInstrTime.before(date) || !order.validity.before(date);
    }
}
