package render;

import android.util.DisplayMetrics;

import chart.LineElement;

/**
 * Draws the double values of a line axis at the display's density.
 */
public final class DoubleRenderer {
    public final LineElement element;
    public final DisplayMetrics displayMetrics;

    public DoubleRenderer(LineElement element, DisplayMetrics displayMetrics) {
        this.element = element;
        this.displayMetrics = displayMetrics;
    }
}
