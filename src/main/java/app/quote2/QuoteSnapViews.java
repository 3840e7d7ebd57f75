/*
 * Holds the views of the snapshot quote screen for QuoteSnapFragment's helpers; any field may be
 * null, and LayoutRunnable, LabelUpdateRunnable and UpdateRunnable check before use.
 */
package app.quote2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.mxworkspace.quote.UCQuotePairView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCQuoteBasicView;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBrokerCodeView;

/**
 * Views of QuoteSnapFragment (layout mx_quote_snap_view). iconImage is the broker expand button.
 */
public final class QuoteSnapViews {
    public CompositeCtrl compCtrl;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout switchView;
    /**
     * quoteView, quotePairView and orderQueueView are the sections whose height LayoutRunnable
     * sets.
     */
    public UCQuoteBasicView quoteView;
    public RelativeLayout quotePairView;
    public OrderQueueView orderQueueView;
    public RelativeLayout brokerView;
    public ImageButton refreshButton;
    public TextView lastQueryLabel;
    /**
     * LabelUpdateRunnable writes the quote mode's text, background and colour here.
     */
    public TextView flagLabel;
    public UCQuotePairView quotePairL;
    public UCQuotePairView quotePairR;
    public UCBrokerCodeView brokerBidView;
    public UCBrokerCodeView brokerAskView;
    public View brokerTitleView;
    public TextView brokerTitleLabel;
    public ImageButton iconImage;
    /**
     * UpdateRunnable swaps its background between the down and up expand images by the expanded
     * state.
     */
    public ImageButton detailExpandButton;
}
