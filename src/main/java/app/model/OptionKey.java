package app.model;

/**
 * Key of a derivatives series (a futures product or an options class): market, exchange and the
 * series code. Keys are equal when all three are.
 */
public final class OptionKey {
    public final short marketId;
    public final short exchangeId;
    public final String code;

    public OptionKey(short marketId, short exchangeId, String code) {
        this.marketId = marketId;
        this.exchangeId = exchangeId;
        this.code = code;
    }

    /** A key without a code names no series. */
    public final boolean isValid() {
        return code != null && code.length() > 0;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof OptionKey)) {
            return false;
        }
        OptionKey key = (OptionKey) other;
        return key.marketId == marketId && key.exchangeId == exchangeId
                && (code == null ? key.code == null : code.equals(key.code));
    }

    @Override
    public int hashCode() {
        return (marketId * 31 + exchangeId) * 31 + (code != null ? code.hashCode() : 0);
    }
}
