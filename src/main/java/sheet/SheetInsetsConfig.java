package sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * How a bottom sheet takes the window insets (ViewHelperDelegate's default mode): which sides
 * become padding or margins, and the insets last seen. The behavior is told to lay out again when
 * the bottom inset or the gesture inset may have changed.
 */
public final class SheetInsetsConfig {
    public final BottomSheetBehavior behavior;
    /** Whether the mandatory gesture inset counts (it keeps the sheet draggable). */
    public final boolean imeEnabled;

    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;

    public int insetTop;
    public int insetBottom;
    public int gestureInsetBottom;

    public SheetInsetsConfig(BottomSheetBehavior behavior, boolean imeEnabled) {
        this.behavior = behavior;
        this.imeEnabled = imeEnabled;
    }
}
