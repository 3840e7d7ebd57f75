package app.session;

/**
 * Quote entitlements of the session for derivatives: basic and extended quotes.
 */
public final class MarketAccess {
    public boolean quoteEnabled;
    public boolean extendedQuoteEnabled;
}
