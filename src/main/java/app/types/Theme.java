package app.types;

public enum Theme {
    None,
    Black,
    Gold,
    Green,
    White
}
