package app.style;

import android.widget.TextView;

/**
 * Applies a text appearance style resource to labels.
 */
public final class LabelStyler {

    public static void applyStyle(TextView label, int styleRes) {
        if (label != null) {
            label.setTextAppearance(styleRes);
        }
    }
}
