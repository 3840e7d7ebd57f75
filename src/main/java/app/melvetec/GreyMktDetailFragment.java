/*
 * Shows a detail panel for one quote: price labels, an order queue, two quote pair views, bid and
 * ask broker views and a mini trade log, all mounted as sections of a CompositeCtrl. A symbol
 * arrives through onDataChanged and is kept in pendingSymbol5. bindData swaps the subscribed
 * Quote, hands it to every child view and calls refreshAll, which replays each subscribed field
 * through updateField. Later field changes arrive in onEvent and go through the same updateField.
 * View work that depends on queue depth or switches is handed to MarketHelper.runOnUi as
 * RefreshTask and ToggleCtrlTask runnables, which read the fragment's public views and queueDepth
 * when they run.
 */
package app.melvetec;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.tcworkspace.info.quote.QuoteTCPairView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBrokerCodeView;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogMiniView;

import app.base.DataSource;
import app.base2.WorkspaceFragment;
import composite.CompositeListener;
import app.model.Entity;
import app.queue.OrderQueueListener;
import app.quote2.OtpViewHolder;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.sync.ModuleRegistry;
import app.ui.summary.ViewClickListener;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

import app.text.StringUtils;

import app.data.OrderQueueEntry;
import app.model2.Quote;

import app.event.EquityEvent;

import app.lang.Language;

import app.types.AccountAction;
import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;

import java.util.ArrayList;

public class GreyMktDetailFragment extends WorkspaceFragment implements CompositeListener, OrderQueueListener {
    /**
     * Holds every child view looked up in onCreateView. Each field stays null until then, or when
     * the layout lacks the id, so every use below checks for null first; p1 clears compCtrl again.
     */
    public final OtpViewHolder views = new OtpViewHolder();

    /**
     * Starts with no quote and a five-level queue. initialized is true so that the first bindData
     * call runs even when it is passed null, and resetColumns fills symbols at once.
     */
    public GreyMktDetailFragment() {
        this.symbols = new ArrayList();
        this.dataSource = null;
        this.pendingSymbol5 = null;
        this.queueDepth = 5;
        this.brokerEnabled = false;
        this.initialized = true;
        this.resetColumns();
    }

    /**
     * Fields subscribed on the bound quote and replayed by refreshAll; resetColumns rebuilds it
     * under the list's own lock.
     */
    public final ArrayList symbols;
    /**
     * The Quote currently subscribed to, or null; apart from the constructor only bindData changes
     * it.
     */
    public Quote dataSource;
    /**
     * Last symbol received by onDataChanged, stored even when it is not bound at once, so that t1
     * can bind it later.
     */
    public String pendingSymbol5;
    /**
     * Number of order queue levels, reset from the symbol's market in updateField and read by
     * RefreshTask modes 1 and 2 when they run.
     */
    public int queueDepth;
    /**
     * Used by updateBrokerVisibility: the broker views are transposed only when this is true and
     * the market is not PM.
     */
    public boolean brokerEnabled;
    /**
     * True until the first bindData runs; while it is true the same-quote shortcut in bindData is
     * skipped.
     */
    public boolean initialized;

    @Override
    public final void onTradeUpdate() {
        // Reads the module switch again and hands it to the composite control through
        // ToggleCtrlTask mode 0.
        boolean flag = ModuleRegistry.isMelveTecEnabled();
        MarketHelper.runOnUi(new ToggleCtrlTask(this, flag, 0));
    }

    @Override
    public final void onDataReceived(Object o) {
        // Passes flag false, so a symbol received this way is only stored and is not bound until
        // t1 or a later call with flag true.
        onDataChanged(o, false);
    }

    @Override
    public final void onFlagChanged(Boolean aBoolean) {
    }

    @Override
    public final void onDataChanged(Object o, boolean flag) {
        // A null payload is ignored and leaves pendingSymbol5 as it was.
        if (o == null) {
            return;
        }
        // Only symbol strings are handled. The symbol is always kept for t1 to bind on resume; with
        // flag true it is also bound now.
        if ((o instanceof String)) {
            String s = (String) o;
            if (flag) {
                pendingSymbol5 = s;
                bindData(quoteStore.getQuote(s, true));
                this.refreshAll();
            } else {
                pendingSymbol5 = s;
                return;
            }
        }
    }

    @Override
    public final void onSubscribed(Entity entity) {
        // Hides the overlay once a subscription is reported; the entity argument is not inspected.
        setOverlayShown(false);

    }

    @Override
    public final void onRefreshEvent(Boolean refresh) {
        // Only a true value triggers refreshControllerData, which is always called with false
        // here.
        if (refresh) refreshControllerData(false);
    }

    @Override
    public final void onResumeExtra() {

    }

    @Override
    public final void onLayoutChanged(Language paramLanguage) {
        // The title width is recomputed first; then the order queue takes labels in the new
        // language and both broker views redraw.
        updateTitleWidth();

        OrderQueueView orderQueue = (OrderQueueView) views.orderQueueView;
        if (orderQueue != null) {
            orderQueue.applyLabels(paramLanguage);
        }

        UCBrokerCodeView brokerBid = (UCBrokerCodeView) views.viewBrokerBid;
        if (brokerBid != null) {
            brokerBid.refresh();
        }

        UCBrokerCodeView brokerAsk = (UCBrokerCodeView) views.viewBrokerAsk;
        if (brokerAsk != null) {
            brokerAsk.refresh();
        }

    }

    @Override
    public final void onStateChanged(Theme theme) {
        // The base class handles the theme first; then each child view that keeps its own colours
        // is told to restyle or redraw.
        super.onStateChanged(theme);

        OrderQueueView orderQueue = (OrderQueueView) views.orderQueueView;
        if (orderQueue != null) {
            orderQueue.applyColors(theme);
        }

        UCBrokerCodeView brokerBid = (UCBrokerCodeView) views.viewBrokerBid;
        if (brokerBid != null) {
            brokerBid.refresh();
        }

        UCBrokerCodeView brokerAsk = (UCBrokerCodeView) views.viewBrokerAsk;
        if (brokerAsk != null) {
            brokerAsk.refresh();
        }

        UCTLogMiniView tlogMini = (UCTLogMiniView) views.tlogMiniView;
        if (tlogMini != null) {
            tlogMini.refreshRows();
        }

        CompositeCtrl ctrl = (CompositeCtrl) views.compCtrl;
        if (ctrl != null) {
            ctrl.applyTheme();
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The context is stored as activity only when it is an Activity; any other context leaves
        // the field unchanged.
        if (context instanceof Activity)
            this.activity = (Activity) context;
    }

    @Override
    public final void onQuoteUpdate(OrderQueueEntry q) {
        // Turns an order queue entry into an equity ticket: the bound quote's code and the entry's
        // price go into an EquityEvent routed as AccountAction.EquityTicket. Nothing is routed
        // when the entry is null, no quote is bound or its code is empty.
        if (q == null) {
            return;
        }
        if (dataSource != null && !StringUtils.isEmpty(dataSource.code)) {
            String code = dataSource.code;
            double price = q.price;
            if (!StringUtils.isEmpty(code)) {
                EquityEvent e = new EquityEvent();
                e.setSymbol(code);
                e.price = price;
                routeWithDefaults(AccountAction.EquityTicket, e);
            }
        }
    }

    @Override
    public final void m1(Bundle bundle) {
        super.m1(bundle);
    }

    @Override
    public final void onBeforePause() {
        // Binding null unsubscribes from the current quote and gives every child view a null data
        // context.
        this.bindData(null);
    }

    @Override
    public final void o1() {
        this.H = true;
    }

    @Override
    public final void p1() {
        super.p1();
        // Releases the composite control, drops its listener reference to this fragment and clears
        // the holder field, so later null checks skip it.
        CompositeCtrl compCtrl = (CompositeCtrl) views.compCtrl;
        if (compCtrl != null) {
            compCtrl.release();
            ((CompositeCtrl) views.compCtrl).listener = null;
            views.compCtrl = null;
        }
    }

    @Override
    public final void q1() {
        this.H = true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates without attaching to the container and keeps the root in headerViews.c;
        // onViewCreated later removes the four section layouts from this root.
        View rootView = layoutInflater.inflate(LayoutIds.tc_greymkt_detail_view_ctrl, viewGroup, false);
        this.headerViews.c = (ViewGroup) rootView;

        this.views.compCtrl = (CompositeCtrl) rootView.findViewById(ViewIds.compCtrl);
        this.views.dragToRefresh = (SwipeRefreshLayout) rootView.findViewById(ViewIds.dragToRefresh);
        this.views.viewTop = (RelativeLayout) rootView.findViewById(ViewIds.viewTop);
        this.views.viewOrder = (RelativeLayout) rootView.findViewById(ViewIds.viewOrder);
        this.views.viewPair = (RelativeLayout) rootView.findViewById(ViewIds.viewPair);
        this.views.viewBroker = (RelativeLayout) rootView.findViewById(ViewIds.viewBroker);
        this.views.lblValNChg = (TextView) rootView.findViewById(ViewIds.lblVal_NChg);
        this.views.lblValPChg = (TextView) rootView.findViewById(ViewIds.lblVal_PChg);
        this.views.lblValPrice = (TextView) rootView.findViewById(ViewIds.lblVal_Price);
        this.views.btnExpandBroker = (CustImageButton) rootView.findViewById(ViewIds.btn_ExpandBroker);
        this.views.tlogMiniView = (UCTLogMiniView) rootView.findViewById(ViewIds.tlogMiniView);
        this.views.orderQueueView = (OrderQueueView) rootView.findViewById(ViewIds.orderQueueView);
        this.views.viewBrokerBid = (UCBrokerCodeView) rootView.findViewById(ViewIds.viewBrokerBid);
        this.views.viewBrokerAsk = (UCBrokerCodeView) rootView.findViewById(ViewIds.viewBrokerAsk);
        this.views.quotePairViewL = (QuoteTCPairView) rootView.findViewById(ViewIds.quotePairViewL);
        this.views.quotePairViewR = (QuoteTCPairView) rootView.findViewById(ViewIds.quotePairViewR);
        return rootView;
    }

    /**
     * Refills the subscribed field list with the same four fields under the list's lock. bindData
     * calls it before each subscribe, so the list handed to the quote is always these four.
     */
    public final void resetColumns() {
        synchronized (this.symbols) {
            this.symbols.clear();
            this.symbols.add(QuoteField.Symbol);
            this.symbols.add(QuoteField.Nominal);
            this.symbols.add(QuoteField.PctChg);
            this.symbols.add(QuoteField.NetChg);
        }
    }

    @Override
    public final void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        CustImageButton button = (CustImageButton) views.btnExpandBroker;
        if (button != null) {
            button.setOnClickListener(new ViewClickListener(16, this));
        }
        // Each section layout is removed from the inflated root before it is added to the
        // composite, because an Android View can have only one parent.
        if (views.viewTop != null) {
            ((ViewGroup) this.headerViews.c).removeView(views.viewTop);
        }
        if (views.viewOrder != null) {
            ((ViewGroup) this.headerViews.c).removeView((RelativeLayout) views.viewOrder);
        }
        if (views.viewPair != null) {
            ((ViewGroup) this.headerViews.c).removeView((RelativeLayout) views.viewPair);
        }
        if (views.viewBroker != null) {
            ((ViewGroup) this.headerViews.c).removeView((RelativeLayout) views.viewBroker);
        }
        // The composite is set up before sections are added: the fragment manager, no auto expand,
        // the swipe layout for pull-to-refresh, and this fragment as its listener.
        if (views.compCtrl != null) {
            ((CompositeCtrl) views.compCtrl).setFragmentManager(this.Y0());
            ((CompositeCtrl) views.compCtrl).autoExpand = false;
            ((CompositeCtrl) views.compCtrl).setRefreshLayout((SwipeRefreshLayout) views.dragToRefresh, true);
            ((CompositeCtrl) views.compCtrl).listener = this;
        }
        if (views.viewTop != null) {
            ((CompositeCtrl) views.compCtrl).addSection(views.viewTop);
        }
        if (views.viewOrder != null) {
            ((CompositeCtrl) views.compCtrl).addSection((RelativeLayout) views.viewOrder);
        }
        if (views.viewPair != null) {
            ((CompositeCtrl) views.compCtrl).addSection((RelativeLayout) views.viewPair);
        }
        if (views.viewBroker != null) {
            ((CompositeCtrl) views.compCtrl).addSection((RelativeLayout) views.viewBroker);
        }

        // The queue shows its ask button and shows its header only on the paid tier. It is laid
        // out for the current queueDepth, which is the constructor's 5 unless updateField has
        // already changed it, and it reports back to this fragment through parent.
        OrderQueueView orderQueue = (OrderQueueView) views.orderQueueView;
        if (orderQueue != null) {
            orderQueue.showAskButton = true;
            boolean flag;
            if (ModuleRegistry.isPaidTier()) {
                flag = true;
            } else {
                flag = false;
            }
            orderQueue.setHeaderVisible(flag);
            ((OrderQueueView) views.orderQueueView).updateLayout(queueDepth, true, false);
            ((OrderQueueView) views.orderQueueView).parent = this;
        }
        // Binding null here clears every child's data context and runs refreshAll before the
        // composite lays out its sections.
        bindData(null);
        CompositeCtrl compCtrl = (CompositeCtrl) views.compCtrl;
        if (compCtrl != null) {
            compCtrl.layoutSections();
        }
    }

    @Override
    public final void s1() {
        super.s1();
    }

    @Override
    public final void t1() {
        super.t1();
        // Rebinds the symbol stored by onDataChanged, fetched with false as the second argument.
        // Then it refreshes and reapplies the module switch; with no stored symbol only the
        // refresh and the switch run.
        if (!StringUtils.isEmpty(pendingSymbol5)) {
            String symbol = pendingSymbol5;
            Quote quote = quoteStore.getQuote(symbol, false);
            bindData(quote);
        }
        refreshAll();
        boolean flag = ModuleRegistry.isMelveTecEnabled();
        MarketHelper.runOnUi(new ToggleCtrlTask(this, flag, 0));
    }

    /**
     * Swaps the subscription: the old quote is unsubscribed and cleared, the new one is subscribed
     * to the four fields, and every child view gets the new quote or null before refreshAll
     * repaints.
     */
    public final void bindData(Quote quote) {
        // Binding the same quote again is skipped once the first call has run. For example, after
        // bindData(null), a second bindData(null) returns at once, and so does passing the already
        // bound Quote.
        if (!initialized && dataSource == quote) {
            return;
        }
        initialized = false;
        if (dataSource != null) {
            dataSource.unsubscribe(this);
            dataSource = null;
        }
        if (quote != null) {
            dataSource = quote;
            // The column list is rebuilt just before subscribing so the quote is always given the
            // four fields.
            resetColumns();
            dataSource.subscribe(this, symbols);
        }
        UCTLogMiniView tlogMini = (UCTLogMiniView) views.tlogMiniView;
        if (tlogMini != null) {
            tlogMini.setDataContext(dataSource);
        }

        OrderQueueView orderQueue = (OrderQueueView) views.orderQueueView;
        if (orderQueue != null) {
            orderQueue.setDataContext(dataSource);
        }

        UCBrokerCodeView brokerBid = (UCBrokerCodeView) views.viewBrokerBid;
        if (brokerBid != null) {
            brokerBid.setDataContext(dataSource);
        }

        UCBrokerCodeView brokerAsk = (UCBrokerCodeView) views.viewBrokerAsk;
        if (brokerAsk != null) {
            brokerAsk.setDataContext(dataSource);
        }

        QuoteTCPairView pairL = (QuoteTCPairView) views.quotePairViewL;
        if (pairL != null) {
            pairL.bindQuote(dataSource, 7);
        }

        QuoteTCPairView pairR = (QuoteTCPairView) views.quotePairViewR;
        if (pairR != null) {
            pairR.bindQuote(dataSource, 8);
        }
        refreshAll();
    }

    /**
     * Repaints everything from the bound quote. Animations are switched off, the queue and pair
     * views refresh, each subscribed field is replayed through updateField, and RefreshTask mode 0
     * switches animations back on when it runs.
     */
    public final void refreshAll() {
        this.animationsEnabled = false;
        OrderQueueView orderQueue = (OrderQueueView) views.orderQueueView;
        if (orderQueue != null) {
            orderQueue.refresh();
        }

        QuoteTCPairView pairL = (QuoteTCPairView) views.quotePairViewL;
        if (pairL != null) {
            pairL.onRefresh();
        }

        QuoteTCPairView pairR = (QuoteTCPairView) views.quotePairViewR;
        if (pairR != null) {
            pairR.onRefresh();
        }

        // updateField ignores a null quote, so without a bound quote an empty Quote is used; this
        // way the labels are still rewritten instead of keeping the previous values.
        Quote quote = (dataSource != null) ? dataSource : new Quote(null);

        ArrayList s = symbols;
        int i = 0;
        while (i < s.size()) {
            QuoteField elem = (QuoteField) s.get(i);
            updateField(elem, quote);
            i++;
        }
        MarketHelper.runOnUi(new RefreshTask(this, 0));
    }

    /**
     * Routes one field by its enum ordinal. Three ordinals write the price, net change and percent
     * change labels, one ordinal resets the queue depth and broker layout from the quote's code,
     * and every other field does nothing. None and a null quote are ignored.
     */
    public final void updateField(QuoteField field, Quote q) {
        if (field == QuoteField.None || q == null) {
            return;
        }
        int i = field.ordinal();
        if (i != 189) {
            TextView cons;
            FormatType fieldType;
            switch (i) {
                case 228:
                    cons = (TextView) views.lblValPrice;
                    fieldType = FormatType.Nominal;
                    String nominal = DisplayFormats.formatQuoteField(fieldType, q.nominal, Integer.MIN_VALUE);
                    postTextUpdate(cons, nominal);
                    return;
                case 231:
                    // One update fills three labels from netChange: the net change text, then the
                    // percent-change and price labels restyled by the same value.
                    cons = (TextView) views.lblValNChg;
                    fieldType = FormatType.NetChg;
                    nominal = DisplayFormats.formatQuoteField(fieldType, q.netChange, Integer.MIN_VALUE);
                    StyleType style = StyleType.UpDownVal;
                    postTextWithStatus(cons, nominal, style, q.netChange);
                    TextView cons2 = (TextView) views.lblValPChg;
                    postPriceUpdate(cons2, StyleType.PctChg, q.netChange, false);
                    cons2 = (TextView) views.lblValPrice;
                    postPriceUpdate(cons2, StyleType.UpDownVal, q.netChange, true);
                    return;
                case 232:
                    cons = (TextView) views.lblValPChg;
                    fieldType = FormatType.PctChg;
                    nominal = DisplayFormats.formatQuoteField(fieldType, q.pctChange, Integer.MIN_VALUE);
                    postTextUpdate(cons, nominal);
                    return;
                default:
                    return;
            }
        } else {
            // The symbol decides the queue depth: 5 levels for PM, otherwise 10
            Market exchange = MarketHelper.getExchange(q.code);
            queueDepth = (exchange == Market.PM) ? 5 : 10;
            // Mode 1 lays the queue out again and mode 2 resizes its section. Both read queueDepth
            // only when they run, so they use the value just set.
            MarketHelper.runOnUi(new RefreshTask(this, 1));
            MarketHelper.runOnUi(new RefreshTask(this, 2));
            updateBrokerVisibility();
        }
    }

    /**
     * Works from the bound quote's market; with no quote, a null code is passed to getExchange.
     * The broker views are transposed only when brokerEnabled is true and the market is not PM.
     * ToggleCtrlTask mode 1 then hides the expand-broker button for PM and shows it for other
     * markets.
     */
    public final void updateBrokerVisibility() {
        Quote q = dataSource;
        String code = q != null ? q.code : null;
        Market exchange = MarketHelper.getExchange(code);
        boolean flag = exchange == Market.PM;
        boolean transposed = brokerEnabled && !flag;
        UCBrokerCodeView brokerBid = (UCBrokerCodeView) views.viewBrokerBid;
        if (brokerBid != null) {
            brokerBid.setTransposed(transposed);
        }

        UCBrokerCodeView brokerAsk = (UCBrokerCodeView) views.viewBrokerAsk;
        if (brokerAsk != null) {
            brokerAsk.setTransposed(transposed);
        }

        MarketHelper.runOnUi(new ToggleCtrlTask(this, flag, 1));
    }

    @Override
    public final void v1() {
        super.v1();
    }

    @Override
    public final void onEvent(DataSource source, QuoteField quoteField) {
        if (source instanceof Quote) {
            Quote quote = (Quote) source;
            updateField(quoteField, quote);
        }

    }

    @Override
    public final void w1() {
        super.w1();
    }

}
