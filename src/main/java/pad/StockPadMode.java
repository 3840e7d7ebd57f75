package pad;

/**
 * What the action button of a StockPadView does with the typed code.
 */
public enum StockPadMode {
    Go,
    Add
}
