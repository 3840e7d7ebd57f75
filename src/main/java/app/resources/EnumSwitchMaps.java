/*
 * Builds four int lookup tables when the class is initialized, each indexed by position and
 * holding a case number from 1 upward for the positions it lists; every other slot stays 0. The
 * static block fills them in order, and each single store sits in its own try, so a
 * NoSuchFieldError skips only that one entry. Table lengths come from model.Category,
 * model.ValueType and EnumValues.ordinals, so initializing this class also initializes those
 * types.
 */
package app.resources;

import model.Category;
import model.ValueType;
import app.enums.EnumValues;

@SuppressWarnings("all")
public abstract class EnumSwitchMaps {

    /**
     * This initializer runs before the static block because it comes first in the text; since
     * index 8 is written below, Category needs at least nine constants.
     */
    public static final int[] $SwitchMap$model$Category = new int[Category.values().length];

    // switch map over an unboxed enum with 3 values
    public static final int[] unboxedMap3;

    // switch map over an unboxed enum with 46 values
    public static final int[] unboxedMap46;

    public static final int[] $SwitchMap$model$ValueType;

    static {
        // Only NoSuchFieldError is caught; an index past the end of an array throws
        // ArrayIndexOutOfBoundsException, which escapes and makes class initialization fail with
        // ExceptionInInitializerError.
        try {
            $SwitchMap$model$Category[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$model$Category[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers follow statement order, not ordinal order: position 6 gets 3 while
            // position 5 gets 4, so looking up an enum value with ordinal 5 yields 4, and ordinal
            // 0 yields 0.
            $SwitchMap$model$Category[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$model$Category[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$model$Category[8] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$model$Category[7] = 6;
        } catch (NoSuchFieldError e) {}
        // The length is that of the array EnumValues.ordinals(3) returns; the stores below reach
        // index 2, so it needs at least three elements, and positions 1, 2 and 0 get 1, 2 and 3.
        unboxedMap3 = new int[EnumValues.ordinals(3).length];
        try {
            unboxedMap3[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap3[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap3[0] = 3;
        } catch (NoSuchFieldError e) {}
        // Only 26 slots get a number, 1 through 26, with 44 the highest index written, so the
        // returned array needs at least 45 elements; positions not listed, such as 0 or 4, read as
        // 0, while position 13 reads as 7.
        unboxedMap46 = new int[EnumValues.ordinals(46).length];
        try {
            unboxedMap46[26] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[38] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[14] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[39] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[15] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[37] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[13] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[3] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[24] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[1] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[17] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[2] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[20] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[5] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[7] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[9] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[33] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[41] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[40] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[42] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[19] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[22] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[44] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[36] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[32] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            unboxedMap46[35] = 26;
        } catch (NoSuchFieldError e) {}
        // Declared final with no initializer, like the two maps above, so the static block must
        // assign it exactly once. Its 23 entries reach index 60, so ValueType needs at least 61
        // constants.
        $SwitchMap$model$ValueType = new int[ValueType.values().length];
        try {
            $SwitchMap$model$ValueType[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[40] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[33] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[37] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[48] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[38] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[39] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[52] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[53] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[54] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[47] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[36] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[34] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[35] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[49] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[60] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            // Worked case: an enum value with ordinal 26 yields 17 here, while ordinal 25 is not
            // listed and yields 0.
            $SwitchMap$model$ValueType[26] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[31] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[32] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[30] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[27] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            $SwitchMap$model$ValueType[28] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            ValueType none = ValueType.None;
            // Last store of the block; after it all four final tables are set and the class is
            // usable.
            $SwitchMap$model$ValueType[29] = 23;
        } catch (NoSuchFieldError e) {}
    }
}
