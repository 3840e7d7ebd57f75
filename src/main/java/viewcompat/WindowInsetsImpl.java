package viewcompat;

import androidx.core.view.WindowInsetsCompat;

import graphics.InsetValues;

/**
 * The insets behind a WindowInsetsState: consumed or not, and the insets of each type mask
 * (WindowInsetsCompat.Type: 7 the system bars, 32 the mandatory system gestures).
 */
public final class WindowInsetsImpl {
    final WindowInsetsCompat insets;

    WindowInsetsImpl(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public final boolean isConsumed() {
        return insets.isConsumed();
    }

    public final InsetValues getInsets(int typeMask) {
        return new InsetValues(insets.getInsets(typeMask));
    }
}
