package screens;

import android.view.View;
import android.widget.TextView;

/**
 * Views of one order queue row (OrderQueueCell): price, volume, order count, row number and the
 * separator.
 */
public final class OrderScreen {
    public TextView priceView;
    public TextView volView;
    public TextView tradeView;
    public TextView numView;
    public View sepView;
}
