package app.model;

/**
 * The group a workspace widget belongs to.
 */
public enum WidgetKind {
    None,
    Info,
    InfoSingle,
    InfoMulti,
    Trade,
    Account
}
