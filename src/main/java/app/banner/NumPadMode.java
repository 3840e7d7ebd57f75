package app.banner;

public enum NumPadMode {
    MKT,
    PIN,
    Price,
    Qty
}
