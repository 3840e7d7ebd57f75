package app.stocksearch;

import android.view.View;
import android.widget.TextView;

/**
 * Views of one search result row.
 */
public final class SearchRowViews {
    public View container;
    public View separator;
    public TextView primaryText;
    public TextView secondaryText;
}
