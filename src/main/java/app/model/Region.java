package app.model;

public enum Region {
    HK,
    ID,
    TH,
    VN
}
