package app.banner;

public enum KeypadType {
    None,
    Default,
    NumPad,
    StockHKSESZ
}
