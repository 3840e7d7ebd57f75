package app.enums;

/** Sort direction of a list column. */
public enum SortOrder {
    None,
    Ascending,
    Descending,
    Same
}
