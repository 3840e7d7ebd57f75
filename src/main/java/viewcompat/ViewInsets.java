package viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Applies and dispatches window insets to views through ViewCompat.
 */
public final class ViewInsets {
    private ViewInsets() {
    }

    /** Lets the view apply the insets itself; returns what it leaves. */
    public static WindowInsetsState onApplyWindowInsets(View v, WindowInsetsState insets) {
        return new WindowInsetsState(ViewCompat.onApplyWindowInsets(v, insets.impl.insets));
    }

    /** Hands the insets to the view and its children; returns what they leave. */
    public static WindowInsetsState dispatchApplyWindowInsets(View v, WindowInsetsState insets) {
        return new WindowInsetsState(ViewCompat.dispatchApplyWindowInsets(v, insets.impl.insets));
    }
}
