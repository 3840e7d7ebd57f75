package app.model;

/** News categories. Ordinals 1 and 2 stand for "all news" and are resolved to All or AllSnap. */
public enum NewsCategory {
    None,
    AllWhite,
    AllWhiteFree,
    All,
    AllSnap,
    FINANCEWhite,
    AFEAlert
}
