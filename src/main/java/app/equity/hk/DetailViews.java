package app.equity.hk;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCPriceBoxView;

import app.base.AnchoredDialog;

/** Views held by {@link HkEquityFragment}. */
 public final class DetailViews {
    /**
     * Filled in by HkEquityFragment. RefreshRunnable allows tableView and container to be null, so
     * they may be unset when a refresh runs.
     */
    public RelativeLayout bottomLayout;
    public View bgView;

    public UCPriceBoxView priceBox1;
    public UCPriceBoxView priceBox2;
    public UCPriceBoxView priceBox3;

    public AnchoredDialog stockInfo;

    public TextView subtitleText;
    public View sepView;


    public TextView titleText;

    public RelativeLayout topLayout;

    public UCMenuView menuView;

    public SwipeRefreshLayout refreshLayout;
    public UITableView tableView;

    public CompositeCtrl container;

    public DualSelectorView pageState;
}
