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

    /** The meter asks for attention when a quota is used up. */
    public final boolean isRemind() {
        return freeMaxQuote || chargeMaxQuote;
    }
}
