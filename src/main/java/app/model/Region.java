package app.model;

/**
 * Home region of the build; RequestBuilder maps ordinals 0-3 to HK, VN, ID and TH.
 */
public enum Region {
    HK,
    VN,
    ID,
    TH
}
