/*
 * Holds the views of an order ticket page in public fields, with no methods. Every field starts
 * null until the owning screen assigns it, and nothing here checks or refreshes them. Fields
 * declared only as View expose just View's own methods unless the caller casts them.
 */
package app.cancelorder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.LoadingView;

/**
 * Views of the workspace order ticket page (OrderTicketFragment), looked up once.
 */
public final class TicketViewHolder {
    /**
     * The pull-to-refresh container from the AndroidX swiperefreshlayout library.
     */
    public SwipeRefreshLayout swipeRefresh;
    public LoadingView loadingView;
    public RelativeLayout bidAskLayout;
    public View bidDirectBuyLayout;
    public View sellDirectLayout;
    public FrameLayout tradeFrame;
    public View bidQueueView;
    public View askQueueView;
    /**
     * A CustEditText from the mobilecore library, not a plain Android EditText.
     */
    public CustEditText symbolInput;
    public TextView symbolValueLabel;
    public TextView marketLabel;
    public ImageView indexTypeImage;
    public TextView symbolNameLabel;
    public TextView buyTextButton;
    public TextView sellTextButton;
    public ImageButton stockSearchButton;
    public View refreshButton;
    public View addQuoteButton;
    public Button backButton;
    public View buySellButton;
    public Button presetButton;
    public ImageView myQuoteImage;
    public TextView sellCaption;
    public TextView buyCaption;
    public TextView bid0Value;
    public TextView ask0Value;
    public TextView queueBuyCaption;
    public TextView queueSellCaption;
    public View sepView;
    public View sep5View;
    public View bidAskSepView;
    public View orderBidQSep;
    public View orderAskQSep;
    public View snapPanel;
    public TextView queryTimeCaption;
    public TextView queryTimeValue;
    public View tlogTable;
    public View barView;
    public View stockDataView;
    public View stockDataViewR;
    public View bidBgLayout;
    public View offerBgLayout;
}
