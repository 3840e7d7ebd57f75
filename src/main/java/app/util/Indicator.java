package app.util;

/** Chart indicators; the upper chart shows SMA by default and the lower one Volume. */
public enum Indicator {
    None,
    SMA,
    Volume;

    /** The name stored in the chart settings. */
    public final String value = name();
}
