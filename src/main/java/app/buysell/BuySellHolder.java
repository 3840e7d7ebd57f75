/*
 * Holds the views of a buy-sell order screen, so each one is looked up once and then reused. This
 * class does no lookup itself, and every field stays null until a caller assigns it.
 */
package app.buysell;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class BuySellHolder {
    public ImageButton btnBack;
    public ImageView imgLogo;
    public TextView lblCapOrder;
    public TextView lblCapStatus;
    public TextView lblExchg;
    public TextView lblName;
    public TextView lblSymbol;
    public TextView lblTitle;
    public TextView lblValOrder;
    public TextView lblValStatus;
    public RelativeLayout viewPanel;
    public RelativeLayout viewStatus;
    public UITableView viewTable;
    public RelativeLayout viewTop;
}

