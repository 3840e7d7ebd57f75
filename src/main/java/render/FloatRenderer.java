package render;

import android.util.DisplayMetrics;

import chart.LabelElement;

/**
 * Draws the float values of a labelled axis at the display's density.
 */
public final class FloatRenderer {
    public final LabelElement element;
    public final DisplayMetrics displayMetrics;

    public FloatRenderer(LabelElement element, DisplayMetrics displayMetrics) {
        this.element = element;
        this.displayMetrics = displayMetrics;
    }
}
