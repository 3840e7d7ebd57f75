/*
 * Holds the name, price, other and separator views of a SimpleRowHolder row.
 */
package app.equity.hk;

import android.view.View;
import android.widget.TextView;

public final class RowViews {
    public TextView nameView;
    public TextView otherView;
    public TextView priceView;
    public View separatorView;
}
