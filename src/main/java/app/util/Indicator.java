package app.util;

public enum Indicator {
    None
}
