package render;

import android.util.DisplayMetrics;

/**
 * The colour a chart paints with, at the display's density.
 */
public final class PaintStyle {
    public final DisplayMetrics displayMetrics;
    public int color;

    public PaintStyle(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }
}
