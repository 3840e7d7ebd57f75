package viewcompat;

import android.view.View;

/**
 * Told the window insets a view receives; returns the insets left for its children.
 */
public interface InsetsListener {
    WindowInsetsState onApplyInsets(View v, WindowInsetsState insets);
}
