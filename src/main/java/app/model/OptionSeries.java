package app.model;

import app.text.LocalizedText;

import java.util.ArrayList;

/**
 * An options class (index or stock options) of one market and exchange: its expiries
 * (app.derivatives.OptionExpiry) and contracts. Series are equal when their keys are.
 */
public final class OptionSeries {
    public final OptionKey key;
    /** Code of the underlying quote shown for the series. */
    public String code;
    public final LocalizedText name = new LocalizedText();
    /** Notice of the exchange for the class; blank when there is none. */
    public String notice;
    public short marketId;
    public short exchangeId;
    /** Group of the class, matched against OptionEntry.category and subCategory. */
    public short category;
    public short subCategory;
    public final ArrayList expiries = new ArrayList();
    public final ArrayList contracts = new ArrayList();

    public OptionSeries(OptionKey key) {
        this.key = key;
        if (key != null) {
            this.marketId = key.marketId;
            this.exchangeId = key.exchangeId;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OptionSeries && key != null && key.equals(((OptionSeries) other).key);
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }
}
