package settings;

import app.base.DataSource;
import app.types.QuoteField;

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

    /**
     * One quote meter field of the info server's session record (ResponseMapper.applyUpdate):
     * 1391 quotes used, 1392 free quotes left, 1393 the free quota, 1394 charged quotes, 1395 the
     * chargeable quota, 1396 and 1397 nonzero once the free or the chargeable quota is used up.
     * A changed value is told to the meter under the key it shows the value for.
     */
    public final void apply(int fieldId, int value) {
        QuoteField field;
        int old;
        switch (fieldId) {
            case 1391: old = headerCount; headerCount = value; field = QuoteField.ChargeTotal; break;
            case 1392: old = freeCount; freeCount = value; field = QuoteField.FreeLeft; break;
            case 1393: old = freeSubCount; freeSubCount = value; field = QuoteField.FreeRemind1; break;
            case 1394: old = chargeCount; chargeCount = value; field = QuoteField.Accumulate; break;
            case 1395: old = chargeSubCount; chargeSubCount = value; field = QuoteField.FreeRemind2; break;
            case 1396: old = freeMaxQuote ? 1 : 0; freeMaxQuote = value > 0; value = value > 0 ? 1 : 0; field = QuoteField.FreeTotal; break;
            case 1397: old = chargeMaxQuote ? 1 : 0; chargeMaxQuote = value > 0; value = value > 0 ? 1 : 0; field = QuoteField.ChargeUsed; break;
            default: return;
        }
        if (old != value) {
            notifyChange(field);
        }
    }
}
