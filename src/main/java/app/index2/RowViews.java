/*
 * The header row's title, separator and icon views, filled by HeaderRowHolder's constructor.
 */
package app.index2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class RowViews {
    public TextView nameLabel;

    public View separator;

    public TextView priceLabel;

    public ImageView separatorIcon;

    public TextView otherLabel;
}
