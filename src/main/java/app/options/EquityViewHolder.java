package app.options;

import android.view.View;
import android.widget.TextView;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class EquityViewHolder {
    public TextView lblAskPrice;
    public TextView lblAskQty;
    public TextView lblBidPrice;
    public TextView lblBidQty;
    public TextView lblLast;
    public TextView lblLastQty;
    public TextView lblOI;
    public TextView lblTurnover;
    /** The row and its middle (strike) column; the outer columns get a third of its width each. */
    public View container;
    public View middleColumn;
    public View panelLeft;
    public View panelRight;
}

