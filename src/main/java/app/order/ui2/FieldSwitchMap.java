/*
 * Holds lookup tables that turn enum ordinals into small consecutive case numbers for switch
 * statements. The static initializer fills the QuoteField table once, when the class is first
 * initialized. Each assignment sits in its own try, so a NoSuchFieldError skips only that one
 * entry. Assigned entries run from 1 to 27, and every slot that is never assigned keeps the
 * default 0.
 */
package app.order.ui2;

import app.enums.EnumValues;

import app.types.QuoteField;

public abstract class FieldSwitchMap {
    /**
     * Allocated with one int per element returned by EnumValues.values(9). This class writes no
     * entries into it.
     */
    public static final int[] sizes = new int[EnumValues.values(9).length];
    /**
     * Indexed by QuoteField ordinal, with one slot per constant. Every literal index below must be
     * smaller than this length. An index outside the range throws ArrayIndexOutOfBoundsException,
     * which the NoSuchFieldError handlers do not catch, and that exception would fail class
     * initialization.
     */
    public static final int[] $SwitchMap$theme$QuoteField = new int[QuoteField.values().length];

    // Maps QuoteField ordinals to the case numbers used by switches on QuoteField
    static {
        try {
            // For example, ordinal 189 becomes case 1, so a switch reading this table selects its
            // case 1 branch for that field.
            $SwitchMap$theme$QuoteField[189] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // The local only reads QuoteField.None. The index written is a literal ordinal, not
            // taken from this constant.
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[375] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[193] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[210] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[163] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[164] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[490] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[503] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[526] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[527] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[191] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[533] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[425] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[238] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[499] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[500] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[520] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[501] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[516] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[502] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[529] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            // Ordinal 837 is the largest index written here. QuoteField therefore needs at least
            // 838 constants for this initializer to finish.
            $SwitchMap$theme$QuoteField[837] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[495] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[496] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[510] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[192] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            QuoteField field = QuoteField.None;
            $SwitchMap$theme$QuoteField[512] = 27;
        } catch (NoSuchFieldError e) {}
    }
}
