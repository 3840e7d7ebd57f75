/*
 * Holds lookup tables that turn an enum ordinal into a small case number for switch statements.
 * Each table is sized to the value count of its enum and filled once in the static initializer.
 * Entries that are never set stay 0, which matches no case. For example, looking up ordinal 339 in
 * $SwitchMap$app$theme$QuoteField gives 3, while ordinal 0 gives 0.
 */
package app.solrotix;

import app.enums.EnumValues;
import app.types.QuoteField;

/* 按序号分派用的映射表 */
public abstract class FieldSwitchMaps {
    /**
     * Fifteen ordinals map to cases 1 to 15. Every index must be below the QuoteField count:
     * otherwise the store throws ArrayIndexOutOfBoundsException, the catch blocks do not handle
     * it, and class initialization fails.
     */
    public static final int[] $SwitchMap$app$theme$QuoteField = new int[QuoteField.values().length];
    public static final int[] nineValueSwitch;
    public static final int[] fiftyFourValueSwitch;

    static {
        try {
            $SwitchMap$app$theme$QuoteField[189] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$theme$QuoteField[193] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$theme$QuoteField[339] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$theme$QuoteField[340] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$theme$QuoteField[255] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$theme$QuoteField[298] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$theme$QuoteField[299] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$theme$QuoteField[244] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$theme$QuoteField[248] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$theme$QuoteField[300] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$theme$QuoteField[313] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$theme$QuoteField[302] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$theme$QuoteField[303] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$theme$QuoteField[301] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$theme$QuoteField[126] = 15;
        } catch (NoSuchFieldError e) {}
        // Sized from EnumValues.ordinals(9), with a single entry mapped to 1.
        nineValueSwitch = new int[EnumValues.ordinals(9).length];
        try {
            nineValueSwitch[3] = 1;
        } catch (NoSuchFieldError e) {}
        // Sized from EnumValues.ordinals(54); three ordinals map to cases 1, 2 and 3.
        fiftyFourValueSwitch = new int[EnumValues.ordinals(54).length];
        try {
            fiftyFourValueSwitch[22] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fiftyFourValueSwitch[21] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fiftyFourValueSwitch[11] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
