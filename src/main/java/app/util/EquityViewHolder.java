package app.util;

/**
 * Test that MarketHelper.filterList keeps the items passing.
 */
public interface EquityViewHolder {
    boolean matches(Object item);
}
