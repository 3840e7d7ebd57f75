/*
 * Holds view references for the option table headers and the mini quote top, with no logic of its
 * own. Each field starts null until the code inflating a layout assigns it, so a reader must allow
 * for any field that layout lacks.
 */
package app.ui.summary;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of the option table headers (option_bid/ask_header_ctrl) and of the mini quote top
 * (uc_quote_top_mini_view).
 */
public final class OptionViews {
    public TextView lblLast;
    public TextView lblAsk;
    public TextView lblBid;
    public TextView lblTurnover;
    public TextView lblPosition;
    public TextView lblOI;
    public RelativeLayout panelLeft;
    public RelativeLayout panelRight;
    public View container;
    public View leftColumn;
    public View middleColumn;
    public View rightColumn;
    public TextView lblExchg;
    public TextView lblSymbol;
    public TextView lblName;
    public TextView lblNominal;
    public TextView lblNetChg;
    public TextView lblPctChg;
    public RelativeLayout viewUpper;
    public RelativeLayout viewLower;
}
