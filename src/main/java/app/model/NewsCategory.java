package app.model;

/**
 * News categories. Ordinals 1 and 2 stand for "all news" and are resolved to All or AllSnap;
 * with delayed news only, 1 and 9 use AllWhite, 2 and 10 AllWhiteFree, 16 and 17 FINANCEWhite.
 * The id is the category's number in the news server's URLs.
 */
public enum NewsCategory {
    None,
    All,
    AllSnap,
    AllWhite,
    AllWhiteFree,
    FINANCEWhite,
    AFEAlert,
    Unused7,
    Unused8,
    Unused9,
    Unused10,
    Unused11,
    Unused12,
    Unused13,
    Unused14,
    Unused15,
    Unused16,
    Unused17;

    public final int id = ordinal();
}
