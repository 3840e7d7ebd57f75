package app.types;

/**
 * Colour theme; ordinals follow DisplayFormats and MarketHelper (1 black, 2 white, 3 gold, 4 green).
 */
public enum Theme {
    None,
    Black,
    White,
    Gold,
    Green
}
