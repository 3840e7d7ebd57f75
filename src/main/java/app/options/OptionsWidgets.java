/*
 * Holds every view of the options chain screen after lookup: the title bar's selectors and
 * buttons, the captions and values for the underlying's open, high, low, close, last and bid/ask,
 * the separator lines, two scrolling lists, three tables and the drawer. The class has no
 * behaviour of its own. Each field stays null until the screen assigns it, so code that reaches a
 * view missing from one of the two layouts must check for null.
 */
package app.options;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * Views of the options chain screen (options_view_ctrl, mx_options_view_ctrl).
 */
public final class OptionsWidgets {
    public UCTextSelectView exchangeSelect;
    public UCTextSelectView drawerSelect;
    public Button underlyingButton;
    public Button menuButton;
    public CustImageButton backButton;
    public TextView titleLabel;
    public View titleView;
    public TextView buyCaption;
    public TextView sellCaption;
    public TextView productLabel;
    public TextView dateLabel;
    public View sepH1;
    public View sepH2;
    public View sepH3;
    public View sepH4;
    public View sepV1;
    public View sepV2;
    public View sepV3;
    public View sepV4;
    public TextView openCaption;
    public TextView highCaption;
    public TextView lowCaption;
    public TextView prevCloseCaption;
    public TextView openValue;
    public TextView highValue;
    public TextView lowValue;
    public TextView closeValue;
    public TextView underlyingLast;
    public TextView underlyingLastQty;
    public TextView underlyingPctChg;
    public TextView underlyingNetChg;
    public TextView bidPrice;
    public TextView bidQty;
    public TextView askPrice;
    public TextView askQty;
    public View underlyingView;
    public View dropDown;
    public View panel;
    public CustListView leftScroll;
    public CustListView rightScroll;
    public UITableView bidTable;
    public UITableView askTable;
    public UITableView underlyingTable;
    public RelativeLayout drawer;
}
