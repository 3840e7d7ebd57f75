package app.options;

import android.view.View;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class EquityViewHolder {
    public View MONTH_CODES;
    public View activity;
    public View animateChanges;
    public View columnLayouts;
    public View items;
    public View lblAskPrice;
    public View lblAskQty;
    public View lblBidPrice;
    public View lblBidQty;
    public View lblLast;
    public View lblLastQty;
    public View lblOI;
    public View lblTurnover;
    public View mode;
    public View panelLeft;
    public View panelRight;
    public View rows;
    public View sectionRows;
    public View sections;
    public View selected;
    public View selectedIndex;
    public View sortField;
    public View sortOrder;
    public View title;
}

