/*
 * Static int tables indexed by enum ordinals, filled once when the class loads;
 * MultiCancelOrderFragment.x1 reads tableSizes at the index that ArrayUtils.ordinal gives for
 * displayMode.
 */
package app.orderbook;

import app.common.ArrayUtils;
import app.fix.MessageType;
import app.types.QuoteField;

// Lookup tables for switches over enum ordinals
public abstract class SwitchMapHolder {
    public static final int[] tableSizes = new int[ArrayUtils.values(9).length];
    public static final int[] quoteFieldSwitchMap = new int[QuoteField.values().length];

    static {
        // Each store sits in its own try block, which catches only NoSuchFieldError.
        try {
            quoteFieldSwitchMap[72] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            quoteFieldSwitchMap[494] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            quoteFieldSwitchMap[193] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            quoteFieldSwitchMap[526] = 4;
        } catch (NoSuchFieldError e) {
        }
        int[] itemKindSwitchMap = new int[MessageType.values().length];
        try {
            itemKindSwitchMap[6] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
