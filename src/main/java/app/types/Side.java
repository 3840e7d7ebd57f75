package app.types;

/**
 * Order side as DisplayFormats.orderSideLabel labels it: 1 buy, 2 sell, 5/6 force buy/sell, 7/8 short
 * sell buy/sell, 9/10 mortgage buy/sell, 11 all; Unused3/4 only hold positions.
 */
public enum Side {
    None,
    Buy,
    Sell,
    Unused3,
    Unused4,
    FB,
    FS,
    SB,
    SS,
    MB,
    MS,
    All
}
