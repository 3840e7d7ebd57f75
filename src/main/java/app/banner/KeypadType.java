package app.banner;

/**
 * Key layout of the number pad.
 */
public enum KeypadType {
    None,
    Default,
    NumPad,
    StockHKSESZ
}
