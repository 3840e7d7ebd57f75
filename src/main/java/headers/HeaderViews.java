package headers;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Views of one MilaVanHeader row: its root, the caption and the amount, and the optional second
 * caption and amount that the header layout may carry.
 */
public final class HeaderViews {
    public ViewGroup root;
    public TextView labelView;
    public TextView valueView;
    public TextView subLabel;
    public TextView subValue;
}
