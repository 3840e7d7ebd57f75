package split;

import app.base.ListItem;

/**
 * Panel that is shown collapsed or expanded.
 */
public class SplitFragment extends ListItem {
    public final SplitViews views = new SplitViews();
    public boolean expanded;
}
