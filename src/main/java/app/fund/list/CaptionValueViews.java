package app.fund.list;

import android.widget.TextView;

/**
 * The Class CaptionValueViews.
 */
public final class CaptionValueViews {

    /**
     * The item's label
     */
    public TextView caption;

    /**
     * The item's value
     */
    public TextView value;
}
