/*
 * Copies the four sides of an androidx Insets into plain fields and prints them in the form
 * "Insets{left=…, top=…, right=…, bottom=…}".
 */
package graphics;

import androidx.core.graphics.Insets;

/**
 * The four sides of an inset, in pixels.
 */
public final class InsetValues {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetValues(Insets insets) {
        this.left = insets.left;
        this.top = insets.top;
        this.right = insets.right;
        this.bottom = insets.bottom;
    }

    @Override
    public final String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + '}';
    }
}
