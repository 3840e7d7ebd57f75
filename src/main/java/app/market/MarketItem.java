package app.market;

/**
 * A market of the user's profile. feedMode 0 is listed always, a positive mode only in snapshot
 * mode and a negative one only outside it.
 */
public final class MarketItem {
    public final String code;
    public final int feedMode;

    public MarketItem(String code, int feedMode) {
        this.code = code;
        this.feedMode = feedMode;
    }
}
