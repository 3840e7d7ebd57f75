/*
 * Drives an order-entry ticket: it builds the quote header, bid and ask rows, order queues, trade
 * log and stock data views, embeds a separate trade panel fragment and a confirmation panel, and
 * passes the chosen side, price and volume on to them. A stock is loaded by setting pendingText
 * and dispatching a symbol request. onDataSubscribed accepts the reply only when it matches
 * pendingText, and setStock then swaps the subscriptions and redraws the views. Order, account and
 * verification replies arrive through onSettingChanged, which routes them by category to the
 * panels, the dialog or a state reset. The request builders all read shared state (stockInfo,
 * pendingCode, pendingSymbol, isBuy, price, volume, priceType), so that state must be set before
 * any send method runs, and view changes are posted to the UI thread as tasks.
 */
package app.ticket;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustLinearLayout;
import com.taltelin.mobilecore.customctrl.CustSwipeRefreshLayout;
import com.taltelin.mobilecore.uicomponent.LoadingView;
import com.taltelin.mobilecore.uicomponent.StockPadView;
import com.taltelin.mobilecore.uicomponent.wsview.OrderQueue.UCOrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogTableView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;
import com.taltelin.mobilecore.workspace.info.dralatra.DralaTraStockDataView;

import app.table.AmendListener;
import app.action.ActionType;
import app.api.ApiRequest;
import app.cancelorder.ButtonStateTask;
import app.base.DataSource;
import app.base.SplitBarDrawable;
import app.base2.WorkspaceFragment;
import app.cancelorder.TicketViewHolder;
import app.chart.ChartListener;
import app.types.AccountType;
import app.types.Market;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Side;
import app.enums.SortOrder;
import app.types.Theme;
import app.config.AlertDialogs;
import app.data.OrderRecord;
import app.event.AccountInfo;
import app.event.EquityEvent;
import app.event.TicketParams;
import app.exchange.ExchangeInfo;
import app.fix.FixMessage;
import app.fix.MessageType;
import app.popover.FragmentHost;
import app.holder.ViewHolder2;
import app.lang.Language;
import app.log.Log2;
import app.model2.Account;
import app.model2.Customer;
import app.model2.StockHolding;
import app.orderbook.SocketTask;
import app.otp.OtpFragment;
import app.otp.TextCallback;
import app.data.OrderQueueEntry;
import app.model2.Quote;
import app.watchlist.WatchList;
import app.quote.ui2.OrderQueueClickListener;
import app.quote.ui2.TableMode;
import app.quote.ui2.TlogTableAdapter;
import app.dralatra.DoubleListener;
import app.refresh.RefreshHost;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.model.BaseModel;
import app.model.Entity;
import app.stockview.BaseStockView;
import app.store.DataStore;
import app.store.TradeState;
import app.text.StringUtils;
import app.common.ArrayUtils;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.ui.ColorBarTask;
import app.util.RequestBuilder;
import app.util.StyleType;
import app.view.ColorUpdateTask;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class OrderTicketFragment extends WorkspaceFragment implements ChartListener,
        RefreshHost, OrderQueueClickListener, AmendListener, DoubleListener, TextCallback {

    /**
     * Holds every view looked up in onCreateView. Any of them can be null when the inflated layout
     * lacks that id, which is why each use below checks for null first.
     */
    public final TicketViewHolder viewHolder = new TicketViewHolder();

    /**
     * Quote fields this fragment subscribes to in setStock and redraws in refreshAllFields. The
     * constructor fills it with the symbol, long name, bid and ask, so only these four are pushed
     * live by the quote.
     */
    public final ArrayList refreshFields = new ArrayList();
    /**
     * Ticket price in display units. Every request multiplies it by the quote's priceFactor: for
     * example 12.5 with a factor of 1000 is sent as 12500, and without a stock the factor is taken
     * as 1.
     */
    public double price = 0;
    /**
     * Second and third prices, read only when submitOrderRequest builds a new order. They start as
     * NaN, and a NaN stays NaN after scaling by the factor.
     */
    public double secondaryPrice = Double.NaN;
    public double tertiaryPrice = Double.NaN;
    public long volume = 0;
    /**
     * Chosen side. refreshSideColors draws the buy/sell switch from it, and every order request
     * and reply tag copies it.
     */
    public boolean isBuy = true;

    /**
     * Price type code sent as the order remark. submitOrderRequest decides from it which of the
     * three prices an order carries, and the codes "212" and "211" add a three-price note.
     */
    public String priceType = "04";
    /**
     * Reply text remembered by onDataSubscribed. setStock compares it with the code of the stock
     * being dropped and, when the core is not ready, requests that code again before clearing the
     * marker.
     */
    public String pendingSymbol3 = null;
    public String inputText = "";

    /**
     * Dialog waiting on a verification result. It is closed through onPendingRefreshDone, and on a
     * successful verification reply it is detached before submitOrder runs.
     */
    public OtpFragment orderDialog = null;
    public ExchangeInfo exchangeInfo = null;
    public Quote stockInfo = null;
    public WatchList watchList = null;
    /**
     * Value 6 makes the direct price rows, the bid/offer rows, queue clicks and onValueChanged
     * ignore input; resetOrderState puts it back to 1.
     */
    public int ticketMode = 1;
    /**
     * While set, queue clicks are ignored. refreshButtonState and refreshExchangeViews both read
     * it, and resetOrderState clears it.
     */
    public boolean pendingOrder = false;
    /**
     * Order built by submitOrderRequest(true) and resent unchanged by submitOrderRequest(false).
     * It is cleared by resetOrderState and by the reply category that also ends the busy state.
     */
    public OrderRecord pendingRequest = null;
    /**
     * Child panels are created only when missing in onAttach and dropped in q1, so an onAttach
     * after q1 builds fresh instances.
     */
    public OrderTicketFragment2 tradePanel;
    public TicketConfirmFragment confirmPanel;
    public StockPadView stockPad;
    public FragmentHost numPad;
    /**
     * Set by setStock from the loaded quote, they pick the layout codes bound to the two stock
     * data views. isFutures holds the value of isBuySellEnabled at the moment it was last
     * assigned, not a live value.
     */
    public boolean isOptions = false, isFutures = false;
    /**
     * False until setStock marks the stock loaded. The direct price rows and queue clicks do
     * nothing before then.
     */
    public boolean isLoaded = false;
    public boolean hasFlag = false;
    public int lastBidRow = Integer.MIN_VALUE;
    public int lastAskRow = Integer.MIN_VALUE;
    public ViewHolder2 priceKeypad = null;

    public static final int DEFAULT_FLAG = 0;

    /**
     * mainType is the status that onDataSubscribed requires on a reply before it accepts a stock.
     */
    public OrderTicketFragment() {
        mainType = OrderAction.Ticket;

        refreshFields.clear();
        refreshFields.add(QuoteField.Symbol);
        refreshFields.add(QuoteField.LongName);
        refreshFields.add(QuoteField.BidPrice);
        refreshFields.add(QuoteField.AskPrice);
    }

    // Tap on the direct buy/sell rows: tags "B0"/"S0" pick the side, "B" uses the ask price
    public static void onDirectPriceClick(OrderTicketFragment fragment, View view) {
        // Ignored before a stock is loaded and in ticket mode 6.
        if (fragment.isLoaded && view != null && fragment.ticketMode != 6) {
            String tag = (String) view.getTag();
            if (!StringUtils.isEmpty(tag)) {
                // Worked cases: "B0" starts with B and ends with 0, so buy; "S0" gives sell.
                // Pricing depends only on the first letter: a tag starting with B always takes the
                // ask, any other the bid, whichever side was chosen.
                boolean startsWith = tag.startsWith("B");
                boolean buy;
                if (tag.endsWith("0")) {
                    buy = startsWith;
                } else {
                    buy = !startsWith;
                }
                fragment.isBuy = buy;
                Quote quote = fragment.stockInfo;
                double price;
                if (quote == null) {
                    // With no quote the price becomes NaN and is still stored and handed to the
                    // trade panel; nothing here rejects it.
                    price = Double.NaN;
                } else if (startsWith) {
                    price = quote.askPrice;
                } else {
                    price = quote.bidPrice;
                }
                fragment.price = price;
                OrderTicketFragment2 panel = fragment.tradePanel;
                if (panel != null) {
                    panel.applyQuoteUpdate(buy, price, Long.MIN_VALUE);
                }
                // Side colours are redrawn after the panel update so the switch matches the side
                // just chosen.
                fragment.refreshSideColors();
            }
        }
    }

    // Tap on the bid/offer rows: tag "B" takes the bid price and switches to sell
    public static void onBidAskClick(OrderTicketFragment fragment, View view) {
        // Unlike the direct rows this handler does not wait for isLoaded, only for a view and a
        // ticket mode other than 6.
        if (view != null) {
            if (fragment.ticketMode != 6) {
                String tag = (String) view.getTag();
                if (!StringUtils.isEmpty(tag)) {
                    boolean startsWith = tag.startsWith("B");
                    Quote quote = fragment.stockInfo;
                    double price;
                    if (quote == null) {
                        price = Double.NaN;
                    } else if (startsWith) {
                        price = quote.bidPrice;
                    } else {
                        price = quote.askPrice;
                    }
                    // A missing quote or a NaN side price leaves both side and price unchanged, so
                    // a tap on an empty row does nothing.
                    if (!Double.isNaN(price)) {
                        fragment.isBuy = !startsWith;
                        fragment.price = price;
                        fragment.refreshSideColors();
                        if (startsWith ? fragment.stockInfo.bidNoQuote : fragment.stockInfo.askNoQuote) {
                            short exchange = fragment.stockInfo.exchange;
                            ArrayUtils.ordinal(fragment.connection.getExchangeInfo(exchange).status);
                        }
                        OrderTicketFragment2 panel = fragment.tradePanel;
                        if (panel != null) {
                            // The current volume is kept here, whereas the direct rows pass
                            // Long.MIN_VALUE in its place.
                            panel.applyQuoteUpdate(fragment.isBuy, price, fragment.volume);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void o1() {
        H = true;
    }

    @Override
    public final void m1(Bundle bundle) {
        super.m1(bundle);
    }

    /**
     * Dropping the panel, confirm, pad and keypad references makes the next onAttach create new
     * instances instead of reusing old ones.
     */
    @Override
    public final void q1() {
        H = true;
        tradePanel = null;
        confirmPanel = null;
        stockPad = null;
        numPad = null;
    }

    /**
     * Chooses the layout, looks up every view into viewHolder and wires the click handlers. Each
     * TicketClickTask receives this fragment and its own index; ids the layout lacks give null and
     * are skipped.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // compact layout in UI mode 3 or display mode 6
        int layoutId = settings.uiMode != 3 && displayMode != 6
                ? LayoutIds.ticket_root_view_ctrl
                : LayoutIds.ticket_root_compact_view_ctrl;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(layoutId, container, false);
        // init controls
        SwipeRefreshLayout spinner = (CustSwipeRefreshLayout) root.findViewById(ViewIds.swipeRefresh);
        viewHolder.swipeRefresh = spinner;
        if (spinner != null) {
            spinner.setOnRefreshListener(this);
        }
        viewHolder.loadingView = (LoadingView) root.findViewById(ViewIds.view_Loading2);
        viewHolder.bidAskLayout = (RelativeLayout) root.findViewById(ViewIds.view_BidAsk);
        CustLinearLayout directBuy = (CustLinearLayout) root.findViewById(ViewIds.view_bg_directBuy);
        viewHolder.bidDirectBuyLayout = directBuy;
        if (directBuy != null) {
            // onDirectPriceClick reads this tag: "B0" means buy, priced at the ask.
            directBuy.setTag("B0");
            ((CustLinearLayout) viewHolder.bidDirectBuyLayout).setBorder(0, MarketHelper.getThemeColor(
                    ColorRes.BDCOLOR_ROW_HIGHLIGHT));
            ((CustLinearLayout) viewHolder.bidDirectBuyLayout).setOnClickListener(
                    new TicketClickTask(this, 0));
        }
        CustLinearLayout directSell = (CustLinearLayout) root.findViewById(ViewIds.view_bg_directSell);
        viewHolder.sellDirectLayout = directSell;
        if (directSell != null) {
            // In onDirectPriceClick "S0" means sell, priced at the bid.
            directSell.setTag("S0");
            ((CustLinearLayout) viewHolder.sellDirectLayout).setBorder(0, MarketHelper.getThemeColor(
                    ColorRes.BDCOLOR_ROW_HIGHLIGHT));
            ((CustLinearLayout) viewHolder.sellDirectLayout).setOnClickListener(
                    new TicketClickTask(this, 1));
        }
        viewHolder.tradeFrame = (FrameLayout) root.findViewById(ViewIds.frame_trade);
        viewHolder.bidQueueView = (UCOrderQueueView) root.findViewById(ViewIds.wsview_OrderBidQ);
        viewHolder.askQueueView = (UCOrderQueueView) root.findViewById(ViewIds.wsview_OrderAskQ);
        // Both queues report taps to onQueueItemClick through their listener field, but they
        // accept taps only when the runtime allows queue clicks.
        boolean allowQueueClick = application.runtime.allowQueueClick();
        UCOrderQueueView bidQueue = (UCOrderQueueView) viewHolder.bidQueueView;
        if (bidQueue != null) {
            bidQueue.listener = this;
            bidQueue.setClickable(allowQueueClick);
        }
        UCOrderQueueView askQueue = (UCOrderQueueView) viewHolder.askQueueView;
        if (askQueue != null) {
            askQueue.listener = this;
            askQueue.setClickable(allowQueueClick);
        }
        viewHolder.symbolInput = (CustEditText) root.findViewById(ViewIds.txt_Symbol);
        viewHolder.symbolValueLabel = (TextView) root.findViewById(ViewIds.lblVal_Symbol);
        viewHolder.marketLabel = (TextView) root.findViewById(ViewIds.lblVal_Market);
        viewHolder.indexTypeImage = (ImageView) root.findViewById(ViewIds.img_IndexType);
        viewHolder.symbolNameLabel = (TextView) root.findViewById(ViewIds.lblVal_SymbolName);
        viewHolder.buyTextButton = (TextView) root.findViewById(ViewIds.btn_Text_Buy);
        viewHolder.sellTextButton = (TextView) root.findViewById(ViewIds.btn_Text_Sell);
        viewHolder.stockSearchButton = (ImageButton) root.findViewById(ViewIds.btn_StockSearch);
        CustImageButton refreshButton = (CustImageButton) root.findViewById(ViewIds.btn_Refresh);
        viewHolder.refreshButton = refreshButton;
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new TicketClickTask(this, 2));
        }
        View addQuoteButton = (ImageButton) root.findViewById(ViewIds.btn_AddToMyQuote);
        viewHolder.addQuoteButton = addQuoteButton;
        if (addQuoteButton != null) {
            addQuoteButton.setOnClickListener(new TicketClickTask(this, 3));
        }
        Button backButton = (Button) root.findViewById(ViewIds.btn_Back);
        viewHolder.backButton = backButton;
        if (backButton != null) {
            backButton.setOnClickListener(new TicketClickTask(this, 4));
        }
        View buySellButton = (ImageButton) root.findViewById(ViewIds.btn_BuySell);
        viewHolder.buySellButton = buySellButton;
        if (buySellButton != null) {
            buySellButton.setOnClickListener(new TicketClickTask(this, 5));
        }
        viewHolder.presetButton = (Button) root.findViewById(ViewIds.btn_Preset);
        viewHolder.myQuoteImage = (ImageView) root.findViewById(ViewIds.img_myquote);
        viewHolder.sellCaption = (TextView) root.findViewById(ViewIds.lblCap_Sell);
        viewHolder.buyCaption = (TextView) root.findViewById(ViewIds.lblCap_Buy);
        viewHolder.bid0Value = (TextView) root.findViewById(ViewIds.lblVal_Bid0);
        viewHolder.ask0Value = (TextView) root.findViewById(ViewIds.lblVal_Ask0);
        viewHolder.queueBuyCaption = (TextView) root.findViewById(ViewIds.lblCap_QueueBuy);
        viewHolder.queueSellCaption = (TextView) root.findViewById(ViewIds.lblCap_QueueSell);
        viewHolder.sepView = root.findViewById(ViewIds.view_sep);
        viewHolder.sep5View = root.findViewById(ViewIds.view_sep5);
        viewHolder.bidAskSepView = root.findViewById(ViewIds.view_BidAsk_sep);
        viewHolder.orderBidQSep = root.findViewById(ViewIds.wsview_OrderBidQ_sep);
        viewHolder.orderAskQSep = root.findViewById(ViewIds.wsview_OrderAskQ_sep);
        viewHolder.snapPanel = root.findViewById(ViewIds.viewPanelSnap);
        viewHolder.queryTimeCaption = (TextView) root.findViewById(ViewIds.lblCap_QueryTime);
        viewHolder.queryTimeValue = (TextView) root.findViewById(ViewIds.lblVal_QueryTime);
        viewHolder.tlogTable = (UCTLogTableView) root.findViewById(ViewIds.view_TLog);
        viewHolder.barView = root.findViewById(ViewIds.view_BidOfferBar);
        viewHolder.stockDataView = (DralaTraStockDataView) root.findViewById(ViewIds.pairView_StockData);
        viewHolder.stockDataViewR = (DralaTraStockDataView) root.findViewById(ViewIds.pairView_StockData_R);
        viewHolder.bidBgLayout = (CustLinearLayout) root.findViewById(ViewIds.view_bg_Bid);
        viewHolder.offerBgLayout = (CustLinearLayout) root.findViewById(ViewIds.view_bg_Offer);

        return root;
    }

    @Override
    public final void onViewCreated(View root, Bundle bundle) {
        super.onViewCreated(root, bundle);
        // The trade log is set up once per view: a fixed table mode, a cap of 15 rows instead of
        // all rows, no latest button, and this fragment as presenter.
        if ((UCTLogTableView) viewHolder.tlogTable != null) {
            TlogTableAdapter adapter = new TlogTableAdapter(activity,
                    ((UCTLogTableView) viewHolder.tlogTable).views.listView);
            ((UCTLogTableView) viewHolder.tlogTable).setAdapter(adapter);
            ((UCTLogTableView) viewHolder.tlogTable).setMode(TableMode.VNNoChg);
            UCTLogTableView table = (UCTLogTableView) viewHolder.tlogTable;
            table.showAllRows = false;
            table.refreshLayout();
            ((UCTLogTableView) viewHolder.tlogTable).setTotalRow(15);
            TableBaseView baseTable = (UCTLogTableView) viewHolder.tlogTable;
            baseTable.presenter = this;
            baseTable.setLatestButtonEnabled(false);
        }
        // Final init of other controls
        DralaTraStockDataView stockDataView = (DralaTraStockDataView) viewHolder.stockDataView;
        // Both stock data views get this fragment as listener and are made selectable in ticket
        // mode.
        if (stockDataView != null) {
            stockDataView.listener = this;
            stockDataView.selectable = true;
            stockDataView.setIsTicket(true);
        }
        DralaTraStockDataView stockDataViewR = (DralaTraStockDataView) viewHolder.stockDataViewR;
        if (stockDataViewR != null) {
            stockDataViewR.listener = this;
            stockDataViewR.selectable = true;
            stockDataViewR.setIsTicket(true);
        }
        View bidBg = (CustLinearLayout) viewHolder.bidBgLayout;
        if (bidBg != null) {
            // onBidAskClick reads these tags: "B" takes the bid price and switches to sell, "S"
            // the ask and switches to buy.
            bidBg.setTag("B");
            ((CustLinearLayout) viewHolder.bidBgLayout).setOnClickListener(
                    new TicketClickTask(this, 6));
        }
        View offerBg = (CustLinearLayout) viewHolder.offerBgLayout;
        if (offerBg != null) {
            offerBg.setTag("S");
            ((CustLinearLayout) viewHolder.offerBgLayout).setOnClickListener(
                    new TicketClickTask(this, 7));
        }
        // When the trade panel already exists the ticket state is reset, keeping whatever the
        // panel's inputs hold.
        if (tradePanel != null) {
            resetOrderState(false);
        }
        // Put the trade panel into the trade frame
        FragmentManager fm = Y0();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm);
        transaction.c();
        transaction.i(ViewIds.frame_trade, tradePanel);
        transaction.e(false);
        // Initial render of the order queues
        updateQueueViews(stockInfo);
    }

    @Override
    public final void onAttach(Context context) {
        // Each child is built only if missing, so a reattach keeps the previous instances and
        // their state. A stock that is already loaded is handed to a newly built trade panel
        // straight away.
        super.onAttach(context);
        if (tradePanel == null) {
            OrderTicketFragment2 panel = new OrderTicketFragment2();
            tradePanel = panel;
            panel.callback = this;
            if (stockInfo != null) {
                panel.setQuote(stockInfo);
            }
        }
        if (confirmPanel == null) {
            (confirmPanel = new TicketConfirmFragment()).views = this;
        }
        if (stockPad == null) {
            (stockPad = new StockPadView(activity, null)).listener = this;
        }
        if (numPad == null) {
            numPad = new FragmentHost();
        }
    }

    @Override
    public final void onStateChanged(Theme theme) {
        // After the base class handles the theme, every view gets its theme colour or drawable
        // again; side colours come first, and the highlight border is reset on all four price
        // rows.
        super.onStateChanged(theme);
        refreshSideColors();
        applyImageResource((ImageView) viewHolder.myQuoteImage, ColorRes.DRAW_STAR);
        applyImageResource((ImageButton) viewHolder.buySellButton, ColorRes.DRAW_TICKET_BTN_SWITCH_BUY);
        applyBackgroundResource(viewHolder.backButton, ColorRes.DRAW_BTN_UDRLY);
        applyThemeTextColor((CustEditText) viewHolder.symbolInput, ColorRes.FGCOLOR_TEXT_STOCK_INPUT);
        applyThemeTextColor(viewHolder.symbolNameLabel, ColorRes.FGCOLOR_TEXT_DEF_WHITE);
        applyThemeTextColor(viewHolder.symbolValueLabel, ColorRes.FGCOLOR_TEXT_DEF_WHITE);
        applyBackgroundResource(viewHolder.bidAskLayout, ColorRes.DRAW_BG_BIDASK);
        applyThemeTextColor(viewHolder.sellCaption, ColorRes.FGCOLOR_TEXT_DEF_GRAY);
        applyThemeTextColor(viewHolder.buyCaption, ColorRes.FGCOLOR_TEXT_DEF_GRAY);
        applyThemeBackground(viewHolder.queueBuyCaption, ColorRes.BGCOLOR_ROW_BID);
        applyThemeTextColor(viewHolder.queueBuyCaption, ColorRes.FGCOLOR_TEXT_BUY);
        applyThemeBackground(viewHolder.queueSellCaption, ColorRes.BGCOLOR_ROW_ASK);
        applyThemeTextColor(viewHolder.queueSellCaption, ColorRes.FGCOLOR_TEXT_SELL);
        applyThemeBackground((UCOrderQueueView) viewHolder.bidQueueView, ColorRes.BGCOLOR_VIEW_DEF);
        applyThemeBackground((UCOrderQueueView) viewHolder.askQueueView, ColorRes.BGCOLOR_VIEW_DEF);
        int color = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);
        applyBackgroundColor(viewHolder.sepView, color);
        applyBackgroundColor(viewHolder.sep5View, color);
        applyBackgroundColor(viewHolder.bidAskSepView, color);
        applyBackgroundColor(viewHolder.orderBidQSep, color);
        applyBackgroundColor(viewHolder.orderAskQSep, color);
        applyThemeBackground(viewHolder.snapPanel, ColorRes.BGCOLOR_VIEW_TITLE);
        applyThemeTextColor(viewHolder.queryTimeCaption, ColorRes.FGCOLOR_TEXT_CAP);
        applyThemeTextColor(viewHolder.queryTimeValue, ColorRes.FGCOLOR_TEXT_VAL);
        applyThemeTextColor(viewHolder.marketLabel, ColorRes.FGCOLOR_TEXT_DEF_WHITE);
        View marketLabel = viewHolder.marketLabel;
        if (marketLabel != null) {
            marketLabel.setBackgroundResource(DrawableIds.border_val_b);
        }
        BaseStockView stockDataView = (DralaTraStockDataView) viewHolder.stockDataView;
        if (stockDataView != null) {
            stockDataView.updateTheme(theme);
        }
        BaseStockView stockDataViewR = (DralaTraStockDataView) viewHolder.stockDataViewR;
        if (stockDataViewR != null) {
            stockDataViewR.updateTheme(theme);
        }
        UCOrderQueueView bidQueue = (UCOrderQueueView) viewHolder.bidQueueView;
        if (bidQueue != null) {
            bidQueue.applyTheme(theme);
        }
        UCOrderQueueView askQueue = (UCOrderQueueView) viewHolder.askQueueView;
        if (askQueue != null) {
            askQueue.applyTheme(theme);
        }
        TableBaseView table = (UCTLogTableView) viewHolder.tlogTable;
        if (table != null) {
            table.updateChildrenState(theme);
        }
        CustLinearLayout directBuy = (CustLinearLayout) viewHolder.bidDirectBuyLayout;
        if (directBuy != null) {
            directBuy.setBorder(0, MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT));
        }
        CustLinearLayout directSell = (CustLinearLayout) viewHolder.sellDirectLayout;
        if (directSell != null) {
            directSell.setBorder(0, MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT));
        }
        CustLinearLayout bidBg = (CustLinearLayout) viewHolder.bidBgLayout;
        if (bidBg != null) {
            bidBg.setBorder(0, MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT));
        }
        CustLinearLayout offerBg = (CustLinearLayout) viewHolder.offerBgLayout;
        if (offerBg != null) {
            offerBg.setBorder(0, MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT));
        }
    }

    @Override
    public final void onLayoutChanged(Language language) {
        // On a language change the captions are reloaded from their string ids and both data views
        // are relabelled before the name and side colours are redrawn.
        updateTitleWidth();
        setViewTextRes(viewHolder.buyTextButton, StringIds.LBL_BUY);
        setViewTextRes(viewHolder.sellTextButton, StringIds.LBL_SELL);
        setViewTextRes(viewHolder.queryTimeCaption, StringIds.LBL_UPD);
        setViewTextRes(viewHolder.queueBuyCaption, StringIds.LBL_QUEUE_BUY);
        setViewTextRes(viewHolder.queueSellCaption, StringIds.LBL_QUEUE_SELL);
        setViewTextRes(viewHolder.sellCaption, StringIds.LBL_BID);
        setViewTextRes(viewHolder.buyCaption, StringIds.LBL_ASK);
        BaseStockView stockDataView = (DralaTraStockDataView) viewHolder.stockDataView;
        if (stockDataView != null) {
            stockDataView.updateLanguage(language);
        }
        BaseStockView stockDataViewR = (DralaTraStockDataView) viewHolder.stockDataViewR;
        if (stockDataViewR != null) {
            stockDataViewR.updateLanguage(language);
        }
        Quote data = stockInfo;
        if (data == null) {
            // updateField returns on a null quote, so a placeholder Quote stands in when no stock
            // is loaded and the name label is still redrawn.
            data = new Quote(null);
        }
        updateField(QuoteField.LongName, data);
        refreshSideColors();
    }

    @Override
    public final void onReadyChanged() {
        // Each queue is resized to its measured size; a view not yet measured reports 0 by 0.
        View bidQueue = (UCOrderQueueView) viewHolder.bidQueueView;
        if (bidQueue != null) {
            int w = bidQueue.getMeasuredWidth();
            int h = ((UCOrderQueueView) viewHolder.bidQueueView).getMeasuredHeight();
            ((UCOrderQueueView) viewHolder.bidQueueView).resize(w, h);
        }
        View askQueue = (UCOrderQueueView) viewHolder.askQueueView;
        if (askQueue != null) {
            int w = askQueue.getMeasuredWidth();
            int h = ((UCOrderQueueView) viewHolder.askQueueView).getMeasuredHeight();
            ((UCOrderQueueView) viewHolder.askQueueView).resize(w, h);
        }
        // The log refresh is posted with no delay here, unlike the 400 ms used after a stock
        // change.
        postLogRefresh(false);
    }

    @Override
    public final void t1() {
        super.t1();
    }

    @Override
    public final void s1() {
        super.s1();
    }

    @Override
    public final void p1() {
        super.p1();
    }

    @Override
    public final void v1() {
        super.v1();
        // The trade panel redraws its pad and the confirm panel forgets any order, amendment and
        // stock held from before; then fields, side colours and the query time are redrawn.
        if (tradePanel != null) {
            tradePanel.updatePadDisplay();
        }
        if (confirmPanel != null) {
            confirmPanel.order = null;
            confirmPanel.orderAmendment = null;
            confirmPanel.stockItem = null;
        }
        refreshAllFields();
        refreshSideColors();
        refreshQueryTime();
        QuoteField cmd = QuoteField.CurrClientID;
        // The client and watch list subscriptions made here are removed again in w1 and in
        // onPendingRefreshDone, and markPendingRefresh makes them anew.
        connection.subscribe(this, cmd);
        (watchList = quoteCache.getDefaultProfile()).subscribe(this, QuoteField.SymbolList);
        refreshExchangeViews();
    }

    @Override
    public final void w1() {
        QuoteField cmd = QuoteField.CurrClientID;
        // Subscriptions are removed before super.w1 runs, and watchList is nulled so onEvent stops
        // matching it.
        connection.unsubscribeField(this, cmd);
        DataSource list = watchList;
        if (list != null) {
            list.unsubscribe(this);
            watchList = null;
        }
        super.w1();
    }

    /**
     * Callbacks from the implemented interfaces that the ticket does not act on.
     */
    @Override
    public final void onStockSearch() {
    }

    @Override
    public final void onStockClear() {
    }

    @Override
    public final void loadMore() {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void onSortChanged(QuoteField field, SortOrder order) {
    }

    @Override
    public final void onQueueItemClick(UCOrderQueueView view, int index) {
        // Ignored before load, while pendingOrder is set, for negative indexes and in ticket mode
        // 6.
        if (isLoaded && !pendingOrder && index >= 0 && ticketMode != 6) {
            // The side follows the queue that was tapped: the bid queue selects buy, the ask queue
            // sell.
            isBuy = view == (UCOrderQueueView) viewHolder.bidQueueView;
            ArrayList queue = isBuy ? stockInfo.bidQueue : stockInfo.askQueue;
            // An index past the end of the chosen queue sends nothing to the panel.
            if (index < queue.size()) {
                OrderQueueEntry entry = (OrderQueueEntry) queue.get(index);
                double price = entry.price;
                if (tradePanel != null) {
                    // The entry's price goes to the trade panel with a volume of 0.
                    tradePanel.applyQuoteUpdate(isBuy, price, 0L);
                }
                refreshSideColors();
            }
        }
    }

    @Override
    public final void onCellClick(View view, int index, QuoteField id) {
    }

    @Override
    public final void onRowClick(View view, int queryMode, int index) {
    }

    @Override
    public final void onValueChanged(double value) {
        // Zero or negative values and ticket mode 6 are dropped before anything reaches the panel.
        if (value <= 0 || ticketMode == 6) {
            return;
        }
        if (tradePanel != null) {
            tradePanel.applyQuoteUpdate(isBuy, value, 0L);
        }
    }

    @Override
    public final void onResult(String text) {
        // The text is stored before it is checked. A null result resets hasInitialized and
        // schedules an update without sending anything.
        inputText = text;
        if (text == null) {
            hasInitialized = false;
            scheduleUpdate();
            return;
        }
        boolean empty = text.length() == 0;
        if (empty) {
            // Empty text asks for the last order query; when nothing could be sent and a dialog is
            // open, the dialog is closed.
            boolean sent = tryLoadLastOrder();
            if (!sent && orderDialog != null) {
                orderDialog.onPendingRefreshDone(true);
            }
        } else {
            // Non-empty text is turned into a request by handleOtpRequest and, when one is built,
            // dispatched for the current client.
            FixMessage pin = RequestBuilder.handleOtpRequest(inputText, 2);
            if (pin != null) {
                AccountInfo info = new AccountInfo(pendingSymbol);
                dispatchAccountData(pin, info);
            }
        }
    }

    /** A pull on the page reloads it like its refresh button. */
    @Override
    public final void onRefresh() {
        onRefreshRequest();
    }

    /**
     * Re-requests the stock in pendingCode. pendingText is set so that onDataSubscribed accepts
     * the reply and clears the busy state. With nothing loaded, busy is cleared at once.
     */
    @Override
    public final void onRefreshRequest() {
        setOrderBusy(true);
        if (!StringUtils.isEmpty(pendingCode)) {
            dispatchSymbolTextRaw(pendingText = pendingCode, 2);
        } else {
            setOrderBusy(false);
        }
    }

    /**
     * Only stores the preset. The quote itself is loaded later from pendingText, for example by
     * markPendingRefresh through setSymbol. Data that is not TicketParams is ignored.
     */
    @Override
    public final void onDataReceived(Object data) {
        if (!(data instanceof TicketParams)) {
            return;
        }
        TicketParams params = (TicketParams) data;
        String symbol = params.code;
        Market market = params.market;
        double price = params.price;
        long volume = params.quantity;
        boolean buy = params.isBuy;
        String type = params.orderType;
        pendingText = MarketHelper.normalizeSymbol(symbol, market, 2);
        this.price = price;
        this.volume = volume;
        isBuy = buy;
        priceType = type;
        refreshSideColors();
    }

    @Override
    public final void onPendingRefreshDone(boolean reset) {
        // The base class is always told true, whatever reset says. setStock(null, true) leaves
        // stockInfo null, so pendingCode always ends up null here.
        super.onPendingRefreshDone(true);
        setStock(null, true);
        Quote quote = stockInfo;
        pendingCode = quote != null ? quote.code : null;
        QuoteField cmd = QuoteField.CurrClientID;
        // The same subscriptions as in w1 are dropped, then the client and the current date are
        // cleared.
        connection.unsubscribeField(this, cmd);
        DataSource list = watchList;
        if (list != null) {
            list.unsubscribe(this);
            watchList = null;
        }
        pendingSymbol = "";
        StringUtils.clearDate(currentDate);
    }

    @Override
    public final void onDataSubscribed(Entity response, Quote quote) {
        // Only replies carrying this fragment's status and the security in pendingText are taken;
        // any other reply leaves the busy state and pendingText untouched.
        if (response.status == mainType && MarketHelper.isSameSecurity(response.text, pendingText)) {
            // Compared before setStock, which replaces pendingCode with the new code.
            boolean same = MarketHelper.isSameSecurity(pendingCode, pendingText);
            // An inactive reply loads nothing but still clears pendingText and the busy state
            // below.
            if (response.active) {
                setStock(quote, true);
                Quote current = stockInfo;
                pendingCode = current != null ? current.code : null;
                // The reply text is remembered so setStock can re-request this code when the stock
                // is later dropped.
                pendingSymbol3 = response.text;
                // A null date makes setCurrentDate fall back to the server date and redraw the
                // time.
                setCurrentDate(null);
                // An assignment, not a comparison: isFutures is refreshed from the new
                // pendingCode.
                if (isFutures = isBuySellEnabled()) {
                    String title = pendingCode;
                    Quote current2 = stockInfo;
                    String exchangeCode = current2 != null ? current2.exchangeCode : null;
                    DataStore store = marketData;
                    // Holding and account are looked up for the current client and the new code.
                    // The panel's old buying-power source is unsubscribed first, so only the newly
                    // found account notifies it.
                    StockHolding holding = store.findHolding(pendingSymbol, title, exchangeCode, true);
                    Account account = store.findAccount(AccountType.None, pendingSymbol, true);
                    if (tradePanel != null) {
                        tradePanel.setPositionData(holding);
                        OrderTicketFragment2 panel = tradePanel;
                        DataSource source = panel.buyingPowerData;
                        if (source != null) {
                            source.unsubscribe(panel);
                            panel.buyingPowerData = null;
                        }
                        if (account != null) {
                            panel.buyingPowerData = account;
                            account.subscribeAll(panel, panel.accountFields);
                        }
                        panel.updateBuyingPowerFields();
                    }
                } else if ((!isCoreReady() || settings.uiMode == 3 || !same) && sendInquiry()
                        && StringUtils.isEmpty(stockInfo.exchangeCode)) {
                    setOverlayShown(true);
                }
                if (!isFutures) {
                    // The buying power (MessageType.BuyingPower) is asked for the new stock, as on a client change.
                    tryPlaceOrder();
                }
            }
            // Cleared after every accepted reply, active or not, so a second reply for the same
            // text is ignored.
            pendingText = null;
            setOrderBusy(false);
        }
    }

    @Override
    public final void onSettingChanged(Entity response) {
        BaseModel order = (BaseModel) response;
        // Replies whose code is empty or belongs to another client are ignored.
        if (StringUtils.isEmpty(order.code) || !order.code.equals(pendingSymbol)) {
            return;
        }
        ActionType newOrder = ActionType.NewOrder;
        // A reply of the new-order kind is switched on the ordinal of MessageType.NewOrder; any
        // other reply on the ordinal of its category.
        int ordinal = (order.kind == newOrder ? MessageType.NewOrder : order.category).ordinal();
        switch (ordinal) {
            case 2:
                // This category clears the stored request and the busy state and resets the
                // ticket; the panel's inputs are cleared only on an active reply.
                pendingRequest = null;
                setOrderBusy(false);
                resetOrderState(order.active);
                break;
            case 8:
                // Active replies go on to the confirm panel; inactive ones show the reply's
                // subtitle and note and reset the ticket. Busy ends either way.
                if (order.active) {
                    if (confirmPanel != null) {
                        confirmPanel.onSettingChanged(response);
                    }
                } else {
                    AlertDialogs.showMessageWithTitle(MarketHelper.getText(StringIds.TT_NEW_ORDER),
                            order.subtitle, order.note, true);
                    resetOrderState(false);
                }
                setOrderBusy(false);
                break;
            case 20:
                // A failure is shown to the user; the dialog is closed in both cases.
                if (!order.active) {
                    AlertDialogs.showMessageWithTitle(MarketHelper.getText(StringIds.TT_NEW_ORDER),
                            order.subtitle, order.note, true);
                }
                if (orderDialog != null) {
                    orderDialog.onPendingRefreshDone(true);
                }
                break;
            case 21:
                // The overlay is hidden first. Nothing else happens without an open dialog; on
                // success the dialog is detached before submitOrder, so submitOrder runs with
                // orderDialog already null.
                setOverlayShown(false);
                if (orderDialog != null) {
                    orderDialog.onPendingRefreshDone(true);
                    if (order.active) {
                        hasInitialized = false;
                        scheduleUpdate();
                        OtpFragment dialog = orderDialog;
                        if (dialog != null) {
                            dialog.hostFragment = null;
                            orderDialog = null;
                        }
                        submitOrder();
                    } else {
                        AlertDialogs.showMessageWithTitle(MarketHelper.getText(StringIds.TT_NEW_ORDER),
                                order.subtitle, order.note, true);
                    }
                }
                break;
            case 23:
                setOverlayShown(false);
                // On success the trade panel runs its task on the UI thread and a holdings request
                // is sent.
                if (order.active) {
                    OrderTicketFragment2 panel = tradePanel;
                    if (panel != null) {
                        MarketHelper.runOnUi(new PanelTask(panel, 0), panel.activity);
                    }
                    requestMarketInfo();
                }
                break;
            case 36: {
                // Position data is refreshed for the current client and the normalized code.
                String code = MarketHelper.normalizeCode(pendingCode, 2);
                Quote quote = stockInfo;
                String exchangeCode = quote != null ? quote.exchangeCode : null;
                StockHolding holding = marketData.findHolding(pendingSymbol, code, exchangeCode, true);
                if (tradePanel != null) {
                    tradePanel.setPositionData(holding);
                }
                break;
            }
            case 38:
                // Replies titled "Confirm" go to the confirm panel; all others go to the trade
                // panel.
                if (!StringUtils.isEmpty(order.title) && order.title.equals("Confirm")) {
                    if (confirmPanel != null) {
                        confirmPanel.onSettingChanged(order);
                    }
                } else if (tradePanel != null) {
                    tradePanel.onSettingChanged(order);
                }
                break;
            default:
                break;
        }
    }

    public final void refreshAllFields() {
        Quote data = stockInfo;
        if (data == null) {
            data = new Quote("");
        }
        // Animations are off during the bulk redraw, so bid and ask text is posted without
        // animation; they are switched back on afterwards.
        animationsEnabled = false;
        for (QuoteField key : (ArrayList<QuoteField>) refreshFields) {
            updateField(key, data);
        }
        animationsEnabled = true;
    }

    @Override
    public final void onEvent(DataSource source, QuoteField id) {
        // After the base class, updates are routed by source: a quote redraws one field, only this
        // fragment's watch list redraws the exchange buttons, and only the current stock's
        // exchange redraws the data views, the exchange field and both flags.
        super.onEvent(source, id);
        if (source instanceof Quote) {
            updateField(id, (Quote) source);
        } else if (source instanceof WatchList) {
            if (((WatchList) source).equals(watchList)) {
                refreshExchangeViews();
            }
        } else if (source instanceof ExchangeInfo) {
            ExchangeInfo ex = (ExchangeInfo) source;
            Quote quote = stockInfo;
            if (quote != null && quote.exchange == ex.exchangeId) {
                refreshStockDataViews();
                updateField(QuoteField.Exchange, stockInfo);
                updateField(QuoteField.ATFlagBid, stockInfo);
                updateField(QuoteField.ATFlagAsk, stockInfo);
            }
        } else if (source instanceof TradeState) {
            TradeState state = (TradeState) source;
            // ordinal 9: current client id changed
            if (id.ordinal() == 9) {
                String clientId = state.currClientId;
                // The ticket is reset before the client switch, without clearing the panel's
                // inputs.
                resetOrderState(false);
                if (!StringUtils.isEmpty(clientId)) {
                    // Worked case: isBuySellEnabled is read before pendingSymbol changes. If it
                    // was false and the new client is a fund client, the two differ and the stock
                    // is cleared.
                    boolean isFund = isBuySellEnabled();
                    pendingSymbol = clientId;
                    WorkspaceFragment panel = tradePanel;
                    if (panel != null) {
                        // The trade panel follows the new client.
                        panel.pendingSymbol = clientId;
                    }
                    if (isFund != MarketHelper.isFundSymbol(pendingSymbol)) {
                        setStock(null, true);
                    }
                    // Passing pendingCode never reloads the quote: setSymbol skips an unchanged
                    // title and clears the stock when the title is empty. The call still refreshes
                    // layout, buttons and side colours.
                    setSymbol(pendingCode);
                    // When buy/sell is not enabled after the switch, the order query and the
                    // holdings request are sent for the new client.
                    if (!isBuySellEnabled()) {
                        tryPlaceOrder();
                        requestMarketInfo();
                    }
                } else {
                    // An empty client id leaves pendingSymbol empty and sends nothing.
                    pendingSymbol = "";
                }
            }
        }
    }

    public final boolean tryLoadLastOrder() {
        // Returns true only when a query was dispatched. In fund mode the first futures account is
        // queried and at least one must exist; otherwise the current client is queried and must be
        // non-empty.
        Boolean isFund = isBuySellEnabled();
        if (!isFund && StringUtils.isEmpty(pendingSymbol)) {
            return false;
        }
        TradeState state = connection;
        if (isFund && state != null && state.futuresAccounts.size() <= 0) {
            return false;
        }
        String symbol = isFund ? (String) state.futuresAccounts.get(0) : pendingSymbol;
        FixMessage order = RequestBuilder.otpQueryRequest(symbol, 1, 2);
        if (order != null) {
            // The reply is tagged with the current client even when a futures account was the one
            // queried.
            AccountInfo info = new AccountInfo(pendingSymbol);
            dispatchAccountData(order, info);
            return true;
        }
        return false;
    }

    public final boolean sendInquiry() {
        // Needs a client and a stock. Returns whether the request was dispatched, which callers
        // use to decide whether to show the overlay.
        if (StringUtils.isEmpty(pendingSymbol)) {
            return false;
        }
        if (stockInfo == null) {
            return false;
        }
        String code = MarketHelper.normalizeCode(stockInfo.code, 2);
        Market market = MarketHelper.getExchange(stockInfo.code);
        Object request = RequestBuilder.stockInfoRequest(code, market, settings.region);
        if (request != null) {
            AccountInfo info = new AccountInfo(pendingSymbol);
            info.setSymbol(pendingCode);
            info.market = market;
            dispatchAccountData(request, info);
            return true;
        }
        return false;
    }

    public final void requestMarketInfo() {
        if (StringUtils.isEmpty(pendingSymbol)) {
            return;
        }
        if (stockInfo == null || StringUtils.isEmpty(stockInfo.code)) {
            return;
        }
        String code = MarketHelper.normalizeCode(stockInfo.code, 2);
        Market market = MarketHelper.getExchange(stockInfo.code);
        // Holdings request for the current client and stock; it returns silently when either is
        // missing or no request is built.
        Object request = RequestBuilder.stockHoldingRequest(pendingSymbol,
                settings.region, code, market, stockInfo.exchangeCode);
        if (request != null) {
            AccountInfo info = new AccountInfo(pendingSymbol);
            info.setSymbol(pendingCode);
            dispatchAccountData(request, info);
        }
    }

    public final boolean tryPlaceOrder() {
        // Builds an order record from the ticket and sends RequestBuilder.orderRequest, tagging
        // the reply with the normalized code and empty text. Returns false when the client or code
        // is empty or no message is built. Worked price: 10 with a factor of 100 is sent as 1000.
        boolean success = !StringUtils.isEmpty(pendingSymbol)
                && !StringUtils.isEmpty(pendingCode);
        if (!success) {
            return false;
        }
        AccountInfo query = new EquityEvent(pendingSymbol);
        double factor = stockInfo != null ? stockInfo.priceFactor : 1.0d;
        OrderRecord order = new OrderRecord(pendingSymbol);
        order.brokerId = settings.brokerId;
        order.branchId = settings.branchId;
        order.clientRef = MarketHelper.normalizeCode(pendingCode, 2);
        // Without a stock the exchange is empty and the market code is 0.
        order.exchange = stockInfo != null ? stockInfo.exchangeCode : "";
        order.code = stockInfo != null ? stockInfo.marketCode : (short) 0;
        boolean isBuy = this.isBuy;
        double finalPrice = this.price * factor;
        String priceType = this.priceType;
        order.price = finalPrice;
        order.sequence = volume;
        order.remark = priceType;
        order.open = isBuy;
        FixMessage msg = RequestBuilder.orderRequest(order);
        query.symbolCode = order.clientRef;
        query.text = "";
        if (msg != null) {
            dispatchAccountData(msg, query);
            return true;
        }
        return false;
    }

    public final void setOrderBusy(boolean b) {
        // The task receives the flag both as given and combined with core readiness, and runs on
        // the UI thread.
        boolean need = isCoreReady() && b;
        MarketHelper.runOnUi(new FieldSlot(this, need, b, 1), activity);
    }

    public final void refreshSideColors() {
        // Example: when buying, the switch uses the buy drawable, the first colour is the full one
        // and the second dim; selling swaps all three, so exactly one of the two colours is full.
        int drawID = isBuy ? ColorRes.DRAW_TICKET_BTN_SWITCH_BUY
                : ColorRes.DRAW_TICKET_BTN_SWITCH_SELL;
        int textColorID = isBuy ? ColorRes.FGCOLOR_BTN_BS
                : ColorRes.FGCOLOR_BTN_BS_DIM;
        int buyColorID = !isBuy ? ColorRes.FGCOLOR_BTN_BS
                : ColorRes.FGCOLOR_BTN_BS_DIM;
        ColorUpdateTask data = new ColorUpdateTask(this, drawID, textColorID, buyColorID, 3);
        MarketHelper.runOnUi(data, activity);
    }

    /**
     * Depends on pendingCode and pendingSymbol, so its value changes whenever either is
     * reassigned. Callers that compare values before and after a change rely on when they call it.
     */
    public final boolean isBuySellEnabled() {
        return MarketHelper.hasPriceData(pendingCode)
                || MarketHelper.isFundSymbol(pendingSymbol);
    }

    public final void refreshExchangeViews() {
        // The stock code is normalized with mode 4 for the watch list and tradability checks; with
        // no stock the symbol is null. qualified is true only when pendingOrder is set in UI mode
        // 3.
        String symbol = stockInfo != null
                ? MarketHelper.normalizeSymbol(stockInfo.code, Market.None, 4)
                : null;
        boolean inWatch = watchList != null && watchList.contains(symbol);
        boolean advanced = settings.uiMode == 3;
        boolean qualified = pendingOrder && advanced;
        boolean tradable = MarketHelper.isTradable(symbol);
        MarketHelper.runOnUi(new ButtonStateTask(this, tradable, inWatch, qualified, 5), activity);
    }

    /**
     * Both stock data views are given the current exchange info and quote, either of which may be
     * null.
     */
    public final void refreshStockDataViews() {
        DralaTraStockDataView stockDataView = (DralaTraStockDataView) viewHolder.stockDataView;
        if (stockDataView != null) {
            stockDataView.updateExchangeInfo(exchangeInfo, stockInfo);
        }
        DralaTraStockDataView stockDataViewR = (DralaTraStockDataView) viewHolder.stockDataViewR;
        if (stockDataViewR != null) {
            stockDataViewR.updateExchangeInfo(exchangeInfo, stockInfo);
        }
    }

    public final void refreshQueryTime() {
        // A layout task is posted with core readiness; the time label then shows " - " without a
        // date, otherwise hours and minutes.
        boolean ready = isCoreReady();
        MarketHelper.runOnUi(new LayoutUpdateTask(this, ready, 1), activity);

        Date d = currentDate;
        String text = StringUtils.isNullDate(d) ? " - " :
                DisplayFormats.formatDateField(FormatType.HrMin, d);
        setViewText(viewHolder.queryTimeValue, text);
    }

    public final void updateQueueViews(Quote stockInfo2) {
        if (viewHolder == null) {
            return;
        }
        // Exchange info comes from the field stockInfo, but the entries come from the argument; a
        // null argument gives both queues null lists.
        ExchangeInfo exchangeInfo = stockInfo != null ? connection.getExchangeInfo(stockInfo.exchange) : null;
        UCOrderQueueView bidQueue = (UCOrderQueueView) viewHolder.bidQueueView;
        if (bidQueue != null) {
            ArrayList list = stockInfo2 != null ? stockInfo2.bidQueue : null;
            bidQueue.setEntries(list, exchangeInfo);
        }
        UCOrderQueueView askQueue = (UCOrderQueueView) viewHolder.askQueueView;
        if (askQueue != null) {
            ArrayList list = stockInfo2 != null ? stockInfo2.askQueue : null;
            askQueue.setEntries(list, exchangeInfo);
        }
    }

    /**
     * Loads the preset stored by onDataReceived. It first settles which client to use, then hands
     * client and account state to the trade panel, loads the symbol through setSymbol, passes the
     * preset to both panels and makes the subscriptions of v1 again.
     */
    @Override
    public final void markPendingRefresh() {
        isPendingRefresh = true;
        refreshSideColors();
        Date tradeDate = currentDate;
        // A trade date already set is reapplied once a stock exists.
        if (!StringUtils.isNullDate(tradeDate) && stockInfo != null) {
            setCurrentDate(tradeDate);
        }
        TradeState state = connection;
        String inSymbol = state.currClientId;
        String pendingSymbol2 = inSymbol;
        boolean isFixedDeposit = MarketHelper.isFundSymbol(inSymbol);
        boolean needLoad = MarketHelper.hasPriceData(pendingText);
        // Worked case: pendingText has price data, so needLoad is true; if the current client is
        // not a fund client the two differ and the last futures client is taken. In the reverse
        // case the last regular client is taken. An empty remembered id keeps the current client.
        if (needLoad != isFixedDeposit) {
            String lastId = needLoad ? state.lastFuturesClientId : state.lastClientId;
            if (!StringUtils.isEmpty(lastId)) {
                if (!StringUtils.isEmpty(lastId)) {
                    TradeState global = MarketHelper.tradeState;
                    // Before switching, the current client is stored as the last of its kind: fund
                    // clients as last futures client, ids ending "(SO)" as last stock-options
                    // client, others through setLastClientId. The first two notify only when the
                    // value changes.
                    if (MarketHelper.isFundSymbol(global.currClientId)) {
                        String current = global.currClientId;
                        String last = global.lastFuturesClientId;
                        if (last == null || current == null || !last.equals(current)) {
                            global.lastFuturesClientId = current;
                            global.notifyChanged(QuoteField.LastFuturesClientID);
                        }
                    } else {
                        String current = global.currClientId;
                        // stock option accounts end with "(SO)"
                        if (!StringUtils.isEmpty(current) && current.endsWith("(SO)")) {
                            String current2 = global.currClientId;
                            String last = global.lastStockOptsClientId;
                            if (last == null || current2 == null || !last.equals(current2)) {
                                global.lastStockOptsClientId = current2;
                                global.notifyChanged(QuoteField.LastStockOptsClientID);
                            }
                        } else {
                            global.setLastClientId(global.currClientId);
                        }
                    }
                    DataStore store = MarketHelper.dataStore;
                    // The data store time is stamped with now, and a change is notified only when
                    // it differs.
                    Date now = StringUtils.now();
                    Date last = store.createdAt;
                    if (!last.equals(now)) {
                        last.setTime(now.getTime());
                        store.notifyChanged(QuoteField.LastQueryCaldaLio);
                    }
                    // The global client is switched last, after the old id has been recorded.
                    global.setCurrClientId(lastId);
                }
                pendingSymbol2 = lastId;
            }
        }
        pendingSymbol = pendingSymbol2;
        OrderTicketFragment2 panel = tradePanel;
        if (panel != null) {
            panel.pendingSymbol = pendingSymbol2;
            // The panel's last account reply is dropped. Its buttons are enabled only when the
            // market is open and the customer has a credit limit above zero, and disabled buttons
            // also clear canConfirm.
            panel.lastAccountReply = null;
            Customer customer = panel.marketData.findCustomer(pendingSymbol2, true);
            panel.showCash = customer != null && customer.cashAcct;
            if (panel.application.runtime.marketOpen
                    && customer != null && customer.creditLimitValue > 0.0) {
                panel.buttonsEnabled = true;
            } else {
                panel.buttonsEnabled = false;
            }
            if (!panel.buttonsEnabled) {
                panel.canConfirm = false;
            }
            panel.updateClickButtonStyle();
            panel.updateAccountFields();
            panel.updateBalanceCaptions();
        }
        // This local shadows the field; it only picks normalize mode 5 in UI mode 3 with the core
        // ready, otherwise mode 2.
        boolean isLoaded = settings.uiMode == 3
                && isCoreReady();
        setSymbol(MarketHelper.normalizeSymbol(pendingText, Market.None,
                isLoaded ? 5 : 2));
        if (tradePanel != null) {
            // The panels get the preset side, price and volume after setSymbol, so they already
            // hold the new stock.
            tradePanel.applyQuoteUpdate(isBuy, price, volume);
            tradePanel.setQuote(stockInfo);
            tradePanel.pendingSymbol = pendingSymbol;
        }
        if (confirmPanel != null) {
            confirmPanel.isBuy = isBuy;
            confirmPanel.updateConfirmButton();
        }
        connection.subscribe(this, QuoteField.CurrClientID);
        (watchList = quoteCache.getDefaultProfile()).subscribe(this, QuoteField.SymbolList);
        refreshExchangeViews();
    }

    /**
     * Loads the picked symbol unless it is the same security as pendingCode. The number pad is
     * closed in every case, even for empty input.
     */
    @Override
    public final void onStockGo(String input, Market market) {
        if (input != null && input.length() > 0) {
            // Normalize mode 3 when the core is ready, otherwise 2.
            int mode = isCoreReady() ? 3 : 2;
            String symbol = MarketHelper.normalizeSymbol(input, market, mode);
            if (!MarketHelper.isSameSecurity(symbol, pendingCode)) {
                pendingText = symbol;
                setOrderBusy(true);
                dispatchSymbolTextRaw(pendingText, 2);
            }
        }
        FragmentHost keypad = numPad;
        if (keypad != null && keypad.isAdded()) {
            keypad.G1(false, false);
        }
    }

    @Override
    public final void setCurrentDate(Date value) {
        super.setCurrentDate(value);
        // A null or empty date is replaced by the connection's server date before the time label
        // is redrawn.
        if (StringUtils.isNullDate(value)) {
            currentDate.setTime(connection.getInfoServerDate().getTime());
        }
        refreshQueryTime();
    }

    /**
     * Replaces the shown stock. The old one is unsubscribed from refreshFields and its exchange
     * info and pendingText is cleared; the new one is subscribed for refreshFields and its
     * exchange's market status. Passing null keeps isOptions and isFutures at their old values.
     */
    public final void setStock(Quote stockInfo2, boolean isLoaded2) {
        animationsEnabled = false;
        ArrayList refresh = refreshFields;
        if (stockInfo != null) {
            DataSource source = stockInfo;
            source.unsubscribeAll(this, refresh);
            // When the core is not ready and the dropped stock matches pendingSymbol3, its code is
            // requested again and the marker cleared.
            if (!isCoreReady() && !StringUtils.isEmpty(pendingSymbol3)
                    && pendingSymbol3.equals(stockInfo.code)) {
                dispatchSymbolRequest(stockInfo.code, 2);
                pendingSymbol3 = null;
            }
            stockInfo = null;
            pendingText = null;
            DataSource exchange = exchangeInfo;
            if (exchange != null) {
                exchange.unsubscribe(this);
                exchangeInfo = null;
            }
        }
        if (stockInfo2 != null) {
            stockInfo = stockInfo2;
            exchangeInfo = connection.getExchangeInfo(stockInfo2.exchange);
            refreshStockDataViews();
            stockInfo.subscribeAll(this, refresh);
            DataSource exchange = exchangeInfo;
            if (exchange != null) {
                exchange.subscribe(this, QuoteField.MktStatus);
            }
            // pendingCode is set before isBuySellEnabled runs, so isFutures reflects the new code.
            pendingCode = stockInfo != null ? stockInfo.code : null;
            isOptions = stockInfo.isOptionsContract();
            isFutures = isBuySellEnabled();
        }
        isLoaded = isLoaded2;
        if (tradePanel != null) {
            tradePanel.quoteEnabled = isLoaded2;
        }
        // A loaded stock redraws the queues and every field; otherwise only symbol and name, which
        // do nothing when stockInfo is null.
        if (isLoaded2) {
            updateQueueViews(stockInfo);
            refreshAllFields();
        } else {
            updateField(QuoteField.Symbol, stockInfo);
            updateField(QuoteField.LongName, stockInfo);
        }
        MarketHelper.runOnUi(new FragmentActionTask(this, 3), activity);
        Quote data = stockInfo;
        if ((UCTLogTableView) viewHolder.tlogTable != null) {
            // The log refresh is posted with a 400 ms delay and the table is pointed at the new
            // quote.
            postLogRefresh(true);
            ((UCTLogTableView) viewHolder.tlogTable).setDataContext(data);
            ((UCTLogTableView) viewHolder.tlogTable).scheduleRefresh(false);
        }
        DralaTraStockDataView stockDataView = (DralaTraStockDataView) viewHolder.stockDataView;
        if (stockDataView != null) {
            // The left view's layout code is chosen by options first, then futures; the right view
            // by futures only.
            stockDataView.bind(data, isOptions ? 7 : isFutures ? 11 : 5, exchangeInfo);
        }
        DralaTraStockDataView stockDataViewR = (DralaTraStockDataView) viewHolder.stockDataViewR;
        if (stockDataViewR != null) {
            stockDataViewR.bind(data, isFutures ? 10 : 6, exchangeInfo);
        }
        if (tradePanel != null) {
            tradePanel.setQuote(stockInfo);
        }
        animationsEnabled = true;
    }

    public final void updateField(QuoteField id, Quote quote) {
        // Null quotes and QuoteField.None are ignored. Cases that return draw one view; the two
        // that break fall through to the symbol display at the end.
        if (quote == null || id == QuoteField.None) {
            return;
        }
        int ordinal = id.ordinal();
        TicketViewHolder holder = viewHolder;
        switch (ordinal) {
            case 189:
                break;
            case 193:
                setViewText(holder.symbolNameLabel, quote.getLocalName(settings.language));
                return;
            // Exchange info is attached only once; when it is already set this case just redraws
            // the symbol. The queues get the exchange info even when the lookup returns null.
            case 210:
                // first exchange-related update: attach to the exchange info
                if (exchangeInfo == null) {
                    ExchangeInfo info = connection.getExchangeInfo(quote.exchange);
                    exchangeInfo = info;
                    if (info != null) {
                        info.subscribe(this, QuoteField.MktStatus);
                        updateField(QuoteField.ATFlagBid, quote);
                        updateField(QuoteField.ATFlagAsk, quote);
                        DralaTraStockDataView stockDataView = (DralaTraStockDataView) holder.stockDataView;
                        if (stockDataView != null) {
                            stockDataView.updateExchangeInfo(exchangeInfo, quote);
                        }
                        DralaTraStockDataView stockDataViewR = (DralaTraStockDataView) holder.stockDataViewR;
                        if (stockDataViewR != null) {
                            stockDataViewR.updateExchangeInfo(exchangeInfo, quote);
                        }
                    }
                    UCOrderQueueView bidQueue = (UCOrderQueueView) holder.bidQueueView;
                    if (bidQueue != null) {
                        bidQueue.setDataContextExchgInfo(exchangeInfo);
                    }
                    UCOrderQueueView askQueue = (UCOrderQueueView) holder.askQueueView;
                    if (askQueue != null) {
                        askQueue.setDataContextExchgInfo(exchangeInfo);
                    }
                }
                break;
            case 229:
                // Nominal, bid and ask are redrawn through recursive calls.
                updateField(QuoteField.Nominal, quote);
                updateField(QuoteField.BidPrice, quote);
                updateField(QuoteField.AskPrice, quote);
                return;
            case 375:
                postDataUpdate(holder.indexTypeImage, StyleType.IndexType, quote.indexTier, false);
                return;
            case 387: {
                View view = holder.barView;
                // Example: a ratio of 0.3 splits the bar at 0.3 with bid and ask colours; a NaN
                // ratio uses the default colour on both sides, split at 0.5.
                double value = quote.bidRatio;
                boolean naN = Double.isNaN(value);
                int bidColor = MarketHelper.getThemeColor(naN ? ColorRes.BGCOLOR_BAR_DEF : ColorRes.BGCOLOR_BAR_BID);
                int askColor = MarketHelper.getThemeColor(naN ? ColorRes.BGCOLOR_BAR_DEF : ColorRes.BGCOLOR_BAR_ASK);
                double pos = naN ? 0.5 : value;
                MarketHelper.runOnUi(new ColorBarTask(this, view, new SplitBarDrawable(bidColor, askColor, (float) pos), 14), activity);
                return;
            }
            case 259:
            case 400: {
                // A no-quote bid shows the exchange's auction tag instead of a price.
                if (quote.bidNoQuote) {
                    setViewTextStatus(holder.bid0Value, DisplayFormats.auctionTag(quote.exchange), StyleType.StyleVal);
                    return;
                }
                String value = DisplayFormats.formatQuoteField(FormatType.BidAskPrice, quote.bidPrice, Integer.MIN_VALUE);
                // Only the BidPrice id animates, and only outside a bulk redraw.
                boolean animate = id == QuoteField.BidPrice && animationsEnabled;
                postTextWithFlags(holder.bid0Value, value, StyleType.StyleDefWhite, quote.bidStatus, animate);
                return;
            }
            case 260:
            case 401: {
                // The ask side mirrors the bid side: auction tag without a quote, otherwise the
                // formatted price.
                if (quote.askNoQuote) {
                    setViewTextStatus(holder.ask0Value, DisplayFormats.auctionTag(quote.exchange), StyleType.StyleVal);
                    return;
                }
                String value = DisplayFormats.formatQuoteField(FormatType.BidAskPrice, quote.askPrice, Integer.MIN_VALUE);
                boolean animate = id == QuoteField.AskPrice && animationsEnabled;
                postTextWithFlags(holder.ask0Value, value, StyleType.StyleDefWhite, quote.askStatus, animate);
                return;
            }
            default:
                return;
        }
        // symbol display, shared by ordinals 189 and 210
        FormatType type = FormatType.FormatSymbol;
        String code = quote.code;
        setViewText((CustEditText) holder.symbolInput, DisplayFormats.formatFieldValue(type, code));
        setViewText(holder.symbolValueLabel, DisplayFormats.formatFieldValue(type, code));
        // The exchange buttons and market label are refreshed with each symbol redraw.
        refreshExchangeViews();
        String label = DisplayFormats.marketButtonLabel(MarketHelper.getExchange(code), false);
        MarketHelper.runOnUi(new SocketTask(this, 7, label), activity);
    }

    public final void refreshButtonState() {
        // Execution is true when buy/sell is enabled or an order is pending; the second flag is UI
        // mode 3.
        boolean execution = isBuySellEnabled() || pendingOrder;
        boolean btnTo = settings.uiMode == 3;
        MarketHelper.runOnUi(new FieldSlot(this, execution, btnTo, 0), activity);
    }

    /**
     * An empty symbol clears the stock. A new title in UI mode 2 with the core ready comes
     * straight from the local quote cache: it is drawn without the loaded state, an inquiry is
     * sent, and pendingText is emptied. Any other new title dispatches a symbol request that
     * onDataSubscribed completes. Layout, buttons and colours are refreshed even when the title is
     * unchanged.
     */
    public final void setSymbol(String symbol) {
        if (StringUtils.isEmpty(symbol)) {
            setStock(null, true);
            return;
        }
        if (pendingCode == null || !pendingCode.equals(symbol)) {
            pendingText = symbol;
            // In local mode the quote comes from the store only, and setStock is told the stock is
            // not loaded.
            boolean isLocal = isCoreReady() && settings.uiMode == 2;
            Quote quote = quoteStore.getQuote(pendingText, isLocal);
            setStock(quote, !isLocal);
            if (isLocal) {
                // The overlay shows when the inquiry was sent and the quote has market code 0.
                if (sendInquiry() && stockInfo.marketCode == (short) 0) {
                    setOverlayShown(true);
                }
                pendingText = "";
            } else {
                dispatchSymbolTextRaw(pendingText, 2);
            }
        }
        boolean execution = isBuySellEnabled();
        MarketHelper.post(new LayoutUpdateTask(this, execution, 0));
        refreshButtonState();
        refreshSideColors();
    }

    public final void postLogRefresh(boolean visible) {
        View view = viewHolder.tlogTable;
        if ((UCTLogTableView) view == null) {
            return;
        }
        // A 400 ms delay when visible, none otherwise.
        long timeOut = visible ? 400L : 0L;
        ((UCTLogTableView) view).postDelayed(new FragmentActionTask(this, 4), timeOut);
    }

    /**
     * Clears the pending order and request, returns ticket mode to 1, redraws buttons and exchange
     * views, and posts a fragment task; panel inputs are cleared only when asked.
     */
    public final void resetOrderState(boolean clearInputs) {
        pendingOrder = false;
        pendingRequest = null;
        ticketMode = 1;
        refreshButtonState();
        refreshExchangeViews();
        if (clearInputs && tradePanel != null) {
            tradePanel.resetInputs();
        }
        MarketHelper.runOnUi(new FragmentActionTask(this, 2), activity);
    }

    public final void submitOrder() {
        // Two paths: with buy/sell enabled an order is validated and sent directly; otherwise the
        // stored pendingRequest is resent, and the ticket is reset if that fails.
        if (isBuySellEnabled()) {
            setOrderBusy(true);
            if (!StringUtils.isEmpty(pendingSymbol) && stockInfo != null
                    && !StringUtils.isEmpty(pendingCode)) {
                double factor = stockInfo.priceFactor;
                double price2;
                // Price types that pass isNotCommodity are scaled by the factor; others send
                // Double.MAX_VALUE as the price.
                if (MarketHelper.isNotCommodity(priceType)) {
                    price2 = price * factor;
                } else {
                    price2 = Double.MAX_VALUE;
                }
                boolean testFixDepo = isBuySellEnabled();
                TradeState state = connection;
                // && binds tighter than ||: the dealer id goes with the order when buy/sell is off
                // in stock dealer mode, or on in futures dealer mode; otherwise null.
                String rrnNo = !testFixDepo && state.stockDealerMode
                        || isBuySellEnabled() && state.futuresDealerMode ? state.dealerId : null;
                Side side = isBuy ? Side.Buy : Side.Sell;
                String symbol = pendingSymbol;
                String priceType = this.priceType;
                String instCode = pendingCode;
                long volume = this.volume;
                boolean total = false;
                OrderRecord order = new OrderRecord(symbol);
                order.open = side == Side.Buy;
                order.remark = priceType;
                order.clientRef = instCode;
                order.price = price2;
                order.sequence = volume;
                order.account = rrnNo;
                order.amend = total;
                ApiRequest msg = Log2.validate(order);
                if (msg != null) {
                    EquityEvent query = new EquityEvent(pendingSymbol);
                    query.marketCode = (short) 4;
                    query.symbolCode = pendingCode;
                    query.isBuy = isBuy;
                    query.price = price2;
                    query.volume = this.volume;
                    query.orderType = this.priceType;
                    // The query carries side, scaled price, volume and type so the reply can be
                    // matched to the order.
                    sendUpdate(msg, query);
                    return;
                }
            }
            // Busy is cleared when the ticket lacks a client, stock or code, or validation builds
            // no message.
            setOrderBusy(false);
            return;
        }
        // Without a stored request nothing is sent and the busy state is left as it is.
        if (pendingRequest == null) {
            return;
        }
        setOrderBusy(true);
        boolean executed = submitOrderRequest(false);
        if (!executed) {
            resetOrderState(false);
        }
    }

    /**
     * With false the stored pendingRequest is resent; with true a new record is built from the
     * ticket and stored. Returns false when client or code is empty or no message is built, and
     * the message uses the same flag.
     */
    public final boolean submitOrderRequest(boolean total) {
        boolean success = !StringUtils.isEmpty(pendingSymbol)
                && !StringUtils.isEmpty(pendingCode);
        if (!success) {
            return false;
        }
        // All three prices are scaled by the factor, which is 1 without a stock.
        double factor = stockInfo != null ? stockInfo.priceFactor : 1.0;
        double price = this.price * factor;
        double secondaryPrice = this.secondaryPrice * factor;
        double tertiaryPrice = this.tertiaryPrice * factor;
        OrderRecord order2;
        if (!total) {
            order2 = pendingRequest;
        } else {
            short defaultCode = (short) ArrayUtils.ordinal(isBuySellEnabled() ? 5 : 2);
            short code = stockInfo != null ? stockInfo.marketCode : defaultCode;
            TradeState state = connection;
            // The trade date comes from the stock's market code; if it is unset, from the exchange
            // found by a key chosen by buy/sell state.
            Date exCutoff = state.getTradeDate(code);
            if (StringUtils.isNullDate(exCutoff)) {
                String transKey = isBuySellEnabled() ? "SI_G2FF" : "SI_G2Trade";
                ExchangeInfo exchange = state.findExchangeInfo(transKey);
                if (exchange != null) {
                    exCutoff = exchange.tradeDate;
                }
            }
            order2 = new OrderRecord(pendingSymbol);
            order2.brokerId = settings.brokerId;
            order2.branchId = settings.branchId;
            order2.clientRef = MarketHelper.normalizeCode(pendingCode, 2);
            order2.orderSide = stockInfo != null ? stockInfo.market : Market.None;
            String secondaryStr = "";
            order2.exchange = stockInfo != null ? stockInfo.exchangeCode : "";
            order2.code = stockInfo != null ? stockInfo.marketCode : (short) 0;
            order2.sessionId = state.sessionId;
            order2.remark = priceType;
            order2.shortName = stockInfo != null ? stockInfo.shortName : "";
            order2.open = isBuy;
            // Each price is set only when the price type uses it, otherwise NaN.
            order2.price = MarketHelper.usesLimitPrice(priceType) ? price : Double.NaN;
            order2.stopPrice = MarketHelper.isNotRestricted(priceType) ? secondaryPrice : Double.NaN;
            order2.avgPrice = MarketHelper.isSpecialGroup(priceType) ? tertiaryPrice : Double.NaN;
            order2.sequence = volume;
            order2.time = exCutoff;
            order2.channelId = state.channelId;
            order2.account = state.dealerId;
            order2.internal = state.stockDealerMode;
            // price types 212 and 211 carry three prices joined by '^'
            if (!StringUtils.isEmpty(priceType) && priceType.equals("212")) {
                // Example with factor 1, type "211", prices 10.5, 10.25 and 9: the note is
                // "10.5^10.25^9", keeping up to six decimals and dropping trailing zeros. For
                // "212" the order price leads, followed by price and second price.
                NumberFormat fmt = new DecimalFormat("#.######");
                String orderPriceText = fmt.format(order2.price);
                String priceText = fmt.format(price);
                String auxPrice = fmt.format(secondaryPrice);
                secondaryStr = String.format(Locale.US, "%s^%s^%s", orderPriceText, priceText, auxPrice);
            } else if (!StringUtils.isEmpty(priceType) && priceType.equals("211")) {
                NumberFormat fmt = new DecimalFormat("#.######");
                String priceText = fmt.format(price);
                String auxPrice = fmt.format(secondaryPrice);
                String auxPrice2 = fmt.format(tertiaryPrice);
                secondaryStr = String.format(Locale.US, "%s^%s^%s", priceText, auxPrice, auxPrice2);
            }
            order2.note = secondaryStr;
            // Stored so that a later call with false resends this same record.
            pendingRequest = order2;
        }
        Object msg = total ? RequestBuilder.placeOrderRequest(true, order2)
                : RequestBuilder.placeOrderRequest(false, order2);
        if (msg != null) {
            EquityEvent info = new EquityEvent(pendingSymbol);
            // The order replies read the order back from clientId, stockCode, buy, qty or
            // quantity, rawPrice or price and stopPrice, as for the phone ticket.
            info.clientId = pendingSymbol;
            info.marketCode = order2.code;
            info.market = order2.orderSide;
            info.symbolCode = info.stockCode = order2.clientRef;
            info.rawPrice = info.price = order2.price;
            info.stopPrice = order2.stopPrice;
            info.avgPrice = order2.avgPrice;
            info.qty = info.quantity = order2.sequence;
            info.orderType = order2.remark;
            info.buy = order2.open;
            // Sent under the current client, with the reply tag filled from the order record.
            dispatchAccountData(msg, info);
            return true;
        }
        return false;
    }
}
