package app.keypad;

/**
 * Told when a price or quantity pad is closed.
 */
public interface StateListener {
    void onPadClose();
}
