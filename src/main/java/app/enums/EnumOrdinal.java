package app.enums;

import app.common.ArrayUtils;

/** Ordinal of an enum kept as an int (see {@link ArrayUtils}). */
public final class EnumOrdinal {

    private EnumOrdinal() {}

    public static int of(int value) {
        return ArrayUtils.ordinal(value);
    }
}
