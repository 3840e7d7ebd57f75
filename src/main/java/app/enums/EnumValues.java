package app.enums;

import app.common.ArrayUtils;

/** Value arrays of enums kept as ints (see {@link ArrayUtils}). */
public final class EnumValues {

    private EnumValues() {}

    public static int[] values(int count) {
        return ArrayUtils.values(count);
    }

    public static int[] ordinals(int count) {
        return ArrayUtils.values(count);
    }
}
