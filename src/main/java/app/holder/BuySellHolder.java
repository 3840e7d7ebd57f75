/*
 * Keeps one screen's views after a single lookup, so its code reaches each view through a field.
 * The fields cover the title bar with its back button, labels and images; a market selector;
 * symbol, name, exchange and order-name labels; add and edit buttons, each with its own label; a
 * table; a swipe-to-refresh layout; and confirm and buy-sell buttons.
 */
package app.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * Views of one screen, looked up once and kept here.
 */
public final class BuySellHolder {
    /**
     * Each of the add and edit controls is a RelativeLayout, with its text in the matching label
     * field.
     */
    public RelativeLayout addButton;
    public TextView addLabel;
    public ViewGroup bottomView;
    public CustImageButton btnBack;
    public Button btnConfirm;
    public Button buySellButton;
    public CompositeCtrl compCtrl;
    public RelativeLayout editButton;
    public TextView editLabel;
    public ImageView icon;
    public ImageView imgSep;
    public ImageView imgTitleTop;
    public TextView lblExchange;
    public TextView lblName;
    public TextView lblOrderName;
    public TextView lblSymbol;
    public TextView lblTitle;
    public UCTextSelectView marketSelect;
    public View portfolio;
    /**
     * Gives the screen its pull-to-refresh gesture.
     */
    public SwipeRefreshLayout refreshLayout;
    public View searchButton;
    public UITableView tableView;
    public TextView title;
    public ViewGroup topMenuView;
    public ViewGroup topView;
    public RelativeLayout viewBasic;
    public View viewSep;
    public View viewSepV1;
    public RelativeLayout viewTitle;
}

