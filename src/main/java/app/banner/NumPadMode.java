package app.banner;

/**
 * Input mode of the number pad; TCUCNumPadView treats ordinal 0 as a price and 1 as a quantity.
 */
public enum NumPadMode {
    Price,
    Qty,
    PIN,
    MKT
}
