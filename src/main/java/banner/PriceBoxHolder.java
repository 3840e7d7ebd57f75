package banner;

import android.view.View;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class PriceBoxHolder {
    public View changeView;
    public View container;
    public View priceView;
    public View subtitleView;
    public View titleView;
}

