package app.portfolio;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.mxuicomponent.UCMilaVanView;

/**
 * Views of the MobileX portfolio page (PortfolioFragment): the cash panel, the four tab buttons
 * with their labels, the page container and the three list pages it shows.
 */
public final class PortfolioViews {
    public UCMilaVanView cashView;
    public FrameLayout container;
    public View btnPosition;
    public View btnOrderBook;
    public View btnHistory;
    public View btnTradeBook;
    public TextView lblPosition;
    public TextView lblOrderBook;
    public TextView lblHistory;
    public TextView lblTradeBook;
    public View positionView;
    public View orderBookView;
    public View tradeBookView;
}
