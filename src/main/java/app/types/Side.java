package app.types;

public enum Side {
    None,
    All,
    Buy,
    FS,
    MS,
    SS,
    Sell
}
