package split;

import android.view.View;

/**
 * Views of SplitFragment: the collapsed label and value, and the expanded content.
 */
public final class SplitViews {
    public View collapsedLabel;
    public View collapsedValue;
    public View expandedView;
}
