package pad;

/**
 * Input mode of a NumPadView; the order follows its displayType attribute (0, 1, 2).
 */
public enum PadMode {
    Price,
    PIN,
    Qty
}
