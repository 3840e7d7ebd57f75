/*
 * Keeps public, mutable references to the views of one screen, with no behaviour of its own: the
 * code that inflates a layout assigns the fields it finds, and later code reads them directly. A
 * field the layout does not assign stays null, so each reader has to test it before use. Most
 * fields carry a concrete widget type, but many are typed Object and must be cast by whoever reads
 * them.
 */
package app.equity.hk;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.viewpager2.widget.ViewPager2;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCPriceBoxView;

import app.base.AnchoredDialog;

/** Views of a screen part, looked up once and kept here; each screen fills the ones its layout has. */
 public final class DetailViews {
    /**
     * Top-level containers for the lower and upper screen areas; each is independent, so filling
     * one says nothing about the other.
     */
    public RelativeLayout bottomLayout;
    public View bgView;

    /**
     * The three price boxes are separate slots; nothing in this class ties a slot number to which
     * price it displays.
     */
    public UCPriceBoxView priceBox1;
    public UCPriceBoxView priceBox2;
    public UCPriceBoxView priceBox3;

    /**
     * A dialog kept beside the views so screen code can reach it through the same holder; it is
     * null until assigned.
     */
    public AnchoredDialog stockInfo;

    public TextView subtitleText;
    public View sepView;


    public TextView titleText;

    public RelativeLayout topLayout;

    public UCMenuView menuView;

    /**
     * The pull-to-refresh wrapper and the table are separate fields, so assigning one never sets
     * the other.
     */
    public SwipeRefreshLayout refreshLayout;
    public UITableView tableView;

    public CompositeCtrl container;

    /**
     * The only field typed as a DualSelectorView.
     */
    public DualSelectorView pageState;
    /**
     * This field and every other Object-typed field below accept any value; a reader must cast to
     * the real widget type, and a wrong cast fails only at run time with a ClassCastException.
     */
    public Object actionButton;
    public TextView availQty;
    public View backButton;
    public Object background;
    public Object bidPrice;
    public ImageButton btnBack;
    public ImageButton btnCommit;
    public RelativeLayout btnDelete;
    public Object btnHistory;
    public Object btnOrderBook;
    public Object btnOrderExec;
    public Object btnOrderInstr;
    public Object btnPosition;
    public RelativeLayout btnSelectAll;
    public Object btnTradeBook;
    public TextView buySellText;
    public TextView capCode;
    public TextView clientIdText;
    public Object closePrice;
    public Button confirmButton;
    public TextView coverQty;
    public TextView dateText;
    public View detailView;
    public TextView exchange;
    public TextView exchange2Label;
    public TextView exchangeLabel;
    public Object firstButton;
    public Object firstModeButton;
    public Object footerView;
    public Object fourthModeButton;
    public Object highPrice;
    public Object hsiButton;
    public Button hsiIndustryButton;
    public ImageView imgIcon;
    public ImageView indexTypeImage;
    public View indicator;
    public View indicatorView;
    public Object industrySeparator;
    public Object lastButton;
    public Object lastPrice;
    public Object lblCapAsset;
    public TextView lblDelete;
    public TextView lblHistory;
    public TextView lblOrderBook;
    public TextView lblOrderExec;
    public TextView lblOrderInstr;
    public TextView lblPosition;
    public TextView lblSelectAll;
    public TextView lblTitle;
    public TextView lblTradeBook;
    public Object leftBackground;
    public Object leftLabel;
    public Object localButton;
    public Button localIndexButton;
    public Object localSeparator;
    public ImageView logo;
    public Object lowPrice;
    public TextView marketValue;
    public TextView messageLabel;
    public Object middleLayout;
    public TextView name;
    public TextView nameLabel;
    public TextView nominal;
    public View offsetView;
    public Object openPrice;
    public Object orderBookView;
    public TextView orderNoText;
    public TextView outstandingText;
    /**
     * Held as a plain Object next to pager and pageIndicator; this class does not register it with
     * the pager.
     */
    public Object pageCallback;
    public Object pageIndicator;
    public ViewPager2 pager;
    public RelativeLayout panel;
    public Object positionView;
    public TextView price;
    public TextView priceText;
    public TextView profit;
    public TextView qty;
    public TextView qtyText;
    public TextView remarkView;
    public Object rightBackground;
    public Object rightLabel;
    /**
     * Typed as a ViewGroup so rows can be added to it or removed from it as children.
     */
    public ViewGroup rowsPanel;
    public Object secondModeButton;
    public TextView statusText;
    public TextView stockCodeText;
    public Object stockNameView;
    public Object submitButton;
    public TextView symbol;
    public TextView symbolLabel;
    /**
     * A second UITableView slot beside tableView, and viewTable is a third; the holder does not
     * keep them in step.
     */
    public UITableView table;
    public Object thirdModeButton;
    public TextView title;
    public ImageView titleIcon;
    public RelativeLayout titleLayout;
    public Object toggleView;
    public RelativeLayout topView;
    public Object tradeBookView;
    public Object value;
    public RelativeLayout viewBottom;
    public UITableView viewTable;
    public Object viewTop;
    public Object volume;
    public Object worldButton;
    public TextView worldIndexLabel;
    public TextView worldIndexTypeLabel;
    public RelativeLayout worldIndexView;
    public Object worldSeparator;
    public Object worldTypeLabel;
    /**
     * Generic View slots for the header, panel and status areas, plus a title view kept apart from
     * title and titleText.
     */
    public TextView confirmCodeTextView;
    public View headerView;
    public View panelView;
    public View statusView;
    public TextView titleView;
}
