package app.select;

/**
 * Single or double selection in a picker panel.
 */
public enum SelectMode {
    Double,
    Single
}
