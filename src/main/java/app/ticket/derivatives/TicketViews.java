package app.ticket.derivatives;

import android.view.View;
import android.widget.TextView;

/**
 * Views of the derivatives and stock-options ticket screen (TicketDerivativesFragment), looked up
 * once. pageCallback is the pager's page change callback while one is registered.
 */
public final class TicketViews {
    public View titleTopImage;
    public View titleView;
    public View backButton;
    public View searchButton;
    public View watchlistButton;
    public TextView nameLabel;
    public TextView symbolLabel;
    public View simpleButton;
    public View detailButton;
    public View compositeCtrl;
    public View choiceView;
    public View choiceBody;
    public View bottomPanel;
    public View positionButton;
    public View orderbookButton;
    public View viewPager;
    public View pageIndicator;
    public Object pageCallback;
}
