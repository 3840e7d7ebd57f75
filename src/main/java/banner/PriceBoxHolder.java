package banner;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class PriceBoxHolder {
    public TextView changeView;
    public RelativeLayout container;
    public TextView priceView;
    public TextView subtitleView;
    public TextView titleView;
}

