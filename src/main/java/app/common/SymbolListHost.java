package app.common;

/**
 * A screen that shows lists of orders or positions: it is told when those lists become active or
 * inactive.
 */
public interface SymbolListHost {
    void setSubviewsEnabled(Boolean active);
}
