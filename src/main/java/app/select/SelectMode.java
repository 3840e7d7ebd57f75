package app.select;

public enum SelectMode {
    Double,
    Single
}
