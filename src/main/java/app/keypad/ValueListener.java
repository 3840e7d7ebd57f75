package app.keypad;

/**
 * Receives the value confirmed on a lot, price or quantity pad.
 */
public interface ValueListener {
    void onLotSelected(int value);

    void onPriceSelected(double value);

    void onQtySelected(long value);
}
