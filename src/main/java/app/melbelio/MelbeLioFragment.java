/*
 * Drives an order-amend ticket. It loads the quote for the order's security and keeps the symbol,
 * bid/ask labels, bid/offer bar, order queues, trade log and two stock-data panels in step with
 * quote, exchange and watch-list events. It also hosts a MelbeLioFragment2 child that holds the
 * editable price and quantity. onDataReceived looks the order up by id and copies its account,
 * side, price and quantity into shared fields, and markPendingRefresh and onDataSubscribed then
 * bind the quote through loadQuote, the place in this class where this.quote is replaced. Price
 * clicks, queue taps and onValueChanged push a price into the child with setOrder. Trade replies
 * reach onSettingChanged, filtered by the account in pendingSymbol, and a successful OTP reply
 * there leads on to submitAmend, which builds an equity or futures amend request.
 */
package app.melbelio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.action.ActionType;
import app.api.ApiRequest;

import app.dralatra.DoubleListener;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustLinearLayout;
import com.taltelin.mobilecore.customctrl.CustSwipeRefreshLayout;
import com.taltelin.mobilecore.customctrl.CustTextView;
import com.taltelin.mobilecore.uicomponent.LoadingView;
import com.taltelin.mobilecore.uicomponent.wsview.OrderQueue.UCOrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogTableView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;
import com.taltelin.mobilecore.workspace.info.dralatra.DralaTraStockDataView;

import app.base.DataSource;
import app.base.SplitBarDrawable;

import app.fundamental.DelayedPost;

import app.config.AlertDialogs;

import app.common.ArrayUtils;

import app.event.AccountInfo;
import app.event.EquityEvent;

import app.exchange.ExchangeInfo;

import app.fix.FixMessage;
import app.fix.MessageType;

import futures.FuturesRequestBuilder;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.ui.ColorBarTask;
import app.util.RequestBuilder;
import app.util.StyleType;

import java.util.ArrayList;
import java.util.Date;

import app.lang.Language;

import app.model.BaseModel;
import app.model.Entity;

import app.model2.Account;
import app.model2.Order2;
import app.model2.StockHolding;

import app.otp.OtpFragment;
import app.otp.TextCallback;

import app.data.OrderQueueEntry;
import app.model2.Quote;
import app.watchlist.WatchList;

import app.quote.ui2.ActionRunnable;
import app.quote.ui2.AmendViews;
import app.quote.ui2.OrderQueueClickListener;
import app.quote.ui2.TableMode;
import app.quote.ui2.TlogTableAdapter;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.stockview.BaseStockView;

import app.store.AppSettings;
import app.store.DataStore;
import app.store.TradeState;

import app.table.AmendListener;

import app.types.Market;
import app.types.OrderAction;
import app.types.AccountType;
import app.types.QuoteField;
import app.types.Side;
import app.enums.SortOrder;
import app.types.Theme;


import app.text.StringUtils;

import app.base2.WorkspaceFragment;

/**
 * Amend-order ticket. It shows the live quote, the bid/ask queues and the trade log for the order
 * being amended, and hosts an MelbeLioFragment2 child that holds the editable price and
 * quantity. Price picks made in this fragment are pushed into the child through setOrder.
 */
public class MelbeLioFragment extends WorkspaceFragment implements SwipeRefreshLayout.OnRefreshListener, OrderQueueClickListener, AmendListener, DoubleListener, TextCallback {
    public static final int NONE;
    public final AmendViews views = new AmendViews();
    /**
     * Quote fields subscribed on each new quote in loadQuote and redrawn, in this order, by
     * updateAllFields; the constructor fills it with four entries.
     */
    public final ArrayList fields = new ArrayList<>();
    /**
     * Created once in onAttach and cleared in q1; most uses check it for null before calling into
     * it.
     */
    public MelbeLioFragment2 amendFragment = null;
    /**
     * The order being amended, looked up by id in onDataReceived; v1 and the futures path of
     * submitAmend read it.
     */
    public Order2 order = null;
    /**
     * Amend price sent by submitAmend; set from the order in onDataReceived and from quote prices
     * by the click handlers. NaN makes the equity path stop without a request.
     */
    public double price = 0.0;
    /**
     * Amend quantity sent by submitAmend, set from the order's quantity in onDataReceived.
     */
    public long quantity = 0L;
    /**
     * True for any order side other than Side.Sell; passed as the side of every setOrder call and
     * shown by updateBuySell.
     */
    public boolean isBuy = true;
    public String typeCode = "04";
    /**
     * Last text handed to onResult; a non-empty value is sent through handleOtpRequest.
     */
    public String otpText = "";
    /**
     * Closed through onPendingRefreshDone(true) after OTP replies, and cleared together with its
     * hostFragment link once the OTP step succeeds.
     */
    public OtpFragment otpFragment = null;
    /**
     * Exchange of the loaded quote, subscribed for MktStatus; loadQuote swaps it along with the
     * quote and updateField fetches it when still null.
     */
    public ExchangeInfo exchangeInfo = null;
    public Quote quote = null;
    /**
     * Default watch-list profile, subscribed for SymbolList while the ticket is shown and dropped
     * again in onPendingRefreshDone and w1.
     */
    public WatchList watchList = null;
    /**
     * Id of the order being amended, taken from the data handed to onDataReceived; an empty id
     * leaves order unchanged.
     */
    public String orderId = "";
    /**
     * Reference number copied from the found order and attached to the equity amend event.
     */
    public String orderRefNo = "";
    /**
     * Set in loadQuote from the quote; chooses mode 7 for the left stock panel.
     */
    public boolean isIndex = false;
    /**
     * Set from the order's exchange in onDataReceived and re-derived from the quote code in
     * loadQuote; it selects the futures branches of submitAmend, requestOtp, v1 and
     * onDataSubscribed.
     */
    public boolean isFutures = false;

    static {
        NONE = 0;
    }

    /**
     * mainType is the status onDataSubscribed compares each reply against, so only replies to this
     * ticket's own quote requests are accepted.
     */
    public MelbeLioFragment() {
        mainType = OrderAction.MelbeLio;
        fields.clear();
        fields.add(QuoteField.Symbol);
        fields.add(QuoteField.LongName);
        fields.add(QuoteField.BidPrice);
        fields.add(QuoteField.AskPrice);
    }

    // Direct buy/sell panels: a "B" tag takes the ask price, an "S" tag the bid price
    public static void onDirectPriceClick(MelbeLioFragment fragment, View view) {
        // Throws NullPointerException at once if fragment is null.
        fragment.getClass();
        if (view != null) {
            String tag = (String) view.getTag();
            if (!StringUtils.isEmpty(tag)) {
                // Only the first letter counts; onCreateView tags the panels "B0" and "S0".
                // Example: bid 10.2, ask 10.4 and tag "B0" give 10.4, while tag "S0" gives 10.2.
                boolean isBuyTag = tag.startsWith("B");
                Quote quote = fragment.quote;
                double value;
                // A missing quote gives NaN, which is stored in price and passed to the child as
                // is, since no positivity check is made on this path.
                if (quote == null) {
                    value = Double.NaN;
                } else if (isBuyTag) {
                    value = quote.askPrice;
                } else {
                    value = quote.bidPrice;
                }
                fragment.price = value;
                MelbeLioFragment2 child = fragment.amendFragment;
                if (child != null) {
                    // Price-only push: the quantity argument is -2147483648L, the same value every
                    // click and value handler here passes, while v1 passes the order's real
                    // quantity with false.
                    child.setOrder(fragment.isBuy, value, -2147483648L, true);
                }
                fragment.updateBuySell();
            }
        }
    }

    // Bid/offer panels: a "B" tag takes the bid price, an "S" tag the ask price
    public static void onBidOfferClick(MelbeLioFragment fragment, View view) {
        // Throws NullPointerException at once if fragment is null.
        fragment.getClass();
        if (view != null) {
            String tag = (String) view.getTag();
            if (!StringUtils.isEmpty(tag)) {
                // onViewCreated tags the bid panel "B" and the offer panel "S". Example: bid 10.2,
                // ask 10.4 and tag "B" give 10.2, while tag "S" gives 10.4.
                boolean isBuyTag = tag.startsWith("B");
                Quote quote = fragment.quote;
                double value;
                if (quote == null) {
                    value = Double.NaN;
                } else if (isBuyTag) {
                    value = quote.bidPrice;
                } else {
                    value = quote.askPrice;
                }
                // NaN from a missing quote and zero or negative prices are ignored, so neither
                // price nor the child changes.
                if (!Double.isNaN(value) && value > 0.0) {
                    fragment.price = value;
                    fragment.updateBuySell();
                    MelbeLioFragment2 child = fragment.amendFragment;
                    if (child != null) {
                        child.setOrder(fragment.isBuy, fragment.price, -2147483648L, true);
                    }
                }
            }
        }
    }

    /**
     * Pushes the current exchange and quote into both stock panels; called after loadQuote picks a
     * new exchange and on each exchange event for the loaded quote.
     */
    public final void updateExchangeViews() {
        AmendViews amendViews = views;
        View stockView = amendViews.stockDataView;
        if ((DralaTraStockDataView) stockView != null) {
            ((DralaTraStockDataView) stockView).updateExchange(exchangeInfo, quote);
        }
        View stockViewRight = amendViews.stockDataViewRight;
        if ((DralaTraStockDataView) stockViewRight != null) {
            ((DralaTraStockDataView) stockViewRight).updateExchange(exchangeInfo, quote);
        }
    }

    /**
     * Registered as the swipe-refresh listener in onCreateView but has an empty body;
     * onRefreshRequest is the path that re-requests the quote.
     */
    @Override
    public final void onRefresh() {}

    @Override
    public final void onQueueItemClick(UCOrderQueueView view, int index) {
        // Negative indexes are ignored here, and indexes past the queue's end are ignored by the
        // size check below.
        if (index < 0) {
            return;
        }
        ArrayList queue;
        // Any view other than the bid queue is treated as the ask queue; the quote's queues are
        // read directly, so a quote must be loaded.
        if (view == (UCOrderQueueView) views.bidQueueView) {
            queue = quote.bidQueue;
        } else {
            queue = quote.askQueue;
        }
        if (index < queue.size()) {
            // Example: a tap on row 2 of an ask queue with entries at 10.4, 10.5 and 10.6 sends
            // 10.6 to the child.
            double entryPrice = ((OrderQueueEntry) queue.get(index)).price;
            MelbeLioFragment2 child = amendFragment;
            if (child != null) {
                child.setOrder(isBuy, entryPrice, -2147483648L, true);
            }
            updateBuySell();
        }
    }

    /**
     * Brings the ticket on screen. It normalises pendingText, reloads the quote only when it
     * differs from pendingCode, and then resubscribes the watch list dropped in onHide.
     */
    @Override
    public final void markPendingRefresh() {
        isPendingRefresh = true;
        updateBuySell();
        Date date = currentDate;
        // A stored date is re-applied only when it is non-empty and a quote is loaded.
        if (!StringUtils.isEmptyDate(date) && this.quote != null) {
            setCurrentDate(date);
        }
        boolean tradeMode = isCoreReady();
        AppSettings settings = this.settings;
        // compact is 1 only when the core is ready and layoutMode is 3; it picks normalisation
        // mode 5 instead of 2.
        int compact = tradeMode && settings.layoutMode == 3 ? 1 : 0;
        String symbol = MarketHelper.normalizeSymbol(pendingText, Market.None, compact != 0 ? 5 : 2);
        pendingText = symbol;
        // An empty symbol unloads the quote, and loadQuote(null, false) then draws nothing,
        // because updateField skips a null quote.
        if (StringUtils.isEmpty(symbol)) {
            loadQuote(null, false);
        } else if (StringUtils.isEmpty(pendingCode) || !StringUtils.isEmpty(pendingCode) && !pendingCode.equals(symbol)) {
            pendingText = symbol;
            boolean useCache;
            // The cached quote alone is used only when the core is ready in layoutMode 2;
            // otherwise a quote request is also sent and its reply is handled by onDataSubscribed.
            if (isCoreReady() && settings.layoutMode == 2) {
                useCache = true;
            } else {
                useCache = false;
            }
            loadQuote(quoteStore.getQuote(pendingText, useCache), false);
            if (!useCache) {
                dispatchSymbolTextRaw(pendingText, 2);
            } else {
                Quote quote = this.quote;
                // This is the cached path, so no onQuoteLoaded reply follows. That is why
                // pendingCode and pendingText are settled here instead.
                pendingCode = quote != null ? quote.code : null;
                // requestPosition runs first, and the overlay is shown only if its request went
                // out and the quote's tradeStatus is 0.
                if (requestPosition() && this.quote.tradeStatus == (short) 0) {
                    setOverlayShown(true);
                }
                pendingText = null;
            }
        }
        (watchList = quoteCache.getDefaultProfile()).subscribe(this, QuoteField.SymbolList);
        updateWatchListButton();
    }

    @Override
    public final void onRefreshRequest() {
        // Loading is shown before the request; onDataSubscribed turns it off when the reply
        // arrives, and the else branch turns it off at once when no code is loaded.
        setLoading(true);
        if (!StringUtils.isEmpty(pendingCode)) {
            // Setting pendingText to the loaded code is what lets onDataSubscribed accept the
            // reply as its own.
            dispatchSymbolTextRaw(pendingText = pendingCode, 2);
        } else {
            setLoading(false);
        }
    }

    @Override
    public final void onDataReceived(Object data) {
        // Data of any other type is ignored.
        if (!(data instanceof Order2)) {
            return;
        }
        Order2 received = (Order2) data;
        String receivedId = received.orderId;
        String exchange = received.exchange;
        this.orderId = receivedId;
        this.isFutures = false;
        // Only an exchange equal to "FUTURES" marks the order as futures; an empty exchange leaves
        // isFutures false.
        if (!StringUtils.isEmpty(exchange)) {
            this.isFutures = exchange.equals("FUTURES");
        }
        if (!StringUtils.isEmpty(this.orderId)) {
            // The order is looked up in marketData by id; when it is not found, order becomes null
            // and the remaining fields keep their previous values.
            Order2 found = marketData.getOrder(this.orderId, false, this.isFutures, false);
            order = found;
            if (found != null) {
                pendingText = MarketHelper.normalizeSymbol(found.stockCode, found.market, 2);
                // pendingSymbol receives the order's clientId, and requestPosition, requestOtp,
                // submitAmend and the onSettingChanged filter all use it as the account.
                String clientId = pendingSymbol = order.clientId;
                MelbeLioFragment2 child = amendFragment;
                if (child != null) {
                    child.setSymbol(clientId);
                }
                Order2 current = order;
                orderRefNo = current.orderRefNo;
                // Any side other than Side.Sell counts as buy.
                isBuy = current.side != Side.Sell;
                price = current.price;
                quantity = current.quantity;
            }
        }
    }

    @Override
    public final void onPendingRefreshDone(boolean z) {
        // super always receives true, whatever z is.
        super.onPendingRefreshDone(true);
        // Unsubscribes quote and exchange, then redraws the queues and every field from an empty
        // quote, so updateOrderQueue passes null entries and both queues are emptied.
        loadQuote(null, true);
        Quote quote = this.quote;
        // loadQuote(null, ...) leaves quote null, so pendingCode is always cleared here. The
        // next onShow therefore treats any symbol as new and requests it again.
        pendingCode = quote != null ? quote.code : null;
        DataSource list = this.watchList;
        if (list != null) {
            list.unsubscribe(this);
            this.watchList = null;
        }
        StringUtils.clearDate(currentDate);
    }

    /**
     * Accepts only a reply to this screen's own request whose symbol matches the outstanding
     * pendingText; later replies for other symbols are dropped.
     */
    @Override
    public final void onDataSubscribed(Entity reply, Quote loaded) {
        if (reply.status == mainType && MarketHelper.isSameSecurity(reply.text, pendingText)) {
            // This is computed before loadQuote replaces pendingCode, because the check below
            // needs the symbol that was shown before the reply.
            boolean sameAsCurrent = MarketHelper.isSameSecurity(pendingCode, pendingText);
            // A failed reply skips the load, but the request is still ended below.
            if (reply.active) {
                loadQuote(loaded, true);
                Quote quote = this.quote;
                pendingCode = quote != null ? quote.code : null;
                // Passing null makes setCurrentDate take the server date, so the update time shows
                // when the reply was loaded.
                setCurrentDate(null);
                // For futures, the holding and the portfolio of the order's account are fetched
                // from the store and handed to the child, and no position request or overlay
                // follows.
                if (isFutures) {
                    Order2 current = order;
                    if (current != null) {
                        String clientId = current.clientId;
                        String stockCode = current.stockCode;
                        String exchange = current.exchange;
                        DataStore store = this.marketData;
                        StockHolding holding = store.getStockHolding(clientId, stockCode, exchange, true);
                        String orderClientId = order.clientId;
                        Account portfolio = store.getPortfolio(AccountType.None, orderClientId, true);
                        MelbeLioFragment2 child = amendFragment;
                        if (child != null) {
                            child.setPositionInfo(holding);
                            amendFragment.setPortfolio(portfolio);
                        }
                    }
                } else if ((!isCoreReady() || !sameAsCurrent) && requestPosition() && StringUtils.isEmpty(this.quote.stockType)) {
                    setOverlayShown(true);
                }
            }
            // Clearing pendingText ends the pending request whether or not the reply succeeded.
            pendingText = null;
            setLoading(false);
        }
    }

    @Override
    public final void onSortChanged(QuoteField field, SortOrder sortOrder) {}

    /**
     * Handles trade replies for this ticket's account only. An amend reply is dispatched as
     * MessageType.MelbeLio and any other reply by its category.
     */
    @Override
    public final void onSettingChanged(Entity reply) {
        // Replies whose code does not equal the order's account in pendingSymbol are ignored.
        BaseModel model = (BaseModel) reply;
        if (!StringUtils.isEmpty(model.code) && model.code.equals(pendingSymbol)) {
            ActionType amendAction = ActionType.MelbeLio;
            int ordinal = (model.kind == amendAction ? MessageType.MelbeLio : model.category).ordinal();
            // Dispatches on the message type's ordinal
            switch (ordinal) {
                // This case only hides the overlay.
                case 4:
                    setOverlayShown(false);
                    break;
                // On success the child is reset on the UI thread and the stock holding for the
                // account and loaded quote is requested again; on failure only the overlay is
                // hidden.
                case 23:
                    setOverlayShown(false);
                    if (model.active) {
                        MelbeLioFragment2 child = amendFragment;
                        if (child != null) {
                            MarketHelper.runOnUi(new ChildResetTask(child, 0), child.activity);
                        }
                        if (!StringUtils.isEmpty(pendingSymbol)) {
                            Quote quote = this.quote;
                            if (quote != null && !StringUtils.isEmpty(quote.code)) {
                                String stockCode = MarketHelper.normalizeCode(this.quote.code, 2);
                                Market market = MarketHelper.getExchange(this.quote.code);
                                // The holding request is built from the account, the normalised
                                // code, the region, the market and the quote's exchange code, and
                                // its AccountInfo also names the shown code.
                                Object request = RequestBuilder.stockHoldingRequest(pendingSymbol, settings.region, stockCode, market, this.quote.exchangeCode);
                                if (request != null) {
                                    AccountInfo info = new AccountInfo(pendingSymbol);
                                    info.setSymbol(pendingCode);
                                    dispatchAccountData(request, info);
                                }
                            }
                        }
                    }
                    break;
                // Both ordinals are forwarded unchanged to the child, if one exists.
                case 36:
                case 38:
                    MelbeLioFragment2 child = amendFragment;
                    if (child != null) {
                        child.onSettingChanged(model);
                    }
                    break;
                // A failed reply shows an alert with the reply's subtitle and note; in both
                // outcomes the OTP fragment, if any, is closed.
                case 20:
                    if (!model.active) {
                        AlertDialogs.showMessageWithTitle(MarketHelper.getString2(StringIds.TT_AMEND_ORDER), model.subtitle, model.note, true);
                    }
                    OtpFragment otp = this.otpFragment;
                    if (otp != null) {
                        otp.onPendingRefreshDone(true);
                    }
                    break;
                // With no OTP fragment open nothing follows the overlay hide. On success
                // hasInitialized is reset, the OTP link is cleared both ways before submitAmend,
                // and the return skips the alert; on failure the alert shows the reply's subtitle
                // and note.
                case 21:
                    setOverlayShown(false);
                    OtpFragment pending = this.otpFragment;
                    if (pending != null) {
                        pending.onPendingRefreshDone(true);
                        if (model.active) {
                            hasInitialized = false;
                            scheduleUpdate();
                            OtpFragment current = this.otpFragment;
                            if (current != null) {
                                current.hostFragment = null;
                                this.otpFragment = null;
                            }
                            submitAmend();
                            return;
                        }
                        AlertDialogs.showMessageWithTitle(MarketHelper.getString2(StringIds.TT_AMEND_ORDER), model.subtitle, model.note, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void setCurrentDate(Date date) {
        super.setCurrentDate(date);
        // An empty date is replaced by the info server's current time. Example:
        // setCurrentDate(null) leaves currentDate at server time, which currentDateLabel then
        // formats as hours and minutes.
        if (StringUtils.isEmptyDate(date)) {
            currentDate.setTime(connection.getInfoServerDate().getTime());
        }
        currentDateLabel();
    }

    @Override
    public final void onCellClick(View view, int index, QuoteField field) {}

    @Override
    public final void onValueChanged(double value) {
        // Zero and negative values are ignored; other values go to the child as a price with the
        // same quantity value -2147483648L that the click handlers pass.
        if (value <= 0.0) {
            return;
        }
        MelbeLioFragment2 child = amendFragment;
        if (child != null) {
            child.setOrder(isBuy, value, -2147483648L, true);
        }
    }

    @Override
    public final void onLayoutChanged(Language language) {
        // Re-applies captions in the new language, redraws the name and the buy/sell label, and
        // passes the language to both stock panels.
        updateTitleWidth();
        AmendViews amendViews = views;
        TextView timeCaption = amendViews.queryTimeCaption;
        int updateLabel = StringIds.LBL_UPD;
        setViewTextRes(timeCaption, updateLabel);
        setViewTextRes(amendViews.queueBuyCaption, StringIds.LBL_QUEUE_BUY);
        setViewTextRes(amendViews.queueSellCaption, StringIds.LBL_QUEUE_SELL);
        setViewTextRes(amendViews.queryTimeCaption, updateLabel);
        setViewTextRes(amendViews.sellCaption, StringIds.LBL_BID);
        setViewTextRes(amendViews.buyCaption, StringIds.LBL_ASK);
        updateField(QuoteField.LongName, quote);
        updateBuySell();
        UCOrderQueueView askQueue = (UCOrderQueueView) amendViews.askQueueView;
        if (askQueue != null) {
            askQueue.getClass();
        }
        UCOrderQueueView bidQueue = (UCOrderQueueView) amendViews.bidQueueView;
        if (bidQueue != null) {
            bidQueue.getClass();
        }
        BaseStockView stockView = (DralaTraStockDataView) amendViews.stockDataView;
        if (stockView != null) {
            stockView.applyLanguage(language);
        }
        BaseStockView stockViewRight = (DralaTraStockDataView) amendViews.stockDataViewRight;
        if (stockViewRight != null) {
            stockViewRight.applyLanguage(language);
        }
    }

    @Override
    public final void onReadyChanged() {
        // Resizes each queue to its current measured size and posts DelayedPost 3 on the trade log
        // with no delay; views absent from the layout are skipped.
        AmendViews amendViews = views;
        View bidQueue = (UCOrderQueueView) amendViews.bidQueueView;
        if (bidQueue != null) {
            int width = bidQueue.getMeasuredWidth();
            int height = ((UCOrderQueueView) amendViews.bidQueueView).getMeasuredHeight();
            ((UCOrderQueueView) amendViews.bidQueueView).resize(width, height);
        }
        View askQueue = (UCOrderQueueView) amendViews.askQueueView;
        if (askQueue != null) {
            int width = askQueue.getMeasuredWidth();
            int height = ((UCOrderQueueView) amendViews.askQueueView).getMeasuredHeight();
            ((UCOrderQueueView) amendViews.askQueueView).resize(width, height);
        }
        View tLog = (UCTLogTableView) amendViews.tLogView;
        if (tLog != null) {
            tLog.postDelayed(new DelayedPost(3, this), 0L);
        }
    }

    @Override
    public final void onStateChanged(Theme theme) {
        // Re-colours every view for the new theme; each view is null-checked because findViewById
        // returns null when the inflated layout lacks an id.
        super.onStateChanged(theme);
        updateBuySell();
        AmendViews amendViews = views;
        WorkspaceFragment.applyImageResource(amendViews.myQuoteImage, ColorRes.DRAW_STAR);
        WorkspaceFragment.applyThemeTextColor((CustTextView) amendViews.buySellLabel, ColorRes.FGCOLOR_TEXT_DEF);
        WorkspaceFragment.applyThemeTextColor(amendViews.symbolInput, ColorRes.FGCOLOR_TEXT_STOCK_INPUT);
        TextView nameLabel = amendViews.nameLabel;
        int whiteText = ColorRes.FGCOLOR_TEXT_DEF_WHITE;
        WorkspaceFragment.applyThemeTextColor(nameLabel, whiteText);
        WorkspaceFragment.applyThemeTextColor(amendViews.symbolLabel, whiteText);
        WorkspaceFragment.applyBackgroundResource(amendViews.bidAskView, ColorRes.DRAW_BG_BIDASK);
        TextView sellCaption = amendViews.sellCaption;
        if (sellCaption != null) {
            sellCaption.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF_GRAY));
        }
        TextView bidLabel = amendViews.bidLabel;
        if (bidLabel != null) {
            bidLabel.setTextColor(MarketHelper.getThemeColor(whiteText));
        }
        TextView buyCaption = amendViews.buyCaption;
        if (buyCaption != null) {
            buyCaption.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF_GRAY));
        }
        TextView askLabel = amendViews.askLabel;
        if (askLabel != null) {
            askLabel.setTextColor(MarketHelper.getThemeColor(whiteText));
        }
        View queueBuy = amendViews.queueBuyCaption;
        if (queueBuy != null) {
            queueBuy.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_ROW_BID));
            amendViews.queueBuyCaption.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_BUY));
        }
        View queueSell = amendViews.queueSellCaption;
        if (queueSell != null) {
            queueSell.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_ROW_ASK));
            amendViews.queueSellCaption.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_SELL));
        }
        UCOrderQueueView bidQueue = (UCOrderQueueView) amendViews.bidQueueView;
        int viewBackground = ColorRes.BGCOLOR_VIEW_DEF;
        WorkspaceFragment.applyThemeBackground(bidQueue, viewBackground);
        UCOrderQueueView bidQueueView = (UCOrderQueueView) amendViews.bidQueueView;
        if (bidQueueView != null) {
            bidQueueView.applyTheme(theme);
        }
        WorkspaceFragment.applyThemeBackground((UCOrderQueueView) amendViews.askQueueView, viewBackground);
        UCOrderQueueView askQueueView = (UCOrderQueueView) amendViews.askQueueView;
        if (askQueueView != null) {
            askQueueView.applyTheme(theme);
        }
        // One separator colour is shared by all separator views.
        int separatorColor = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);
        View separator = amendViews.separator;
        if (separator != null) {
            separator.setBackgroundColor(separatorColor);
        }
        View separator5 = amendViews.separator5;
        if (separator5 != null) {
            separator5.setBackgroundColor(separatorColor);
        }
        View bidAskSeparator = amendViews.bidAskSeparator;
        if (bidAskSeparator != null) {
            bidAskSeparator.setBackgroundColor(separatorColor);
        }
        View bidQueueSeparator = amendViews.bidQueueSeparator;
        if (bidQueueSeparator != null) {
            bidQueueSeparator.setBackgroundColor(separatorColor);
        }
        View askQueueSeparator = amendViews.askQueueSeparator;
        if (askQueueSeparator != null) {
            askQueueSeparator.setBackgroundColor(separatorColor);
        }
        View snapPanel = amendViews.snapPanel;
        if (snapPanel != null) {
            snapPanel.setBackgroundColor(separatorColor);
        }
        WorkspaceFragment.applyThemeBackground(amendViews.snapPanel, ColorRes.BGCOLOR_VIEW_TITLE);
        WorkspaceFragment.applyThemeTextColor(amendViews.queryTimeCaption, ColorRes.FGCOLOR_TEXT_CAP);
        WorkspaceFragment.applyThemeTextColor(amendViews.queryTimeLabel, ColorRes.FGCOLOR_TEXT_VAL);
        BaseStockView stockView = (DralaTraStockDataView) amendViews.stockDataView;
        if (stockView != null) {
            stockView.applyTheme(theme);
        }
        BaseStockView stockViewRight = (DralaTraStockDataView) amendViews.stockDataViewRight;
        if (stockViewRight != null) {
            stockViewRight.applyTheme(theme);
        }
        UCOrderQueueView askQueueAgain = (UCOrderQueueView) amendViews.askQueueView;
        if (askQueueAgain != null) {
            askQueueAgain.applyTheme(theme);
        }
        UCOrderQueueView bidQueueAgain = (UCOrderQueueView) amendViews.bidQueueView;
        if (bidQueueAgain != null) {
            bidQueueAgain.applyTheme(theme);
        }
        TableBaseView table = (UCTLogTableView) amendViews.tLogView;
        if (table != null) {
            table.applyTheme(theme);
        }
        WorkspaceFragment.applyThemeTextColor(amendViews.marketLabel, whiteText);
        View marketLabel = amendViews.marketLabel;
        if (marketLabel != null) {
            marketLabel.setBackgroundResource(DrawableIds.border_val_b);
        }
        // The four clickable price panels get the same highlight border they received when they
        // were created.
        CustLinearLayout directBuy = (CustLinearLayout) amendViews.directBuyView;
        if (directBuy != null) {
            directBuy.setBorder(0, MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT));
        }
        CustLinearLayout directSell = (CustLinearLayout) amendViews.directSellView;
        if (directSell != null) {
            directSell.setBorder(0, MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT));
        }
        CustLinearLayout bidBackground = (CustLinearLayout) amendViews.bidBackground;
        if (bidBackground != null) {
            bidBackground.setBorder(0, MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT));
        }
        CustLinearLayout offerBackground = (CustLinearLayout) amendViews.offerBackground;
        if (offerBackground != null) {
            offerBackground.setBorder(0, MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The child is created once per fragment instance and linked back through host; a later
        // attach reuses it until q1 clears it.
        if (amendFragment == null) {
            (amendFragment = new MelbeLioFragment2()).host = this;
        }
    }

    @Override
    public final void m1(Bundle bundle) {
        super.m1(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The compact layout is used when layoutMode is 3 or displayMode is 6, the standard layout
        // otherwise.
        View root = inflater.inflate(settings.layoutMode != 3 && displayMode != 6 ? LayoutIds.melbelio_root_view_ctrl
                : LayoutIds.melbelio_root_compact_view_ctrl, group, false);
        View directBuy = (CustLinearLayout) root.findViewById(ViewIds.view_bg_directBuy);
        AmendViews amendViews = views;
        amendViews.directBuyView = directBuy;
        if (directBuy != null) {
            // onDirectPriceClick reads the first letter of this tag, so this panel takes the ask
            // price.
            directBuy.setTag("B0");
            ((CustLinearLayout) amendViews.directBuyView).setBorder(0, MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT));
            ((CustLinearLayout) amendViews.directBuyView).setOnClickListener(new AmendClickListener(this, 0));
        }
        View directSell = (CustLinearLayout) root.findViewById(ViewIds.view_bg_directSell);
        amendViews.directSellView = directSell;
        if (directSell != null) {
            // The "S" prefix makes onDirectPriceClick take the bid price.
            directSell.setTag("S0");
            ((CustLinearLayout) amendViews.directSellView).setBorder(0, MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT));
            ((CustLinearLayout) amendViews.directSellView).setOnClickListener(new AmendClickListener(this, 1));
        }
        amendViews.tradeFrame = (FrameLayout) root.findViewById(ViewIds.frame_trade);
        amendViews.bidQueueView = (UCOrderQueueView) root.findViewById(ViewIds.wsview_OrderBidQ);
        UCOrderQueueView askQueue = (UCOrderQueueView) root.findViewById(ViewIds.wsview_OrderAskQ);
        amendViews.askQueueView = askQueue;
        UCOrderQueueView bidQueue = (UCOrderQueueView) amendViews.bidQueueView;
        if (bidQueue != null) {
            // Both queues report row taps to onQueueItemClick, which tells them apart by comparing
            // against bidQueueView.
            bidQueue.listener = this;
        }
        if (askQueue != null) {
            askQueue.listener = this;
        }
        amendViews.symbolInput = (TextView) root.findViewById(ViewIds.txt_Symbol);
        amendViews.symbolLabel = (TextView) root.findViewById(ViewIds.lblVal_Symbol);
        amendViews.nameLabel = (TextView) root.findViewById(ViewIds.lblVal_SymbolName);
        amendViews.marketLabel = (TextView) root.findViewById(ViewIds.lblVal_Market);
        amendViews.indexTypeImage = (ImageView) root.findViewById(ViewIds.img_IndexType);
        View refreshButton = (CustImageButton) root.findViewById(ViewIds.btn_Refresh);
        amendViews.refreshButton = refreshButton;
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new AmendClickListener(this, 2));
        }
        amendViews.myQuoteImage = (ImageView) root.findViewById(ViewIds.img_myquote);
        View addButton = (ImageButton) root.findViewById(ViewIds.btn_AddToMyQuote);
        amendViews.addToMyQuoteButton = addButton;
        if (addButton != null) {
            addButton.setOnClickListener(new AmendClickListener(this, 3));
        }
        amendViews.buySellLabel = (CustTextView) root.findViewById(ViewIds.lblVal_BuySell);
        amendViews.sellCaption = (TextView) root.findViewById(ViewIds.lblCap_Sell);
        amendViews.buyCaption = (TextView) root.findViewById(ViewIds.lblCap_Buy);
        amendViews.bidLabel = (TextView) root.findViewById(ViewIds.lblVal_Bid0);
        amendViews.askLabel = (TextView) root.findViewById(ViewIds.lblVal_Ask0);
        amendViews.queueBuyCaption = (TextView) root.findViewById(ViewIds.lblCap_QueueBuy);
        amendViews.queueSellCaption = (TextView) root.findViewById(ViewIds.lblCap_QueueSell);
        amendViews.bidAskView = root.findViewById(ViewIds.view_BidAsk);
        SwipeRefreshLayout swipeRefresh = (CustSwipeRefreshLayout) root.findViewById(ViewIds.swipeRefresh);
        amendViews.swipeRefresh = swipeRefresh;
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(this);
        }
        amendViews.loadingView = (LoadingView) root.findViewById(ViewIds.view_Loading2);
        amendViews.separator = root.findViewById(ViewIds.view_sep);
        amendViews.separator5 = root.findViewById(ViewIds.view_sep5);
        amendViews.bidAskSeparator = root.findViewById(ViewIds.view_BidAsk_sep);
        amendViews.bidQueueSeparator = root.findViewById(ViewIds.wsview_OrderBidQ_sep);
        amendViews.askQueueSeparator = root.findViewById(ViewIds.wsview_OrderAskQ_sep);
        amendViews.snapPanel = root.findViewById(ViewIds.viewPanelSnap);
        amendViews.queryTimeCaption = (TextView) root.findViewById(ViewIds.lblCap_QueryTime);
        amendViews.queryTimeLabel = (TextView) root.findViewById(ViewIds.lblVal_QueryTime);
        amendViews.tLogView = (UCTLogTableView) root.findViewById(ViewIds.view_TLog);
        // The same view is stored as headerView and bidOfferBar; updateField draws the bid/ask
        // ratio bar into it.
        amendViews.headerView = amendViews.bidOfferBar = root.findViewById(ViewIds.view_BidOfferBar);
        amendViews.stockDataView = (DralaTraStockDataView) root.findViewById(ViewIds.pairView_StockData);
        amendViews.stockDataViewRight = (DralaTraStockDataView) root.findViewById(ViewIds.pairView_StockData_R);
        amendViews.bidBackground = (CustLinearLayout) root.findViewById(ViewIds.view_bg_Bid);
        amendViews.offerBackground = (CustLinearLayout) root.findViewById(ViewIds.view_bg_Offer);
        return root;
    }

    @Override
    public final void o1() {
        H = true;
    }

    @Override
    public final void p1() {
        super.p1();
    }

    public final void setLoading(boolean loading) {
        // The indicator is shown only while the core is ready; the raw loading flag is passed to
        // the UI task separately.
        boolean showIndicator = isCoreReady() && loading;
        MarketHelper.runOnUi(new UiUpdateTask(this, showIndicator, loading, 1), activity);
    }

    @Override
    public final void onRowClick(View view, int x, int y) {}

    @Override
    public final void q1() {
        H = true;
        // Drops the child and listener references; onAttach creates a fresh child if the fragment
        // attaches again.
        amendFragment = null;
        listener = null;
    }

    public final boolean requestPosition() {
        // Sends a stock-info request for the loaded quote on behalf of the account in
        // pendingSymbol and returns true only when a request was built and dispatched. Example: an
        // empty pendingSymbol or no quote returns false and sends nothing.
        boolean noAccount = StringUtils.isEmpty(pendingSymbol);
        boolean sent = false;
        if (!noAccount) {
            Quote quote = this.quote;
            if (quote != null) {
                String stockCode = MarketHelper.normalizeCode(quote.code, 2);
                Market market = MarketHelper.getExchange(this.quote.code);
                Object request = RequestBuilder.stockInfoRequest(stockCode, market, settings.region);
                if (request != null) {
                    AccountInfo info = new AccountInfo(pendingSymbol);
                    info.setSymbol(pendingCode);
                    info.market = market;
                    dispatchAccountData(request, info);
                    sent = true;
                }
            }
        }
        return sent;
    }

    /**
     * Futures send the OTP request for the first account in the data store and need that list to
     * be non-empty. Other tickets need pendingSymbol. Returns true only when a request was sent.
     */
    public final boolean requestOtp() {
        boolean sent = false;
        // Equity tickets need an account in pendingSymbol; futures tickets pass this check
        // regardless of it.
        if (isFutures || !StringUtils.isEmpty(pendingSymbol)) {
            TradeState store = this.connection;
            // For futures the first futures account is used, so an empty account list sends
            // nothing and returns false.
            if (!isFutures || store == null || store.futuresAccounts.size() > 0) {
                FixMessage request = RequestBuilder.otpQueryRequest(this.isFutures ? (String) store.futuresAccounts.get(0) : pendingSymbol, 1, 2);
                if (request != null) {
                    // The AccountInfo always names pendingSymbol, even when the request was built
                    // for a futures account.
                    dispatchAccountData(request, new AccountInfo(pendingSymbol));
                    sent = true;
                }
                return sent;
            }
        }
        return false;
    }

    @Override
    public final void s1() {
        super.s1();
    }

    public final void updateField(QuoteField field, Quote target) {
        // A null quote or QuoteField.None draws nothing.
        if (target != null && field != QuoteField.None) {
            int ordinal = field.ordinal();
            AmendViews amendViews = views;
            // Ordinals 189 and 210 fall through to the symbol update below
            if (ordinal != 189) {
                // Name field: shows the quote's name in the current settings language.
                if (ordinal == 193) {
                    setViewText(amendViews.nameLabel, target.getName(settings.language));
                    return;
                }
                if (ordinal != 210) {
                    // This ordinal redraws Nominal, BidPrice and AskPrice through recursive calls.
                    if (ordinal == 229) {
                        updateField(QuoteField.Nominal, target);
                        updateField(QuoteField.BidPrice, target);
                        updateField(QuoteField.AskPrice, target);
                        return;
                    }
                    if (ordinal == 375) {
                        postDataUpdate(amendViews.indexTypeImage, StyleType.IndexType, target.indexType, false);
                        return;
                    }
                    // Bid/offer ratio bar: a NaN ratio gives default colours on both halves split
                    // at 0.5; otherwise the bid and ask colours split at the ratio. Example:
                    // bidRatio 0.3 gives a SplitBarDrawable with ratio 0.3f.
                    if (ordinal == 387) {
                        View bar = amendViews.bidOfferBar;
                        double ratio = target.bidRatio;
                        boolean noRatio = Double.isNaN(ratio);
                        int bidColor = MarketHelper.getThemeColor(noRatio ? ColorRes.BGCOLOR_BAR_DEF : ColorRes.BGCOLOR_BAR_BID);
                        int askColor = MarketHelper.getThemeColor(noRatio ? ColorRes.BGCOLOR_BAR_DEF : ColorRes.BGCOLOR_BAR_ASK);
                        double barRatio = noRatio ? 0.5 : ratio;
                        MarketHelper.runOnUi(new ColorBarTask(this, bar, new SplitBarDrawable(bidColor, askColor, (float) barRatio), 14), activity);
                        return;
                    }
                    StyleType style = StyleType.StyleVal;
                    if (ordinal == 260 || ordinal == 401) {
                        // While the ask auction flag is set, the label shows the exchange's
                        // auction tag in place of a price.
                        if (target.askAtFlag) {
                            setViewTextStatus(amendViews.askLabel, DisplayFormats.auctionTag(target.exchangeId), style);
                            return;
                        }
                        String askText = DisplayFormats.formatQuoteField(FormatType.BidAskPrice, target.askPrice, Integer.MIN_VALUE);
                        // Only a direct AskPrice update flashes. Redraws triggered through other
                        // fields, and refills while animationsEnabled is false, never do.
                        boolean flash = field == QuoteField.AskPrice && animationsEnabled;
                        postTextWithFlags(amendViews.askLabel, askText, style, target.askStyle, flash);
                        return;
                    }
                    // The bid side mirrors the ask side above and flashes only on a direct
                    // BidPrice update.
                    if (ordinal == 259 || ordinal == 400) {
                        if (target.bidAtFlag) {
                            setViewTextStatus(amendViews.bidLabel, DisplayFormats.auctionTag(target.exchangeId), style);
                            return;
                        }
                        String bidText = DisplayFormats.formatQuoteField(FormatType.BidAskPrice, target.bidPrice, Integer.MIN_VALUE);
                        boolean flash = field == QuoteField.BidPrice && animationsEnabled;
                        postTextWithFlags(amendViews.bidLabel, bidText, style, target.bidStyle, flash);
                    }
                    return;
                }
                // Exchange info is fetched only while still null; once found it is subscribed, the
                // auction flags and both stock panels are redrawn, and the queues receive it even
                // when the lookup returns null.
                if (this.exchangeInfo == null) {
                    ExchangeInfo info = connection.getExchangeInfo(target.exchangeId);
                    this.exchangeInfo = info;
                    if (info != null) {
                        info.subscribe(this, QuoteField.MktStatus);
                        updateField(QuoteField.ATFlagBid, target);
                        updateField(QuoteField.ATFlagAsk, target);
                        DralaTraStockDataView stockView = (DralaTraStockDataView) amendViews.stockDataView;
                        if (stockView != null) {
                            stockView.updateExchange(this.exchangeInfo, target);
                        }
                        DralaTraStockDataView stockViewRight = (DralaTraStockDataView) amendViews.stockDataViewRight;
                        if (stockViewRight != null) {
                            stockViewRight.updateExchange(this.exchangeInfo, target);
                        }
                    }
                    UCOrderQueueView bidQueue = (UCOrderQueueView) amendViews.bidQueueView;
                    if (bidQueue != null) {
                        bidQueue.setDataContextExchgInfo(this.exchangeInfo);
                    }
                    UCOrderQueueView askQueue = (UCOrderQueueView) amendViews.askQueueView;
                    if (askQueue != null) {
                        askQueue.setDataContextExchgInfo(this.exchangeInfo);
                    }
                }
            }
            // Reached for ordinals 189 and 210: the formatted code goes to both symbol views, the
            // watch-list button is refreshed and the market label text is posted to the UI thread.
            FormatType symbolFormat = FormatType.FormatSymbol;
            String code = target.code;
            String symbolText = DisplayFormats.formatFieldValue(symbolFormat, code);
            setViewText(amendViews.symbolInput, symbolText);
            setViewText(amendViews.symbolLabel, symbolText);
            updateWatchListButton();
            String marketName = DisplayFormats.marketButtonLabel(MarketHelper.getExchange(code), false);
            MarketHelper.runOnUi(new TextUpdateTask(this, marketName, 0), activity);
        }
    }

    @Override
    public final void t1() {
        super.t1();
    }

    public final void loadQuote(Quote newQuote, boolean refreshAll) {
        // Flashing is off for the whole reload so redrawn prices do not animate; it is turned back
        // on at the end.
        animationsEnabled = false;
        DataSource current = this.quote;
        // The old quote is unsubscribed and dispatchSymbolRequest is sent for its code before
        // anything new is bound; its exchange subscription is dropped with it.
        if (current != null) {
            current.unsubscribe(this);
            dispatchSymbolRequest(this.quote.code, 2);
            this.quote = null;
            DataSource exchange = this.exchangeInfo;
            if (exchange != null) {
                exchange.unsubscribe(this);
                this.exchangeInfo = null;
            }
        }
        if (newQuote != null) {
            this.quote = newQuote;
            // The exchange is taken from the new quote and pushed to the stock panels before the
            // quote's fields are subscribed.
            this.exchangeInfo = connection.getExchangeInfo(newQuote.exchangeId);
            updateExchangeViews();
            this.quote.subscribeAll(this, fields);
            DataSource exchange = this.exchangeInfo;
            if (exchange != null) {
                exchange.subscribe(this, QuoteField.MktStatus);
            }
            // isIndex and isFutures are re-derived from the quote, replacing the isFutures value
            // onDataReceived took from the order's exchange.
            isIndex = this.quote.isIndex();
            isFutures = MarketHelper.isFutures(this.quote.code);
        }
        // refreshAll redraws the queues and every subscribed field; otherwise only symbol and name
        // are redrawn, and with a null quote updateField draws nothing.
        if (refreshAll) {
            updateOrderQueue(this.quote);
            updateAllFields();
        } else {
            updateField(QuoteField.Symbol, this.quote);
            updateField(QuoteField.LongName, this.quote);
        }
        MarketHelper.runOnUi(new ActionRunnable(7, this), activity);
        Quote bound = this.quote;
        AmendViews amendViews = views;
        View tLog = amendViews.tLogView;
        // The trade log is rebound to the new quote, which may be null, then reloaded, and a
        // DelayedPost 3 is queued after 400 ms.
        if ((UCTLogTableView) tLog != null) {
            View table = (UCTLogTableView) tLog;
            if (table != null) {
                table.postDelayed(new DelayedPost(3, this), 400L);
            }
            ((UCTLogTableView) amendViews.tLogView).setDataContext(bound);
            ((UCTLogTableView) amendViews.tLogView).reload(false);
        }
        DralaTraStockDataView stockView = (DralaTraStockDataView) amendViews.stockDataView;
        if (stockView != null) {
            // Left panel mode is 7 for an index, 11 for futures and 5 otherwise; the right panel
            // uses 10 for futures and 6 otherwise. Example: a futures quote that is not an index
            // gets 11 and 10.
            stockView.bindQuote(bound, !isIndex ? isFutures ? 11 : 5 : 7, this.exchangeInfo);
        }
        DralaTraStockDataView stockViewRight = (DralaTraStockDataView) amendViews.stockDataViewRight;
        if (stockViewRight != null) {
            stockViewRight.bindQuote(bound, isFutures ? 10 : 6, this.exchangeInfo);
        }
        MelbeLioFragment2 child = amendFragment;
        if (child != null) {
            // The child always receives the current quote, including null after an unload.
            child.setQuote(this.quote);
        }
        animationsEnabled = true;
    }

    @Override
    public final void onResult(String text) {
        this.otpText = text;
        // Three cases: null resets the ticket through hasInitialized and scheduleUpdate; an empty
        // string asks for a new OTP and closes the OTP fragment if no request could be sent; any
        // other text is sent through handleOtpRequest for the account in pendingSymbol.
        if (text == null) {
            hasInitialized = false;
            scheduleUpdate();
        } else if (text.length() == 0) {
            if (!requestOtp()) {
                OtpFragment otp = this.otpFragment;
                if (otp != null) {
                    otp.onPendingRefreshDone(true);
                }
            }
        } else {
            FixMessage request = RequestBuilder.handleOtpRequest(this.otpText, 2);
            if (request != null) {
                dispatchAccountData(request, new AccountInfo(pendingSymbol));
            }
        }
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);
        if (source instanceof Quote) {
            Quote updated = (Quote) source;
            // Quote events are applied field by field, and only for the loaded quote.
            if (updated.equals(this.quote)) {
                updateField(field, updated);
            }
        } else if (source instanceof ExchangeInfo) {
            ExchangeInfo info = (ExchangeInfo) source;
            Quote quote = this.quote;
            // Exchange events count only for the loaded quote's exchange; they redraw the panels,
            // the Exchange field and both auction flags.
            if (quote != null && quote.exchangeId == info.exchangeId) {
                updateExchangeViews();
                updateField(QuoteField.Exchange, this.quote);
                updateField(QuoteField.ATFlagBid, this.quote);
                updateField(QuoteField.ATFlagAsk, this.quote);
            }
        } else if (source instanceof WatchList && ((WatchList) source).equals(watchList)) {
            updateWatchListButton();
        }
    }

    public final void updateOrderQueue(Quote source) {
        Quote quote = this.quote;
        ExchangeInfo info;
        // The exchange comes from the loaded quote rather than from source; every caller in this
        // class passes this.quote, and a null source empties both queues.
        if (quote != null) {
            info = connection.getExchangeInfo(quote.exchangeId);
        } else {
            info = null;
        }
        AmendViews amendViews = views;
        View bidQueue = amendViews.bidQueueView;
        if ((UCOrderQueueView) bidQueue != null) {
            ((UCOrderQueueView) bidQueue).setEntries(source != null ? source.bidQueue : null, info);
        }
        View askQueue = amendViews.askQueueView;
        if ((UCOrderQueueView) askQueue != null) {
            ((UCOrderQueueView) askQueue).setEntries(source != null ? source.askQueue : null, info);
        }
    }

    @Override
    public final void v1() {
        super.v1();
        MelbeLioFragment2 child = amendFragment;
        if (child != null) {
            // The child is reset and rebound to the current order; the previous boundOrder is
            // unsubscribed first so it stops notifying the child.
            child.reset();
            MelbeLioFragment2 target = amendFragment;
            Order2 current = order;
            DataSource bound = target.boundOrder;
            if (bound != null) {
                bound.unsubscribe(target);
                target.boundOrder = null;
            }
            if (current != null) {
                target.boundOrder = current;
                current.subscribeAll(target, target.orderFields);
            }
            target.refreshOrder();
            Order2 amending = order;
            if (amending != null) {
                // Unlike the click handlers, this sends the order's own quantity, contractQuantity
                // for futures, with false. Example: an equity sell order at 12.5 for 1000 shares
                // becomes setOrder(false, 12.5, 1000, false).
                amendFragment.setOrder(amending.side != Side.Sell, amending.price, isFutures ? amending.contractQuantity : amending.quantity, false);
            }
            amendFragment.setSymbol(pendingSymbol);
            amendFragment.refreshView();
        }
        // Redraws all quote fields, the buy/sell label and the update time, then subscribes the
        // watch list again, since w1 drops it.
        updateAllFields();
        updateBuySell();
        currentDateLabel();
        (watchList = quoteCache.getDefaultProfile()).subscribe(this, QuoteField.SymbolList);
        updateWatchListButton();
    }

    public final void submitAmend() {
        // Loading is shown first; each rejected check and a null request turn it off again, while
        // a dispatched request leaves it on.
        setLoading(true);
        TradeState store = this.connection;
        if (!this.isFutures) {
            // Equity path: an account, an order id and a non-NaN price are required.
            if (StringUtils.isEmpty(this.pendingSymbol) || StringUtils.isEmpty(this.orderId) || Double.isNaN(this.price)) {
                setLoading(false);
                return;
            }
            double amendPrice = this.price;
            if (amendPrice < 0.0) {
                setLoading(false);
                return;
            }
            long amendQuantity = this.quantity;
            // Long.MIN_VALUE and non-positive quantities are rejected. Example: price 12.5 with
            // quantity 0 returns here without a request.
            if (amendQuantity == Long.MIN_VALUE || amendQuantity <= 0L) {
                setLoading(false);
                return;
            }
            String account = this.pendingSymbol;
            String id = this.orderId;
            if (!MarketHelper.isLiveAccount()) {
                String brokerId = store.brokerId;
            }
            Object request = RequestBuilder.melbeLioRequest(account, id, amendPrice, amendQuantity);
            if (request == null) {
                setLoading(false);
                return;
            }
            // The equity event carries the account, the order id and the reference number.
            AccountInfo info = new EquityEvent(this.pendingSymbol);
            info.orderId = this.orderId;
            info.orderRefNo = orderRefNo;
            dispatchAccountData(request, info);
        }
        // The equity path ends here whether or not a request was sent.
        if (!this.isFutures) {
            return;
        }
        // Futures path: the checks apply to the order's stored client, id, price and quantity,
        // while the request carries the price and quantity fields with the order's own type and
        // the connection's channel id.
        if (!StringUtils.isEmpty(order.clientId) && !StringUtils.isEmpty(order.orderId) && !Double.isNaN(order.price)) {
            Order2 current = order;
            if (!(current.price < 0.0)) {
                long originalQuantity = current.quantity;
                if (originalQuantity != Long.MIN_VALUE && originalQuantity > 0L) {
                    ApiRequest request = FuturesRequestBuilder.buildAmendRequest(current.clientId, current.orderId, this.price, this.quantity, current.orderType, store.channelId, false, false);
                    if (request != null) {
                        AccountInfo info = new EquityEvent(order.clientId);
                        info.orderId = order.orderId;
                        // Futures requests go out through sendUpdate instead of
                        // dispatchAccountData.
                        sendUpdate(request, info);
                        return;
                    }
                }
            }
        }
        // Reached only on the futures path, when a check fails or no request was built.
        setLoading(false);
    }

    @Override
    public final void w1() {
        // The watch-list subscription is dropped before super runs; v1 and markPendingRefresh
        // subscribe again.
        DataSource list = this.watchList;
        if (list != null) {
            list.unsubscribe(this);
            this.watchList = null;
        }
        super.w1();
    }

    public final void updateAllFields() {
        Quote target = this.quote;
        // With no quote, an empty Quote("") is drawn so that updateField, which skips a null
        // quote, still runs for every field; flashing is off meanwhile.
        if (target == null) {
            target = new Quote("");
        }
        animationsEnabled = false;
        for (QuoteField field : (ArrayList<QuoteField>) fields) {
            updateField(field, target);
        }
        animationsEnabled = true;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        AmendViews amendViews = views;
        if ((UCTLogTableView) amendViews.tLogView != null) {
            // The trade log gets its adapter and VNNoChg mode, a total of 15 rows with showAllRows
            // off, this fragment as presenter, and a disabled latest button.
            TlogTableAdapter adapter = new TlogTableAdapter(activity, ((UCTLogTableView) amendViews.tLogView).views.listView);
            ((UCTLogTableView) amendViews.tLogView).setAdapter(adapter);
            ((UCTLogTableView) amendViews.tLogView).setMode(TableMode.VNNoChg);
            UCTLogTableView tLog = (UCTLogTableView) amendViews.tLogView;
            tLog.showAllRows = false;
            tLog.reload();
            ((UCTLogTableView) amendViews.tLogView).setTotalRow(15);
            TableBaseView table = (UCTLogTableView) amendViews.tLogView;
            table.presenter = this;
            table.setLatestButtonEnabled(false);
        }
        DralaTraStockDataView stockView = (DralaTraStockDataView) amendViews.stockDataView;
        if (stockView != null) {
            // Both stock panels use this fragment as listener, are made selectable and are marked
            // as ticket panels.
            stockView.listener = this;
            stockView.selectable = true;
            stockView.setIsTicket(true);
        }
        DralaTraStockDataView stockViewRight = (DralaTraStockDataView) amendViews.stockDataViewRight;
        if (stockViewRight != null) {
            stockViewRight.listener = this;
            stockViewRight.selectable = true;
            stockViewRight.setIsTicket(true);
        }
        View bidBackground = (CustLinearLayout) amendViews.bidBackground;
        if (bidBackground != null) {
            // onBidOfferClick reads these tags: "B" takes the bid price and "S" the ask price.
            bidBackground.setTag("B");
            ((CustLinearLayout) amendViews.bidBackground).setOnClickListener(new AmendClickListener(this, 4));
        }
        View offerBackground = (CustLinearLayout) amendViews.offerBackground;
        if (offerBackground != null) {
            offerBackground.setTag("S");
            ((CustLinearLayout) amendViews.offerBackground).setOnClickListener(new AmendClickListener(this, 5));
        }
        // The child created in onAttach is handed to the transaction together with frame_trade,
        // the id tradeFrame was found by.
        FragmentManager fragmentManager = Y0();
        fragmentManager.getClass();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.c();
        transaction.i(ViewIds.frame_trade, amendFragment);
        transaction.e(false);
        // Queues are drawn for whatever quote is already loaded, or emptied when none is.
        updateOrderQueue(quote);
    }

    public final void updateBuySell() {
        boolean buy = this.isBuy;
        // Label text and style side both follow isBuy: true shows LBL_BUY with Side.Buy, false
        // shows LBL_SELL with Side.Sell.
        Side side = !buy ? Side.Sell : Side.Buy;
        String label = MarketHelper.getString2(buy ? StringIds.LBL_BUY : StringIds.LBL_SELL);
        postTextWithFlags((CustTextView) views.buySellLabel, label, StyleType.BuySell, side, false);
    }

    public final void currentDateLabel() {
        boolean tradeMode = isCoreReady();
        MarketHelper.runOnUi(new app.order.view.UiUpdateTask(this, tradeMode, 13), activity);
        Date date = currentDate;
        // An empty date shows " - "; otherwise hours and minutes. Example: after
        // setCurrentDate(null) the label shows the server time in HrMin format.
        String timeText = StringUtils.isEmptyDate(date) ? " - " : DisplayFormats.formatDateField(FormatType.HrMin, date);
        MarketHelper.runOnUi(new TextUpdateTask(this, timeText, 1), activity);
    }

    @Override
    public final void refresh() {}

    public final void updateWatchListButton() {
        Quote quote = this.quote;
        String symbol;
        if (quote != null) {
            // The code is normalised with mode 4 before the tests below; with no quote, the null
            // symbol is passed as is to contains and isValidSymbol.
            symbol = MarketHelper.normalizeSymbol(quote.code, Market.None, 4);
        } else {
            symbol = null;
        }
        WatchList list = this.watchList;
        boolean inList = list != null && list.contains(symbol);
        boolean valid = MarketHelper.isValidSymbol(symbol);
        // The validity and membership results are handed to a UI task, so the button state changes
        // on the UI thread.
        MarketHelper.runOnUi(new UiUpdateTask(this, valid, inList, 0), activity);
    }
}
