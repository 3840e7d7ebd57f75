package app.model;

import app.text.StringUtils;

/**
 * Key of a stock holding: the client (or commodity) code, the exchange and, for the three-part
 * form, the symbol. Two keys are equal when all three parts are.
 */
public final class SecurityId {
    public final String commodity;
    public final String exchange;
    public final String symbol;

    public SecurityId(String commodity, String exchange) {
        this(commodity, exchange, null);
    }

    public SecurityId(String commodity, String exchange, String symbol) {
        this.commodity = commodity;
        this.exchange = exchange;
        this.symbol = symbol;
    }

    /**
     * The same rule DataStore.getStockHolding applies: code and exchange must be non-empty, and a
     * symbol, when present, must not be empty.
     */
    public final boolean isValid() {
        return !StringUtils.isEmpty(commodity) && !StringUtils.isEmpty(exchange)
                && (symbol == null || symbol.length() > 0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SecurityId)) {
            return false;
        }
        SecurityId other = (SecurityId) o;
        return same(commodity, other.commodity) && same(exchange, other.exchange) && same(symbol, other.symbol);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public final int hashCode() {
        int h = commodity != null ? commodity.hashCode() : 0;
        h = h * 31 + (exchange != null ? exchange.hashCode() : 0);
        return h * 31 + (symbol != null ? symbol.hashCode() : 0);
    }
}
