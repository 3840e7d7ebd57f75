/*
 * Runs a derivatives order ticket: a quote header, a tick chart, an order queue, a simple and a
 * detailed order input, and a two-page pager of positions and orders for the account key held in
 * pendingSymbol. Symbols arrive through onDataChanged, position or queue taps, and the
 * connection's last-client-id fields. loadSymbol rebinds the quote through setQuote, refreshes the
 * holding, subscribes, and parks the code in pendingText. Replies in onSettingChanged move that
 * code along pendingText, pendingTitle and pendingCode, and setQuote and s1 send requests that
 * release the last two. Orders go from placeOrder either to the confirm overlay or straight to
 * submitOrder, and reload sends the kept pendingOrder again.
 */
package app.ticket.derivatives;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCQuoteBasicView;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.tcworkspace.trade.derivativesticket.UCTicketDerivativesSimpleInputView;
import com.taltelin.mobilecore.tcworkspace.trade.alderel.OrderbookView;
import com.taltelin.mobilecore.tcworkspace.trade.alderel.PositionView;
import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;

import app.resources.ViewIds;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;


import app.types.OrderAction;
import app.types.QuoteField;
import app.types.ChartMode;
import app.types.Period;
import app.types.AccountAction;
import app.types.Theme;

import app.alderel.PositionListener;

import app.order.view.EquityConfirmFragment;
import app.order.view.Reloadable;
import app.order.view.TicketInputListener;
import app.alderel.OrderScreen;
import composite.CompositeListener;

import app.base.DataSource;

import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;

import app.quote.QuoteListener;
import app.quote.UiUpdateTask;

import app.data.OrderQueueEntry;
import app.queue.OrderQueueListener;
import app.model2.Quote;
import app.watchlist.WatchList;

import app.ui.dispatch.PageChangeCallback;

import app.model.Entity;
import app.model.Position;
import app.model.BaseModel;

import app.model2.Order2;
import app.model2.StockHolding;

import app.data.OrderRecord;

import app.event.AccountInfo;
import app.event.Event;
import app.event.EquityEvent;
import app.event.TicketParams;

import app.store.DataStore;
import app.store.TradeState;

import app.util.MarketHelper;
import app.util.DisplayFormats;

import app.text.StringUtils;

import app.log.Log2;

import app.api.ApiRequest;


import app.contract.LocalizedText;

import app.list.ItemList;

import app.fix.MessageType;

import app.chart2.ChartUpdater;

import app.config.AlertDialogs;

import app.callback.DialogCallback;


import app.tasks.ColorRunnable;

import app.model.SecurityId;

import app.lang.Language;

import switchmap.ButtonStateUpdater;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements every callback the embedded views and data sources call back into. Several of those
 * callbacks are left empty here.
 */
public class TicketDerivativesFragment extends WorkspaceFragment implements
        ScreenActions, TicketInputListener, OrderScreen, Reloadable, PositionListener, QuoteListener, CompositeListener, OrderQueueListener {
    /**
     * Always true, so the constructor starts mode at 0, and onViewCreated gives the composite
     * control mode 5 and adds the choice view.
     */
    public static final Boolean TRUE_FLAG = Boolean.TRUE;

    /**
     * Filled by onCreateView. Its slots are loosely typed and cast where they are used, so a
     * layout change must keep each id on the view type its cast expects.
     */
    public final TicketViews viewHolder = new TicketViews();
    public UCQuoteBasicView quoteView = null;
    public OrderQueueView orderQueueView = null;
    public UCChartMiniView chartView = null;
    public UCTicketDerivativesSimpleInputView simpleInputView = null;
    public UCTicketEquityInputView detailInputView = null;
    /**
     * Created once in onViewCreated and shown as an overlay by placeOrder when confirmation is on.
     * p1 unlinks it and sets it to null.
     */
    public EquityConfirmFragment orderConfirmHelper = null;

    /**
     * Holds positionView as page 0 and orderbookView as page 1, matching the meaning of pageIndex.
     */
    public ItemList pagerAdapter = null;

    /**
     * Always ends up holding Symbol and LongName. setQuote listens on these fields and pushes
     * them, and every pass over the list locks on the list itself.
     */
    public final ArrayList requestedFields = new ArrayList<>();
    /**
     * Fetched in t1 and released in s1. Here it only decides whether the watchlist button shows
     * its add or its remove image.
     */
    public WatchList watchlist = null;
    /**
     * Changed only through setQuote, so each listener added to a quote is removed when that quote
     * is replaced.
     */
    public Quote quote = null;
    /**
     * Recomputed by refreshInstrumentData on every symbol or quote change. It stays null while
     * there is no quote.
     */
    public StockHolding instrument = null;

    /**
     * Kept at 0 or 1 by setMode, which ignores any other value.
     */
    public int mode = 0;
    public int pageIndex = 0; // 0 - positions / 1 - orderbook

    public PositionView positionView = null;
    public OrderbookView orderbookView = null;

    /**
     * The last order handed to placeOrder. reload submits it again. A screen change clears it, and
     * so does an error reply that is not one of the three confirm codes.
     */
    public OrderRecord pendingOrder = null;
    /**
     * Set only by an ordinal-34 reply. setQuote and s1 pass it to requestPrimaryQuote before
     * clearing it, while onOrderUpdate clears it without sending anything.
     */
    public String pendingCode = null;
    // middle step of the pendingText -> pendingTitle -> pendingCode reply chain (see onSettingChanged)
    public String pendingTitle = null;
    /**
     * Passed to the detail input on every loadSymbol, and read back from that input in s1. The
     * next screen start therefore restores what the user had typed.
     */
    public EquityEvent orderInput = null;

    /**
     * With subType set to Derivatives, isStockOptions() stays false until subType becomes
     * StockOpts. Because of that, every futures-or-options choice below starts on the futures
     * side.
     */
    public TicketDerivativesFragment() {
        isInteractive = false;
        mainType = OrderAction.Ticket;
        subType = ChartMode.Derivatives;
        mode = TRUE_FLAG ? 0 : 1;
        initRequestedFields();
    }

    @Override
    public final void onDetailShown(AccountAction aAccountAction, Event aOrderInput) {
    }

    /**
     * Forces a reload of the current code, so the subscribe request goes out again even though the
     * symbol is unchanged. With no quote it passes null, and loadSymbol's blank check then sends
     * no request.
     */
    @Override
    public final void onConnectionUpdate() {
        Quote quote1 = quote;
        String symbol = (quote1 != null) ? quote1.code : null;
        loadSymbol(symbol, true);
    }

    @Override
    public final void onScreenChanged(WorkspaceFragment fragment) {
        // Dropping the order here keeps a later reload from resubmitting it on a different screen.
        pendingOrder = null;
        hideOverlay(true);
    }

    @Override
    public final void onEditCancelled() {
    }

    @Override
    public final void onOrderUpdate() {
        // Clears both codes without the release requests that setQuote and s1 send.
        pendingTitle = null;
        pendingCode = null;
    }

    @Override
    public final void onDataReceived(Object obj) {
        // Passing false means the symbol is only stored in pendingText and never loaded from this
        // path.
        onDataChanged(obj, false);
    }

    public final void onRefreshStarted(Boolean refPrice) {
    }

    /**
     * Only a String symbol, a TicketParams code or an EquityEvent is handled; anything else is ignored. A kept
     * orderInput survives only while it refers to the same security as the new symbol, and a blank
     * symbol drops it. When bool or i1() is false, the code is only stored in pendingText, which
     * t1 prefers when it picks the code to post.
     */
    @Override
    public final void onDataChanged(Object obj, boolean bool) {
        if (obj == null) return;
        // The chains and the derivatives info open the ticket with TicketParams: its code is the symbol.
        if (obj instanceof TicketParams) obj = ((TicketParams) obj).code;

        String symbol;
        if (obj instanceof String) {
            symbol = (String) obj;
            boolean blank = StringUtils.isBlank(symbol);
            if (!blank) {
                if ((orderInput != null)) {
                    boolean isSameSec = MarketHelper.isSameSecurity(orderInput.symbol, symbol);
                    if (!isSameSec) orderInput = null;
                }
            } else orderInput = null;

            // For example, "   " leaves pendingText null, while "ABC" stores "ABC" for t1 to post.
            pendingText = blank ? null : symbol;

            // loadSymbol runs unforced, so it stops after reapplying orderInput when the quote
            // already shows the same security.
            if (bool && i1()) {
                symbol = pendingText;
                loadSymbol(symbol, false);
            }
        } else if (obj instanceof EquityEvent) {
            // Unlike the String path, an EquityEvent replaces orderInput even when it names a
            // different security.
            orderInput = (EquityEvent) obj;
            pendingText = orderInput.symbol;

            if (bool && i1()) {
                symbol = orderInput.symbol;
                loadSymbol(symbol, false);
            }
        }
    }

    /**
     * Branches on the reply's ordinal. 10 handles an order error, 30 and 34 advance the
     * pending-code chain only when the reply's code matches the awaited one, and any other ordinal
     * is ignored.
     */
    @Override
    public final void onSettingChanged(Entity message) {
        // The message must be a BaseModel; any other type fails the cast.
        BaseModel reply = (BaseModel) message;
        // the ordinals are those of the reply's action
        int ordinal = reply.kind.ordinal();
        if (ordinal != 10) {
            if (ordinal != 30) {
                // Compares with pendingTitle, so a 34 reply counts only after a 30 reply has set
                // it. An inactive reply clears pendingCode.
                if (ordinal == 34 && MarketHelper.isSameSecurity(reply.code, this.pendingTitle)) {
                    pendingCode = reply.active ? reply.code : null;
                }
            } else if (MarketHelper.isSameSecurity(reply.code, pendingText)) {
                this.pendingTitle = reply.active ? reply.code : null;
                pendingText = null;
                setOverlayShown(false);
                if (!StringUtils.isBlank(this.pendingTitle)) {
                    String code = this.pendingTitle;
                    if (!StringUtils.isBlank(code)) {
                        // A type-1 stream request for the same code, tagged with the current
                        // account key.
                        ApiRequest request = Log2.createStreamRequest(1,
                                new ArrayList<>(Arrays.asList(new String[]{code})));
                        // With no request built, nothing is sent, but pendingTitle keeps the code
                        // so it is still released later.
                        if (request != null) {
                            AccountInfo event = new AccountInfo(pendingSymbol);
                            event.addCode(code);
                            sendUpdate(request, event);
                        }
                    }
                }
            }
        } else {
            // The send overlay is hidden before the branch, whichever way it goes.
            setOverlayShown(false);
            // these error codes ask the user before going on
            boolean codeMinus16 = "-16".equals(reply.subtitle);
            boolean codeMinus18 = "-18".equals(reply.subtitle);
            boolean codeMinus21 = "-21".equals(reply.subtitle);
            // For example, subtitle "-5" clears pendingOrder and posts TextUtil selector 0.
            // Subtitle "-18" keeps pendingOrder and opens a confirm dialog whose action gets the
            // flags in the order -16, -21, -18, here false, false, true.
            if (!codeMinus16 && !codeMinus18 && !codeMinus21) {
                pendingOrder = null;
                MarketHelper.runOnUi(new TextUtil(this, 0));
            } else {
                AlertDialogs.showConfirmWithCode(MarketHelper.getText(StringIds.MSG_WARNING), reply.note, reply.subtitle,
                        false, MarketHelper.getText(StringIds.BTN_CANCEL), MarketHelper.getText(StringIds.BTN_CONFIRM),
                        new ErrorConfirmAction(this, codeMinus16, codeMinus21, codeMinus18, 0),
                        new DialogCallback(27, this));
            }
        }
    }

    @Override
    public final void showOrder(Order2 order2) {
        // An amendable order gets a menu titled with its orderRefNo, and both menu actions share
        // one Event whose payload is the order id. Any other order only gets a message that shows
        // the id.
        boolean allowAmend = order2.allowAmend;
        final String orderNumber = order2.orderId;

        if (allowAmend) {
            final Event event = new Event();
            event.payload = orderNumber;
            AlertDialogs.showOrderMenu(order2.orderRefNo,
                    new MetricKind(this, event, 0), new MetricKind(this, event, 1), null);
        } else {
            AlertDialogs.showMessage(MarketHelper.getText(
                    StringIds.LBL_NOT_ALLOW_AMEND), orderNumber);
        }
    }

    @Override
    public final void reload() {
        // Sends pendingOrder again with the force and skip flags off. The overlay stays up only
        // when submitOrder reports that the request went out.
        if (pendingOrder != null) {
            setOverlayShown(true);
            if (!submitOrder(pendingOrder, false, false)) setOverlayShown(false);
        } else {
            // With no kept order, the overlay is simply hidden.
            hideOverlay(true);
        }

    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onRefreshEvent(Boolean auto) {
    }

    @Override
    public final void onLayoutChanged(Language tcLanguageTypes) {
        // The new language reaches the quote header directly, while the chart only refreshes its
        // labels.
        updateTitleWidth();

        UCQuoteBasicView currentQuoteView = quoteView;
        if (currentQuoteView != null) currentQuoteView.applyLabels(tcLanguageTypes);

        if (chartView != null) chartView.refreshLabels();
    }

    @Override
    public final void onReadyChanged() {
        ((CompositeCtrl) viewHolder.compositeCtrl).relayout();
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onStateChanged(Theme theme) {
        // Reapplies theme colors and images to the root, title bar, back button, composite
        // control, quote header and chart. Each one is null-checked, so this is harmless before
        // the views exist.
        super.onStateChanged(theme);

        View header = (ViewGroup) headerViews.c;
        if (header != null) header.setBackgroundColor(
                MarketHelper.getColor(ColorRes.BGCOLOR_APPLICATION));

        RelativeLayout titleView = (RelativeLayout) viewHolder.titleView;
        if (titleView != null) titleView.setBackgroundResource(MarketHelper.getResId(ColorRes.IMG_BG_TITLE));

        ImageView titleTopImage = (ImageView) viewHolder.titleTopImage;
        if (titleTopImage != null)
            titleTopImage.setImageResource(MarketHelper.getResId(ColorRes.IMG_BG_TITLE_TOP));

        CustImageButton backButton = (CustImageButton) viewHolder.backButton;
        if (backButton != null) backButton.setImageResource(
                MarketHelper.getResId(ColorRes.IMG_BTN_BACK));

        CompositeCtrl compositeCtrl = (CompositeCtrl) viewHolder.compositeCtrl;
        if (compositeCtrl != null) compositeCtrl.applyTheme();

        if (quoteView != null) quoteView.applyTheme(theme);

        if (chartView != null) chartView.applyTheme(theme);

    }

    @Override
    public final void onPositionSelected(StockHolding stockHolding) {
        // Unforced, so tapping the holding that is already shown only reapplies orderInput.
        loadSymbol(stockHolding.stockCode, false);
    }

    /**
     * A tapped queue row switches the ticket to detail mode and fills the detail input with the
     * row's side, and with its price in all three price arguments.
     */
    public final void onQuoteUpdate(OrderQueueEntry info) {
        if (info == null) return;

        View detailButton = viewHolder.detailButton;
        setMode(1, false);
        if (detailInputView != null) detailInputView.applyOrderValues(info.buySide,
                info.price, info.price, info.price, -1L, false);
    }

    @Override
    public final void onPanelResized(View panel, int width) {
        // The width has a floor of 280: 200 becomes 280, while 320 stays 320.
        if (detailInputView != null) ((CompositeCtrl) viewHolder.compositeCtrl).setItemWidth(Math.max(280, width), detailInputView);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching. The root is kept in headerViews.c because onViewCreated
        // takes panels out of it and onStateChanged recolors it.
        View view = inflater.inflate(LayoutIds.ticket_derivatives_view_ctrl, container, false);

        headerViews.c = (ViewGroup) view;
        viewHolder.titleTopImage = view.findViewById(ViewIds.imgTitleTop);
        viewHolder.titleView = view.findViewById(ViewIds.viewTitle);
        viewHolder.backButton = view.findViewById(ViewIds.btnBack);
        viewHolder.searchButton = view.findViewById(ViewIds.btnSearch);
        viewHolder.watchlistButton = view.findViewById(ViewIds.btn_Watchlist);
        viewHolder.nameLabel = view.findViewById(ViewIds.lbl_Name);
        viewHolder.symbolLabel = view.findViewById(ViewIds.lbl_Symbol);
        viewHolder.simpleButton = view.findViewById(ViewIds.btn_Simple);
        viewHolder.detailButton = view.findViewById(ViewIds.btn_Detail);
        viewHolder.compositeCtrl = view.findViewById(ViewIds.compCtrl);
        viewHolder.choiceView = view.findViewById(ViewIds.viewChoice);
        viewHolder.choiceBody = view.findViewById(ViewIds.viewChoiceBody);

        // These views go into fields rather than the holder because setQuote,
        // refreshInstrumentData and the mode logic bind data to them directly.
        simpleInputView = view.findViewById(ViewIds.simpleInputVC);
        detailInputView = view.findViewById(ViewIds.detailInputVC);
        quoteView = view.findViewById(ViewIds.quoteBasicView);
        orderQueueView = view.findViewById(ViewIds.orderqueueView);
        chartView = view.findViewById(ViewIds.viewChart);
        viewHolder.bottomPanel = view.findViewById(ViewIds.viewBottomPanel);
        viewHolder.positionButton = view.findViewById(ViewIds.btnPosition);
        viewHolder.orderbookButton = view.findViewById(ViewIds.btnOrderbook);
        viewHolder.viewPager = view.findViewById(ViewIds.viewPager);
        viewHolder.pageIndicator = view.findViewById(ViewIds.indicator_floatPage);

        return view;
    }

    /**
     * pendingSymbol set here is the key used for holdings, orders, position and orderbook
     * contexts, and every outgoing event. Unforced calls with the same symbol return early.
     * positionView and orderbookView are dereferenced without checks, so this needs onViewCreated
     * to have run first.
     */
    public final void setSymbol(String symbol, boolean force) {
        if (!force && MarketHelper.sameSymbol(pendingSymbol, symbol)) return;

        pendingSymbol = symbol;

        if (detailInputView !=
                null) detailInputView.bindInstrument(quote, symbol);

        positionView.setDataContext(pendingSymbol);
        orderbookView.setDataContext(pendingSymbol);

        // Rebinds the simple input to the holding for the new key.
        refreshInstrumentData();
    }

    @Override
    public final void onScrollToEnd() {
    }

    @Override
    public final void o1() {
        H = true;
    }

    /**
     * Rebinds everything to a code and subscribes to it. The force flag decides whether an
     * unchanged code is reloaded.
     */
    public final void loadSymbol(String aCode, boolean aForceReload) {

        // This runs before the same-security check, so even a skipped load refreshes the detail
        // input's order.
        if (detailInputView !=
                null) detailInputView.applyOrder(orderInput);


        // For example, quote.code "ABC" with aCode "ABC" and no force returns here. The forced
        // call from onConnectionUpdate goes on.
        if (!aForceReload && (quote != null) && MarketHelper.isSameSecurity(quote.code, aCode))
            return;

        setQuote(quoteStore.getQuote(aCode, true));

        if (mode == 1) {
            View detailButton = viewHolder.detailButton;
            setMode(1, false);
        }
        // This must follow setQuote because the holding lookup reads quote.code.
        refreshInstrumentData();

        // Only a connected session subscribes. pendingText then holds the code until the
        // ordinal-30 reply in onSettingChanged consumes it, and while disconnected pendingText is
        // left as it was.
        if ((isInfoConnected() || isG2Connected())) {
            pendingText = aCode;
            if (!StringUtils.isBlank(aCode)) {

                ApiRequest request = null;
                if (StringUtils.isBlank(aCode)) {
                    request = null;
                } else {
                    ArrayList codes = new ArrayList<>();
                    codes.add(aCode);
                    request = Log2.buildSubscribeRequest(codes);
                }

                if (request != null) {
                    AccountInfo event = new AccountInfo(pendingSymbol);
                    event.addCode(aCode);
                    sendUpdate(request, event);
                    // Returning here keeps pendingText set. The fall-through below clears it when
                    // the code is blank or no request was built.
                    return;
                }
            }

            pendingText = null;
        }
    }

    /**
     * Stamps the order with the quote code, the account key and the connection's expiry flag. It
     * then either shows confirmation or submits directly. If confirmation is on but the helper or
     * quote is missing, nothing is sent and the order only stays in pendingOrder.
     */
    @Override
    public final void placeOrder(OrderRecord orderInput) {
        pendingOrder = orderInput;
        pendingOrder.clientRef = (quote != null) ? quote.code : null;
        pendingOrder.key = pendingSymbol;

        pendingOrder.sessionFlag = connection.isExpired;

        if (connection.confirmOrders) {
            if (orderConfirmHelper != null && (quote != null)) {
                // The quote's scale factor multiplies the entered price. For example, price 12.5
                // with a factor of 10 gives a confirm price of 125.0.
                double standardSpread = quote.v4;
                Position order = new Position();
                order.category = MessageType.ConfirmOrder;
                order.side = (short) 4;
                order.accountId = (String) pendingOrder.key;
                order.code = pendingOrder.clientRef;
                order.setScale(standardSpread);
                order.setPrice(pendingOrder.price * standardSpread);
                // The quantity comes from the order's sequence field, which submitOrder also sends
                // as the quantity.
                order.quantity = pendingOrder.sequence;
                order.exchange = pendingOrder.remark;
                order.condition = pendingOrder.condition;
                order.currency = "HKD";
                order.goodTillCancel = pendingOrder.sessionFlag;

                // The helper receives the quote first and then the built confirm record, both with
                // the false flag.
                orderConfirmHelper.onDataChanged(quote, false);
                orderConfirmHelper.onDataChanged(order, false);
                showOverlay(orderConfirmHelper);
            }
        } else {
            // Same send path as reload: the overlay is shown and then hidden again if nothing went
            // out.
            setOverlayShown(true);
            if (!submitOrder(pendingOrder, false, false)) setOverlayShown(false);
        }

    }

    /**
     * Detaches everything that points back at this fragment: composite items and listener, the
     * input views' controller and listener, the confirm helper, the pager adapter, and the page
     * callback. It does this before super.p1 runs.
     */
    @Override
    public final void p1() {
        TicketViews vh = viewHolder;

        CompositeCtrl compositeCtrl = (CompositeCtrl) vh.compositeCtrl;
        if (compositeCtrl != null) {
            compositeCtrl.removeAllItems();
            compositeCtrl.listener = null;
        }

        UCTicketDerivativesSimpleInputView simpleInput = simpleInputView;
        if (simpleInput != null) simpleInput.controller = null;

        UCTicketEquityInputView equityInput = detailInputView;
        if (equityInput != null) equityInput.listener = null;

        EquityConfirmFragment confirmHelper = orderConfirmHelper;
        if (confirmHelper != null) {
            confirmHelper.controller = null;
            confirmHelper.parentFragment = null;
            orderConfirmHelper = null;
        }

        if (pagerAdapter != null) pagerAdapter = null;


        ViewPager2 viewPagerObj = (ViewPager2) vh.viewPager;
        if (viewPagerObj != null) {
            PageChangeCallback pageCallback = (PageChangeCallback) vh.pageCallback;
            if (pageCallback != null) {
                viewPagerObj.unregisterOnPageChangeCallback(pageCallback);
                vh.pageCallback = null;
            }

            ((ViewPager2) vh.viewPager).removeAllViews();
            ((ViewPager2) vh.viewPager).setAdapter(null);
        }
        super.p1();

    }

    /**
     * Rebinds the simple input to the current quote and holding. Old sources lose the view as a
     * listener before new ones gain it, so repeated loads never stack listeners.
     */
    public final void refreshInstrumentData() {
        if (instrument != null) instrument = null;


        if (quote != null) {
            // The holding is looked up by account key and quote code with the fixed "F-12"
            // argument.
            instrument = marketData.findHolding(pendingSymbol, quote.code,
                    "F-12", false);
        }

        if (simpleInputView != null) {
            Quote quote = this.quote;
            StockHolding symbol = instrument;

            DataSource oldQuote = simpleInputView.instrument;
            if (oldQuote != null) {
                oldQuote.removeListener(simpleInputView);
                simpleInputView.instrument = null;
            }

            if (quote != null) {
                simpleInputView.instrument = quote;
                simpleInputView.initSubtitleFields();
                simpleInputView.instrument.addListeners(simpleInputView,
                        simpleInputView.subtitleFields);
            }
            // With no quote, a new Quote(null) is pushed through every subtitle field, so the view
            // shows that quote's values instead of the previous symbol's.
            Quote newQuote = simpleInputView.instrument != null ? simpleInputView.instrument : new Quote(
                    null);

            // Locks on the subtitle list while iterating, like requestedFields.
            synchronized (simpleInputView.subtitleFields) {
                for (QuoteField field : (ArrayList<QuoteField>) simpleInputView.subtitleFields) {
                    simpleInputView.onInstrumentChanged(field, newQuote);
                }
            }

            DataSource oldPosition = simpleInputView.position;
            if (oldPosition != null) {
                oldPosition.removeListener(simpleInputView);
                simpleInputView.position = null;
            }

            if (symbol != null) {
                simpleInputView.position = symbol;
                simpleInputView.initDetailFields();
                simpleInputView.position.addListeners(simpleInputView,
                        simpleInputView.detailFields);
            }
            // Called even when no holding was found, so the detail area is refreshed for an empty
            // position too.
            simpleInputView.refreshDetails();
        }

    }

    @Override
    public final void q1() {
        H = true;
    }

    /**
     * Accepts only 0 and 1. setMode(2, …) is ignored, and setMode(0, false) while mode is already
     * 0 is ignored too. t1 forces it so the two UI tasks (selectors 3 and 4) are posted on every
     * start.
     */
    public final void setMode(int mode, boolean force) {
        if (!(mode == 0 || mode == 1)) return;

        if (!force && (this.mode == mode)) return;

        this.mode = mode;

        MarketHelper.runOnUi(new TextUtil(this, 3));
        MarketHelper.runOnUi(new TextUtil(this, 4));
    }

    /**
     * Builds an unsubscribe request for one code and sends it with the account key. It is the
     * release step for pendingTitle, and blank codes are ignored.
     */
    public final void requestSecondaryQuote(String quoteCode) {
        if (StringUtils.isBlank(quoteCode)) return;

        ApiRequest request = null;
        if (StringUtils.isBlank(quoteCode)) {
            request = null;
        } else {
            ArrayList codes = new ArrayList<>();
            codes.add(quoteCode);
            request = Log2.buildUnsubscribeRequest(codes);
        }

        if (request != null) {
            AccountInfo event = new AccountInfo(pendingSymbol);
            event.addCode(quoteCode);
            sendUpdate(request, event);
        }
    }

    /**
     * Releases what t1 and loadSymbol acquired: the watchlist listener and the pending codes. It
     * saves the detail input's order for the next loadSymbol and clears the symbol with a forced
     * setSymbol. All of this happens before super.s1.
     */
    @Override
    public final void s1() {
        if (watchlist != null) {
            watchlist.removeListener(this);
            watchlist = null;
        }

        if (!StringUtils.isBlank(pendingCode)) {
            requestPrimaryQuote(pendingCode);
            pendingCode = null;
        }

        if (!StringUtils.isBlank(pendingTitle)) {
            requestSecondaryQuote(pendingTitle);
            pendingTitle = null;
        }

        if (detailInputView !=
                null) orderInput = detailInputView.getOrder();


        setSymbol(null, true);
        super.s1();
    }

    /**
     * A type-0 stream request for one code. It is the release step for pendingCode.
     */
    public final void requestPrimaryQuote(String quoteCode) {
        if (StringUtils.isBlank(quoteCode)) return;

        ApiRequest request = Log2.createStreamRequest(0,
                new ArrayList(Arrays.asList(quoteCode)));

        if (request != null) {
            AccountInfo event = new AccountInfo(pendingSymbol);
            event.addCode(quoteCode);
            sendUpdate(request, event);
        }
    }

    /**
     * Runs after super.t1. It picks a watchlist profile and a last client id by market, listens on
     * the connection and the market data, and reapplies the mode. Last, it posts the chosen code
     * 100 ms later as UiUpdateTask selector 16.
     */
    @Override
    public final void t1() {
        super.t1();

        if (watchlist == null) {
            String profileId = isStockOptions() ?
                    "LocalStockOptsProfileID" : "LocalFuturesProfileID";
            watchlist = quoteCache.getProfile(profileId,
                    4, true);
            watchlist.addListener(this, QuoteField.SymbolList);
        }

        refreshWatchlistButton();

        boolean options =
                isStockOptions();
        TradeState connection = this.connection;
        String latestMiniQuoteCode = options ? connection.lastStockOptsClientId : connection.lastFuturesClientId;
        // Forced, so positions and orders rebind even when the saved id matches the current key.
        setSymbol(latestMiniQuoteCode, true);

        connection.addListener(this,
                isStockOptions() ? QuoteField.LastStockOptsClientID : QuoteField.LastFuturesClientID);

        QuoteField orderField = isStockOptions() ?
                QuoteField.StockOptionsOrders : QuoteField.FuturesOrders;

        DataStore marketData = this.marketData;
        marketData.addListener(this, orderField);
        marketData.addListener(this, QuoteField.StockHoldings);

        setMode(mode, true);
        String code = null;
        // pendingText wins over quote.code. If both are blank, null is posted.
        if (!StringUtils.isBlank(pendingText)) {
            code = pendingText;
        } else if ((quote != null) && !StringUtils.isBlank(quote.code)) {
            code = quote.code;
        }

        new Handler(Looper.getMainLooper()).postDelayed(
                new UiUpdateTask(this, 16,
                        code), 100L);
    }

    /**
     * Returns true only when the key and the code are non-blank and a request was built and sent.
     * The order object is changed in place, so a kept pendingOrder carries the adjusted price into
     * later resubmits.
     */
    public final boolean submitOrder(OrderRecord orderInput, boolean forceExecution, boolean skipValidation) {
        boolean handled = false;

        if (orderInput != null) {
            String symbol = (String) orderInput.key;
            String stockCode = orderInput.clientRef;

            if (!StringUtils.isBlank(symbol) &&
                    !StringUtils.isBlank(stockCode)) {
                double price = orderInput.price;

                boolean ccExempt = MarketHelper.isNotCommodity(orderInput.remark);
                // When MarketHelper.isNotCommodity rejects the remark, the price becomes
                // Double.MAX_VALUE, and that value is also what the event records.
                orderInput.price = ccExempt ? price : Double.MAX_VALUE;

                // The reference is cleared on every submit, and the force and skip flags are
                // overwritten.
                orderInput.reference = null;
                orderInput.forced = forceExecution;
                orderInput.skipCheck = skipValidation;

                ApiRequest order = Log2.createOrderRequest(orderInput);

                if (order != null) {
                    EquityEvent event = new EquityEvent(pendingSymbol);
                    event.code = orderInput.clientRef;
                    event.condition = orderInput.condition;
                    event.price = orderInput.price;
                    event.quantity = orderInput.sequence;
                    event.orderType = orderInput.remark;
                    event.sessionFlag = orderInput.sessionFlag;
                    sendUpdate(order, event);
                    handled = true;
                }
            }
        }

        return handled;
    }

    /**
     * Routes by the source's type in this order, so a source matching several types only takes the
     * first branch.
     */
    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);

        if (source instanceof Quote) {
            Quote quote1 = (Quote) source;
            updateField(field, quote1);
        } else if (source instanceof WatchList) {
            if (field.equals(QuoteField.SymbolList)) refreshWatchlistButton();
        } else if (source instanceof TradeState) {
            TradeState connection2 = (TradeState) source;
            String symbol;
            // ordinals of the last futures / stock options client id fields
            switch (field.ordinal()) {
                case 11:
                    symbol = connection2.lastFuturesClientId;
                    break;

                case 12:
                    symbol = connection2.lastStockOptsClientId;
                    break;

                default:
                    return;
            }
            // Unforced, so an unchanged client id leaves the bound account alone.
            setSymbol(symbol, false);
        } else if (source instanceof DataStore) {
            DataStore marketData2 = (DataStore) source;
            updateList(field, marketData2);
        }
    }

    public final boolean isStockOptions() {
        return subType.equals(ChartMode.StockOpts);
    }

    @Override
    public final void v1() {
        super.v1();
    }

    /**
     * Clears and refills the list, so repeated calls always leave exactly the two fields.
     */
    public final void initRequestedFields() {
        synchronized (requestedFields) {
            if (requestedFields.size() > 0) {
                requestedFields.clear();
            }

            requestedFields.add(QuoteField.Symbol);
            requestedFields.add(QuoteField.LongName);
        }
    }

    @Override
    public final void onNavigateBack() {
    }

    @Override
    public final void w1() {
        super.w1();
    }

    /**
     * Swaps the bound quote. It detaches the old listener, releases the pending codes, listens on
     * requestedFields and binds the header, queue, chart and detail input. It then marks the
     * screen not ready, pushes both fields, posts TextUtil selector 2, and refreshes the watchlist
     * button.
     */
    public final void setQuote(Quote quote) {
        if (this.quote != null) {
            this.quote.removeListener(this);
            this.quote = null;

            // The pending codes are released here only when a previous quote was bound.
            if (!StringUtils.isBlank(pendingCode)) {
                requestPrimaryQuote(pendingCode);
                pendingCode = null;
            }

            if (!StringUtils.isBlank(pendingTitle)) {
                requestSecondaryQuote(pendingTitle);
                pendingTitle = null;
            }
        }


        if (quote != null) {
            this.quote = quote;
            initRequestedFields();

            this.quote.addListeners(this, requestedFields);
        }

        if (quoteView != null) quoteView.setDataContext(this.quote);


        if (orderQueueView != null) orderQueueView.setDataContext(this.quote);


        if (chartView != null) chartView.setDataContext(this.quote);


        if (detailInputView !=
                null) detailInputView.bindInstrument(this.quote, pendingSymbol);


        isReady = false;
        // With no quote, a new Quote(null) is pushed so the name and symbol labels take its values
        // instead of keeping the old ones.
        Quote newQuote = this.quote != null ? this.quote : new Quote(null);

        synchronized (requestedFields) {
            for (Object aRequestedField : requestedFields) {
                QuoteField updateField = (QuoteField) aRequestedField;
                updateField(updateField, newQuote);
            }
        }

        MarketHelper.runOnUi(new TextUtil(this, 2));
        refreshWatchlistButton();
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Wires one OtpUiTask per button, with selectors 0 to 6 in button order.
        super.onViewCreated(view, savedInstanceState);

        CustImageButton backButton = (CustImageButton) viewHolder.backButton;
        if (backButton != null) backButton.setOnClickListener(new OtpUiTask(this, 0));

        CustImageButton searchButton = (CustImageButton) viewHolder.searchButton;
        if (searchButton != null) searchButton.setOnClickListener(new OtpUiTask(this, 1));

        CustImageButton watchlistButton = (CustImageButton) viewHolder.watchlistButton;
        if (watchlistButton != null)
            watchlistButton.setOnClickListener(new OtpUiTask(this, 2));

        Button simpleButton = (Button) viewHolder.simpleButton;
        if (simpleButton != null) simpleButton.setOnClickListener(new OtpUiTask(this, 3));

        Button detailButton = (Button) viewHolder.detailButton;
        if (detailButton != null) detailButton.setOnClickListener(new OtpUiTask(this, 4));

        Button positionButton = (Button) viewHolder.positionButton;
        if (positionButton != null) positionButton.setOnClickListener(new OtpUiTask(this, 5));

        Button orderbookButton = (Button) viewHolder.orderbookButton;
        if (orderbookButton != null) orderbookButton.setOnClickListener(new OtpUiTask(this, 6));

        // the panels are moved from the layout into the composite control below
        if (quoteView != null) ((ViewGroup) headerViews.c).removeView(quoteView);

        if (orderQueueView != null) ((ViewGroup) headerViews.c).removeView(orderQueueView);

        if (chartView != null) ((ViewGroup) headerViews.c).removeView(chartView);

        RelativeLayout choiceView = (RelativeLayout) viewHolder.choiceView;
        if (choiceView != null) ((ViewGroup) headerViews.c).removeView(choiceView);

        RelativeLayout choiceBody = (RelativeLayout) viewHolder.choiceBody;
        if (choiceBody != null) ((ViewGroup) headerViews.c).removeView(choiceBody);

        RelativeLayout bottomPanel = (RelativeLayout) viewHolder.bottomPanel;
        if (bottomPanel != null) ((ViewGroup) headerViews.c).removeView(bottomPanel);

        ViewPager2 viewPager = (ViewPager2) viewHolder.viewPager;
        if (viewPager != null) ((ViewGroup) headerViews.c).removeView(viewPager);

        // The panels removed above are added to the composite control in this order: quote, chart,
        // queue, choice, choice body, bottom panel, pager. That order sets their order on screen,
        // and finishLayout must come last.
        CompositeCtrl compositeCtrl = (CompositeCtrl) viewHolder.compositeCtrl;
        Boolean extendedMode = TRUE_FLAG;

        if (compositeCtrl != null) {
            compositeCtrl.setFragmentManager(Y0());
            compositeCtrl.mode = extendedMode.booleanValue() ? 5 : 4;
            compositeCtrl.scrollEnabled = true;
            compositeCtrl.listener = this;
        }

        if (quoteView != null) {
            quoteView.useOpenInterest = true;
            compositeCtrl.addItem(quoteView);
        }

        if (chartView != null) {
            ArrayList periods = new ArrayList();
            // The chart shows only tick data, and its period bar is hidden.
            periods.add(Period.Tick);
            chartView.setPeriods(Period.Tick, periods);
            chartView.showPeriodBar = false;
            MarketHelper.runOnUi(new ChartUpdater(chartView, 3));
            compositeCtrl.addItem(chartView);
        }

        if (orderQueueView != null) {
            orderQueueView.hasInitialized = true;
            orderQueueView.updateLayout(5, true, false);
            orderQueueView.setHeaderVisible(true);
            orderQueueView.parent = this;
            compositeCtrl.addItem(orderQueueView);
        }

        CustImageButton searchButton2 = (CustImageButton) viewHolder.searchButton;
        // INVISIBLE keeps the search button's space in the title for stock options.
        if (searchButton2 != null) searchButton2.setVisibility(isStockOptions()? View.INVISIBLE : View.VISIBLE);

        if (extendedMode && (choiceView != null)) compositeCtrl.addItem(choiceView);

        if (simpleInputView != null) {
            // The two flags are always opposites. Futures get market mode, and stock options get
            // reference-price mode.
            boolean marketMode = !isStockOptions();
            boolean refPriceMode = isStockOptions();
            simpleInputView.isMarketMode = marketMode;
            simpleInputView.isRefPriceMode = refPriceMode;
            MarketHelper.runOnUi(new ButtonStateUpdater(simpleInputView, true, simpleInputView, 4));
            simpleInputView.controller = this;
        }

        if (detailInputView != null) {
            boolean marketMode = !isStockOptions();
            boolean refPriceMode = isStockOptions();
            detailInputView.isOpenOrder = marketMode;
            detailInputView.isFuturesOrder = refPriceMode;
            detailInputView.reloadSelectionOptions(true);
            detailInputView.listener = this;
        }

        // Created once per fragment: read-only for futures and locked for stock options.
        if (orderConfirmHelper == null) {
            orderConfirmHelper = new EquityConfirmFragment();
            orderConfirmHelper.isReadOnly = !isStockOptions();
            orderConfirmHelper.isLocked = isStockOptions();
            orderConfirmHelper.controller = this;
            orderConfirmHelper.parentFragment = this;
        }

        if (choiceBody != null) ((CompositeCtrl) viewHolder.compositeCtrl).addItem(
                choiceBody);

        if (bottomPanel != null) ((CompositeCtrl) viewHolder.compositeCtrl).addItem(
                bottomPanel);

        // Created only when null and kept across view recreation, with columns chosen by market.
        if (positionView == null) {
            boolean showOpenVolum = !isStockOptions();
            boolean showStockOptsCol = isStockOptions();
            positionView = new PositionView(activity, showOpenVolum, showStockOptsCol);
            positionView.listener = this;
        }

        if (orderbookView == null) {
            boolean showStockOptsCol = !isStockOptions();
            boolean showOrderTimeCol = isStockOptions();
            orderbookView = new OrderbookView(activity, showStockOptsCol, showOrderTimeCol);
            orderbookView.listener = this;
        }

        if (pagerAdapter == null) {
            pagerAdapter = new ItemList(Z0());
            pagerAdapter.addItem(positionView);
            pagerAdapter.addItem(orderbookView);
        }

        // Created once and kept in the holder, so p1 can unregister the same instance.
        if ((PageChangeCallback) viewHolder.pageCallback == null)
            viewHolder.pageCallback = new androidx.viewpager2.adapter.a_2(12, this);

        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            // With two pages the limit is 1, so both lists stay alive while switching.
            viewPager.setOffscreenPageLimit(pagerAdapter.getItemCount() - 1);
            // The pager does not restore its own page. pageIndex alone decides which page is
            // shown.
            viewPager.setSaveEnabled(false);
            viewPager.setCurrentItem(pageIndex);
            viewPager.registerOnPageChangeCallback((PageChangeCallback) viewHolder.pageCallback);

            ((CompositeCtrl) viewHolder.compositeCtrl).addItem(
                    viewPager);
        }

        CustPageIndicator pageIndicator = (CustPageIndicator) viewHolder.pageIndicator;
        if (pageIndicator != null) {
            // The indicator gets the pager's item count, which is 2 here, and marks pageIndex as
            // selected.
            pageIndicator.setItemCount(pagerAdapter.getItemCount());
            pageIndicator.updateVisibility(false);
            pageIndicator.setItemDrawable(MarketHelper.getResId(
                    ColorRes.TC_DRAW_INDICATOR_LAYOUT_OVERLAY));
            pageIndicator.setItemSelected(pageIndex);
        }

        CompositeCtrl compositeCtrl2 = (CompositeCtrl) viewHolder.compositeCtrl;
        if (compositeCtrl2 != null) compositeCtrl2.finishLayout();
    }

    /**
     * Sets the name or symbol label for one quote field. Other fields, QuoteField.None and a null
     * quote are ignored.
     */
    public final void updateField(QuoteField field, Quote quote) {
        if (field.equals(QuoteField.None) || (quote == null)) return;

        String symbol = quote.code;

        // ordinals of the symbol (189) and long name (193) fields
        switch (field.ordinal()) {
            case 193: {
                // The name is taken in the setting's language, with English as the fallback
                // argument.
                String text = quote.longName.get(settings.language, Language.English);

                if (StringUtils.isBlank(text)) {

                    // When the quote has no name, the connection's name table for the current
                    // market is tried by symbol. A hit is formatted from underlying, expiry and
                    // strike, and a miss leaves the symbol as the label.
                    LocalizedText[] textBuffer = new LocalizedText[1];
                    boolean isOptions = isStockOptions();
                    TradeState state = connection;
                    if (!isOptions) {
                        if (!StringUtils.isBlank(symbol) && state.futuresNames.containsKey(symbol)) {
                            textBuffer[0] = (LocalizedText) state.futuresNames.get(symbol);
                        }
                    } else if (!StringUtils.isBlank(symbol) && state.stockOptsNames.containsKey(symbol)) {
                        textBuffer[0] = (LocalizedText) state.stockOptsNames.get(symbol);
                    }

                    if (textBuffer[0] != null)
                        text = DisplayFormats.formatOptionTitle(textBuffer[0].underlying,
                                textBuffer[0].expiry, textBuffer[0].strike);
                }

                setViewText(viewHolder.nameLabel, !StringUtils.isBlank(text) ? text : symbol);
            }
            break;

            case 189: {
                setViewText(viewHolder.symbolLabel, symbol);
            }
            break;

        }
    }

    /**
     * Collects unique non-blank codes from holdings while the positions page shows, or from orders
     * while the orders page shows. Any other field or page still posts the list, empty, as
     * UiUpdateTask selector 15.
     */
    public final void updateList(QuoteField field, DataStore marketData) {
        if (field == QuoteField.None || (marketData == null)) return;

        ArrayList symbols = new ArrayList<>();
        // ordinal 165 is the holdings field, 843 and 844 are the order fields
        int ordinal = field.ordinal();
        if (ordinal == 165) {
            if (pageIndex == 0) {
                ArrayList positions = marketData.getHoldingKeys(pendingSymbol);
                if ((positions != null) && positions.size() > 0) {

                    for (Object aPosition : positions) {
                        SecurityId securityId = (SecurityId) aPosition;
                        StockHolding position = marketData.getHolding(securityId, false);
                        if (position != null) {
                            String positionCode = position.marketCode;
                            // contains keeps each code once. For example, two holdings of "ABC"
                            // add it a single time.
                            if (!StringUtils.isBlank(
                                    positionCode) && !symbols.contains(positionCode))
                                symbols.add(positionCode);

                        }
                    }
                }
            }
        } else if ((ordinal == 843 || ordinal == 844) && pageIndex == 1) {
            ArrayList orders =
                    marketData.getOrderIds(!isStockOptions(), isStockOptions());
            if (orders.size() > 0) {

                for (Object order : orders) {
                    Order2 order2 = marketData.getOrder((String) order, false,
                            true, false);
                    if (!(order2 == null)) {
                        String orderCode = order2.stockCode;
                        if (!StringUtils.isBlank(
                                orderCode) && !symbols.contains(orderCode)) symbols.add(
                                orderCode);

                    }
                }
            }
        }
        MarketHelper.runOnUiAsync(new UiUpdateTask(this, 15, symbols));
    }

    /**
     * Shows the remove image when the bound quote's code is already in the watchlist. A missing
     * list or quote shows the add image.
     */
    public final void refreshWatchlistButton() {
        boolean inList = false;
        WatchList watchList = watchlist;
        Quote quote = this.quote;
        if ((watchList != null && quote != null) && watchList.contains(
                quote.code)) inList =
                true;

        int resId = inList ? ColorRes.IMG_BTN_SEARCH_REMOVE_TOP : ColorRes.IMG_BTN_SEARCH_ADD_TOP;
        int drawableId = MarketHelper.getResId(resId);

        // The image change is posted to the UI thread, because callers include data listeners.
        MarketHelper.runOnUi(new ColorRunnable(drawableId, 10, this));
    }
}
