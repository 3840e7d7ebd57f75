package app.model;

/**
 * How much of the workspace a page takes.
 */
public enum PageSize {
    None,
    Full,
    Half,
    Quarter,
    Phone,
    Futures
}
