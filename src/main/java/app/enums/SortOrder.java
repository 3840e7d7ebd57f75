package app.enums;

public enum SortOrder {
    None
}
