package settings;

import app.base.DataSource;

/**
 * The quote meter: the charged and free quote counts of the account, the counts of the current
 * subscription and whether a quota is used up.
 */
public class SettingsStore extends DataSource {

    public int headerCount = Integer.MIN_VALUE;
    public int chargeCount = Integer.MIN_VALUE;
    public int chargeSubCount = Integer.MIN_VALUE;
    public int freeCount = Integer.MIN_VALUE;
    public int freeSubCount = Integer.MIN_VALUE;
    public boolean chargeMaxQuote;
    public boolean freeMaxQuote;

    /**
     * The quote mode, kept as ordinal + 1: 2 free while free quotes are left, 3 chargeable once
     * they are used up, 1 when the chargeable quota is used up too.
     */
    public final int getMode() {
        if (!freeMaxQuote) {
            return 2;
        }
        return chargeMaxQuote ? 1 : 3;
    }

    /** The meter asks for attention when a quota is used up. */
    public final boolean isRemind() {
        return freeMaxQuote || chargeMaxQuote;
    }
}
