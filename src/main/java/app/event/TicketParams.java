package app.event;

import app.types.Market;

/**
 * What an order ticket opens with: the account (key), the instrument, the side, price and
 * quantity, the order type, and how the ticket treats the symbol (filled in from the quote,
 * locked, opened from a watch list).
 */
public class TicketParams {
    public String key;
    public String code;
    public Market market = Market.None;
    /** Trading board of the order the ticket repeats. */
    public String board;
    public double price = Double.NaN;
    public long quantity;
    public boolean isBuy = true;
    public String orderType;
    public int lotSize = Integer.MIN_VALUE;
    public boolean autoFill;
    public boolean lockSymbol;
    public boolean fromWatchlist;

    public TicketParams() {
    }

    public TicketParams(String key) {
        this.key = key;
    }
}
