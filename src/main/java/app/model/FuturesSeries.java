package app.model;

import app.text.LocalizedText;

import java.util.ArrayList;

/**
 * A futures product of one market and exchange with its contract months (app.contract.LocalizedText
 * entries). Series are equal when their keys are, so a series built from a key finds the stored one.
 */
public final class FuturesSeries {
    public final OptionKey key;
    /** Short name; series without one are not listed. */
    public String name;
    public final LocalizedText title = new LocalizedText();
    public short marketId;
    public short exchangeId;
    public final ArrayList contracts = new ArrayList();

    public FuturesSeries(OptionKey key) {
        this.key = key;
        if (key != null) {
            this.marketId = key.marketId;
            this.exchangeId = key.exchangeId;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FuturesSeries && key != null && key.equals(((FuturesSeries) other).key);
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }
}
