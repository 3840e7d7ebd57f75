package app.keypad;

/**
 * Told by an order panel's pads: the pad closed with done, price or quantity text typed on it,
 * enter pressed with the typed text, and its views measured.
 */
public interface ClickListener {
    void onPadDone();

    void onPriceTextChanged(String text);

    void onQtyTextChanged(String text);

    void onNumPadEnter(String text);

    void onViewMeasured();
}
