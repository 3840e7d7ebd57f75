package app.types;

public enum Period {
    None
}
