package app.quote;

/**
 * Price trend of a warrant link: unchanged, up or down.
 */
public enum Payload {
    NoChg,
    Gain,
    Lose
}
