/*
 * Shows one security's trade log: a symbol entry, bid and ask prices, a buy/sell ratio bar, VWAP
 * and trade-count labels, a chart and a table, with a day selector that switches between today's
 * record and an earlier-day record. Typed or padded symbols pass through openStockCode, which
 * stores pendingText and dispatches a lookup. onDataSubscribed matches the reply against
 * pendingText, calls setStock, and then pages tlog records in with loadMoreTlogs. setStock
 * subscribes the symbol fields and watches the exchange status, and refreshTable subscribes the
 * price fields on either stock or prevTlog, which it records as linkedStock. onEvent redraws only
 * for linkedStock, the watched quote list or the watched market status, and bulk redraws clear
 * animationsEnabled first.
 */
package app.quote.tlog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.DispatchRunnable;
import androidx.fragment.app.j1_2;

import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base.EditTextCallbacks;
import app.base.SplitBarDrawable;
import app.base.TableViews;
import app.base2.WorkspaceFragment;
import app.chart.ChartListener;
import app.config.AlertDialogs;
import app.fund.list.UiUpdateTask;
import app.index.UiUpdateRunnable;
import app.lang.Language;
import app.exchange.ExchangeInfo;
import app.model.Entity;
import app.model.SymbolGroup;
import app.anim.AnimationType;
import app.popover.FragmentHost;
import app.model2.Quote;
import app.model.QuoteData;
import app.watchlist.WatchList;
import app.types.ChartMode;
import app.quote.ui2.TableMode;
import app.quote.ui2.TlogTableAdapter;
import app.event.Event;
import app.event.PriceEvent;
import app.event.TicketParams;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.text.StringUtils;
import app.common.ArrayUtils;
import app.sync.ModuleRegistry;
import app.table.AmendListener;
import app.table.BaseListAdapter;
import app.text.ChineseConverter;
import app.types.Market;
import app.types.OrderAction;
import app.types.QuoteField;
import app.enums.SortOrder;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.view.ChartPanel;
import app.view.ValueListener;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustLinearLayout;
import com.taltelin.mobilecore.uicomponent.StockPadView;
import com.taltelin.mobilecore.uicomponent.wsview.UCChartTLogView;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogTableView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import switchmap.ButtonStateUpdater;

public class TLogFragment extends WorkspaceFragment implements ChartListener, AmendListener, ValueListener, EditTextCallbacks {

    public static final int DEFAULT_MODE = 0;

    /**
     * Views bound by onCreateView; findViewById returns null for ids the inflated layout lacks, so
     * later code checks most of these before use.
     */
    public final TagState views;
    /**
     * Fields subscribed on stock by setStock and unsubscribed from the previous stock; setStock
     * also redraws each of them after every change of stock.
     */
    public final ArrayList<QuoteField> symbolFields;
    /**
     * Fields subscribed on linkedStock by refreshTable; refreshTable redraws each of them after
     * switching records.
     */
    public final ArrayList<QuoteField> priceFields;
    public StockPadView stockPad;
    public ChartPanel tlogPopup;
    public UCTLogTableView tlogTable;
    /**
     * Paging bound set from the stock's earliestIndex in onDataSubscribed; loadMoreTlogs requests
     * at most 1000 records starting at max(1, tlogCount minus the batch size).
     */
    public int tlogCount;
    /**
     * 0 links today's record (stock) in refreshTable and picks request type 15 in loadMoreTlogs;
     * any other value links prevTlog and picks type 16.
     */
    public int dayIndex;
    /**
     * Last state given to showLoading; setLoading compares against it to skip repeated requests
     * for the same state.
     */
    public boolean loading;

    /**
     * The security on screen; when isCoreReady() holds at setStock time this is a clone of the
     * quote that was passed in.
     */
    public Quote stock;
    /**
     * Scratch record for an earlier day's tlog group, filled in onDataSubscribed and reset
     * whenever the stock is replaced.
     */
    public Quote prevTlog;
    /**
     * The record refreshTable subscribed priceFields on, either stock or prevTlog; onEvent
     * compares events against it by identity.
     */
    public Quote linkedStock;
    /**
     * Default profile watched for its symbol-list field so the add-to-quote state can be redrawn.
     */
    public WatchList quoteList;
    /**
     * Status of the stock's exchange, watched for its market-status field while a stock is set.
     */
    public ExchangeInfo marketStatus;

    /**
     * Day captions rebuilt in markPendingRefresh while holding a lock on the list itself.
     */
    public final ArrayList<String> dayLabels;
    public final AnchoredDialog dayPicker;

    public TLogFragment() {

        views = new TagState();
        symbolFields = new ArrayList<>();
        priceFields = new ArrayList<>();

        stockPad = null;
        tlogPopup = null;
        tlogTable = null;
        tlogCount = 1;
        dayIndex = 0;
        loading = false;

        stock = null;
        prevTlog = null;
        linkedStock = null;
        quoteList = null;
        marketStatus = null;

        // Instances.
        dayLabels = new ArrayList<>();
        dayPicker = null;

        // init fields.
        mainType = OrderAction.TLog;

        // symbol fields.
        symbolFields.clear();
        symbolFields.add(QuoteField.Symbol);
        symbolFields.add(QuoteField.UdrlySymbolRaw);
        symbolFields.add(QuoteField.LongName);

        // price fields.
        priceFields.clear();
        priceFields.add(QuoteField.BidPrice);
        priceFields.add(QuoteField.AskPrice);
        priceFields.add(QuoteField.TLogs);

        // create dummy record.
        if (prevTlog == null) {
            // Later code only resets and refills this record and never replaces it, so one
            // instance serves the fragment's whole life.
            prevTlog = new Quote("_PREV_TLOG_");
        }
    }

    /**
     * Acts only when a stock with a code is shown and tradeMode is 3. A tag starting with "B" sells
     * at the bid price, and any other tag buys at the ask price.
     */
    public static void onTicketClick(TLogFragment fragment, View adapterView) {
        // Quick orders need a shown stock with a code and trade mode 3; the tag on the tapped row
        // then decides the side.
        if (fragment.stock == null || StringUtils.isEmpty(fragment.stock.code) || fragment.settings.tradeMode != 3) {
            return;
        }
        String sourceTag = (String) adapterView.getTag();
        if (StringUtils.isEmpty(sourceTag)) {
            return;
        }

        //quick order.
        boolean isBid = sourceTag.startsWith("B");
        // hasData and price both come from the tapped side, so the bid row reads bidAvailable and
        // bidPrice, and the ask row reads the ask values.
        boolean hasData = isBid ? fragment.stock.bidAvailable : fragment.stock.askAvailable;
        double price = isBid ? fragment.stock.bidPrice : fragment.stock.askPrice;
        // The source stays "04" unless the chosen side has data and a market status is known;
        // exchange state index 3 gives "01", 4 gives "06", and any other index keeps "04".
        String orderSource = "04";
        if (hasData && fragment.marketStatus != null) {
            int index = ArrayUtils.toIndex(fragment.marketStatus.state);
            if (index == 3) {
                orderSource = "01";
            } else if (index == 4) {
                orderSource = "06";
            }
        }

        //create ticket event.
        TicketParams ticketEvent = new TicketParams(fragment.connection.currClientId);
        // The ticket is built for the connection's current client id and carries the stock code;
        // isBuy is the inverse of the bid test.
        ticketEvent.code = fragment.stock.code;
        ticketEvent.isBuy = !isBid;
        ticketEvent.price = price;
        // Quantity is left at zero; the request goes out with bidAskView as the source view and
        // the ticket's own key.
        ticketEvent.quantity = 0L;
        ticketEvent.orderType = orderSource;
        fragment.dispatchViewRequest(fragment.views.bidAskView, OrderAction.Ticket, fragment.stock.code, ticketEvent.key, ticketEvent);
    }

    public static void applyDotColor(View view, int color) {
        // Builds a filled oval in the given color and sets it, inside a one-layer LayerDrawable,
        // as the view's background; onStateChanged uses it for the buy, sell and other legend
        // dots.
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        view.setBackground(new LayerDrawable(new Drawable[]{drawable}));
    }

    @Override
    public final void onStockClear() {
    }

    @Override
    public final void onTextChanged(String text) {
        // Empty text is ignored; otherwise the symbol is opened without forcing, so a security
        // that is already pending is not requested again, and then an update is scheduled.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        openStockCode(text, false);
        scheduleUpdate();
    }

    @Override
    public final void onEnterPressed(CustEditText editText) {
        if (editText == null) {
            return;
        }
        // Locale.US makes the upper-casing independent of the device locale, where rules such as
        // the Turkish dotted i would change letters.
        final String symbol = editText.getText().toString().toUpperCase(Locale.US);
        // The padded symbol goes through onStockGo with no market, and the editor then gives up
        // focus.
        onStockGo(ChineseConverter.padSymbol(symbol, " "), Market.None);
        handleFocus(editText, false);
    }

    @Override
    public final void onDismiss2() {
    }

    @Override
    public final void onPopoverDismissed(FragmentHost fragment) {
        // Closing a popover ends symbol input, so the symbol editor's focus is cleared.
        if (views.symbolEdit != null) {
            views.symbolEdit.clearInputFocus();
        }
    }

    @Override
    public final void onFocusGained(CustEditText editText) {
        WorkspaceFragment.rememberEditText(editText);
        // With the stock pad on, focus opens the pad as a popover in place of the system keyboard;
        // otherwise the keyboard is enabled on the symbol editor.
        if (settings.useStockPad) {
            if (editText != null && activity != null) {
                // The pad is created on first use, with this fragment as listener, and reused
                // afterwards.
                if (this.stockPad == null) {
                    this.stockPad = new StockPadView(activity, null);
                    this.stockPad.listener = this;
                }
                // The pad's code is cleared on every focus so an earlier entry does not carry
                // over.
                this.stockPad.setStockCode("");
                // The pad is shown 320 by 300, anchored to the symbol editor, with the Up
                // animation.
                showPopoverAt(
                        this.stockPad,
                        views.symbolEdit,
                        320,
                        300,
                        AnimationType.Up,
                        false
                );
            }
        } else {
            views.symbolEdit.keyboardEnabled = true;
            if (editText == views.symbolEdit) {
                // Only the symbol editor is emptied; other editors keep their text.
                views.symbolEdit.setText("");
            }
        }
    }

    @Override
    public final void markPendingRefresh() {
        isPendingRefresh = true;
        // The stored date is reapplied while a stock is shown; setCurrentDate swaps a null date
        // for the market data's current time.
        if (StringUtils.isNull(currentDate) == false && this.stock != null) {
            setCurrentDate(currentDate);
        }
        // The title is pendingText normalized at level 2. With no pendingCode the title becomes
        // the pendingCode; with an empty title and the core not ready, the saved pendingCode is
        // used as the title.
        String title = MarketHelper.normalizeSymbol(pendingText, Market.None, 2);
        if (StringUtils.isEmpty(pendingCode)) {
            pendingCode = title;
        } else if (StringUtils.isEmpty(title) && isCoreReady() == false) {
            title = pendingCode;
        }
        synchronized (dayLabels) {
            dayLabels.clear();
            // Three labels are built: dayDelta 0, 1 and 2 give "Today", "T - 1" and "T - 2".
            for (int dayDelta = 0; dayDelta <= 2; dayDelta++) {
                String text = "Today";
                if (dayDelta != 0) {
                    text = "T - " + dayDelta;
                }
                dayLabels.add(text);
            }
        }
        int nextIndex = dayIndex;
        // An out-of-range index falls back to today; for example, dayIndex 5 with three labels
        // becomes 0.
        if (nextIndex < 0 || nextIndex >= dayLabels.size()) {
            nextIndex = 0;
        }
        dayIndex = nextIndex;
        setViewText(views.dayLabel, (String) dayLabels.get(dayIndex));
        MarketHelper.postToMain(new TextUtil(this, 4));
        // Forced, so the title is requested again even when it names the same security as
        // pendingCode.
        openStockCode(title, true);

        // WatchList.
        if (quoteList != null) {
            // The previous watch is dropped before the default profile is taken, so only one list
            // is watched at a time.
            quoteList.unwatch(this);
            quoteList = null;
        }
        quoteList = quoteCache.getDefaultProfile();
        quoteList.watch(this, QuoteField.SymbolList);
        // Redraws the add-to-quote state of the current stock against the newly watched list.
        refreshWatchState();
    }

    @Override
    public final void onRefreshRequest() {
        // Loading shows first and is cleared at once when there is no pending code or no stock,
        // because no request goes out then.
        setLoading(true);
        if (StringUtils.isEmpty(pendingCode) == false && this.stock != null) {
            // pendingCode is normalized at level 1 into pendingText, which is what
            // onDataSubscribed matches the reply against.
            pendingText = MarketHelper.normalizeSymbol(pendingCode, Market.None, 1);
            dispatchSymbolTextRaw(pendingText, 2);
        } else {
            setLoading(false);
        }
    }

    @Override
    public final void onTextChanged(CustEditText editText, String keyCode) {

    }

    @Override
    public final void onValueSelected(String value, int level) {
        // Rejects empty values and any level below 1.
        if (StringUtils.isEmpty(value) || level == Integer.MIN_VALUE || level < 1) {
            return;
        }
        // An empty lookup URL means the trade state has nothing to request for this value and
        // level.
        String request = tradeState.stockLookupUrl(value, level);
        if (StringUtils.isEmpty(request)) {
            return;
        }
        PriceEvent priceEvent = new PriceEvent();
        // A price event of type 12 carrying the selected value and level is sent together with the
        // URL.
        priceEvent.type = 12;
        priceEvent.symbol = value;
        priceEvent.level = level;
        Language oldLanguage = settings.language;
        dispatchRequestWithText(request, priceEvent);
    }

    @Override
    public final void onPendingRefreshDone(boolean success) {
        super.onPendingRefreshDone(true);
        // The UI task is posted first; the watched list is then released and left null.
        MarketHelper.runOnUi(new TextUtil(this, 0), activity);

        // WatchList.
        if (quoteList != null) {
            quoteList.unwatch(this);
            quoteList = null;
        }

        isCoreReady();

        // release stock record.
        setStock(null);
        // setStock(null) has dropped both subscriptions, the market-status watch and prevTlog's
        // data, and has relinked the table to no record; because stock is now null, pendingCode
        // becomes null as well.
        pendingCode = this.stock != null ? this.stock.code : null;
        StringUtils.clear(currentDate);
        scheduleUpdate();
    }

    @Override
    public final void onDataSubscribed(Entity entity, Quote currentStock) {

        // The entity's level index picks the handler: 1 is a symbol lookup reply, 11 goes to the
        // tlog popup, 14 updates paging for the current stock's code, 15 fills prevTlog from a
        // symbol group, and other levels are ignored.
        int i = ArrayUtils.toIndex(entity.level);
        if (i != 1) {
            if (i != 11) {
                if (i != 14) {
                    if (i != 15 || this.stock == null) {
                        return;
                    }
                    final SymbolGroup group = (SymbolGroup) entity;
                    // Only a group for the shown security is accepted.
                    if (MarketHelper.isSameSecurity(group.text, this.stock.code) == false) {
                        return;
                    }
                    if (group.active) {
                        //save tlog to temp object only (without affecting stock object in memory).
                        prevTlog.reset();
                        // prevTlog was reset just before this, so entries from an earlier group do
                        // not mix with the new items.
                        prevTlog.setTlogs(group.items, true, true);
                    }
                } else {
                    // This branch requires an exact code match, unlike the isSameSecurity test
                    // used in the other branches.
                    if (this.stock == null || StringUtils.isEmpty(this.stock.code) || !entity.text.equals(this.stock.code)) {
                        return;
                    }
                    if (entity.active && this.stock != null) {
                        // An earliestIndex above 1 requests another page. For example, 250 sets
                        // tlogCount to 250 and calls loadMoreTlogs, and the method returns while
                        // loading stays on. Values of 1 or less, or a request that was not sent,
                        // end loading below.
                        int earliestIndex = this.stock.earliestIndex;
                        if (earliestIndex > 0) {
                            tlogCount = earliestIndex;
                            if (earliestIndex > 1 && loadMoreTlogs()) {
                                return;
                            }
                        }
                    }
                }
                // Reached for level 15 groups, and for level 14 replies when no further page was
                // requested.
                showLoading(false);
            } else if (tlogPopup != null) {
                tlogPopup.updateFromEntity(entity);
            }
        } else if (MarketHelper.isSameSecurity(entity.text, this.pendingText)) {
            boolean refreshTitle = true;
            if (entity.active) {
                setStock(currentStock);
                pendingCode = this.stock != null ? this.stock.code : null;
                if (this.stock != null) {
                    // Paging starts only without the HK customer flag or for local-exchange codes;
                    // otherwise the stock is set without any tlog request.
                    if (!ModuleRegistry.isHkCustomerFlag() || MarketHelper.getExchange(this.stock.code) == Market.Local) {
                        tlogCount = this.stock.earliestIndex;
                        // With earliestIndex 1, needsLoad is false and loading is shown and
                        // cleared at once. With 600, loadMoreTlogs asks for 600 records from index
                        // 1 and loading stays on until the level 14 reply.
                        boolean needsLoad = tlogCount > 1;
                        setLoading(true);
                        if (!needsLoad || !loadMoreTlogs()) {
                            setLoading(false);
                        }
                    }
                }
            } else if (StringUtils.isEmpty(this.pendingCode) == false && isCoreReady() == false) {
                // A failed lookup with a known earlier code and the core not ready: if that code
                // names another security and nothing is shown, it is requested again and the
                // header waits; if a stock is shown, the typed symbol is reported invalid.
                if (MarketHelper.isSameSecurity(this.pendingCode, this.pendingText) == false) {
                    if (this.stock == null) {
                        pendingText = pendingCode;
                        dispatchSymbolTextRaw(pendingText, 2);
                        refreshTitle = false;
                    } else {
                        AlertDialogs.showInvalidSymbol(pendingText);
                    }
                }
            } else if (!entity.silent) {
                // Other failures are reported unless the entity is marked silent.
                AlertDialogs.showInvalidSymbol(pendingText);
            }
            // Unless a retry is in flight, the pending text is cleared, loading ends, and the
            // header returns to the current stock.
            if (refreshTitle) {
                pendingText = null;
                setLoading(false);
                refreshHeader();
            }
        }
    }

    @Override
    public final void onSortChanged(QuoteField field, SortOrder order) {

    }

    @Override
    public final void setCurrentDate(Date newDate) {
        // The parent stores the date first; a null date then takes the market data's current time.
        super.setCurrentDate(newDate);
        if (StringUtils.isNull(newDate)) {
            currentDate.setTime(marketData.currentTime().getTime());
        }
        // The controller refresh flag is whether pendingCode is path-like.
        refreshController(MarketHelper.isPathLike(pendingCode));
    }

    @Override
    public final void onCellClick(View adapterView, int position, QuoteField field) {

    }

    @Override
    public final void onFocusLost(CustEditText editText) {
        handleFocus(editText, false);

        //refresh stock info.
        if (editText == views.symbolEdit && StringUtils.isEmpty(pendingText)) {
            // The header is redrawn only for the symbol editor with no lookup pending, so unsent
            // text is replaced by the current stock's symbol.
            refreshHeader();
        }
    }

    @Override
    public final void onLayoutChanged(Language lang) {
        // After a language change the title width, captions and symbol and name texts are redone;
        // with no stock a placeholder record is used, because refreshField ignores a null quote.
        updateTitleWidth();

        //refresh captions.
        setViewTextRes(views.capBidLabel, StringIds.LBL_BID);
        setViewTextRes(views.capAskLabel, StringIds.LBL_ASK);

        //refresh tlog captions.
        setViewTextRes(views.capBuyLabel, StringIds.LBL_TL_BUY);
        setViewTextRes(views.capSellLabel, StringIds.LBL_TL_SELL);
        setViewTextRes(views.capOtherLabel, StringIds.LBL_TL_OTHER);
        setViewTextRes(views.capTotalLabel, StringIds.LBL_TL_TOTAL);

        //refresh buttons.
        setViewTextRes(views.underlyingButton, StringIds.BTN_UNDRLY_STOCK);

        //refresh fields.
        Quote record = this.stock != null ? this.stock : new Quote(null);
        refreshField(QuoteField.Symbol, record);
        refreshField(QuoteField.LongName, record);

        //refresh stockpad
        if (this.stockPad != null) {
            // The pad's buttons are relabelled only when the pad exists.
            stockPad.updateButtons();
        }
    }

    @Override
    public final void onStockSearch() {
        // deviceType 3 counts as compact: width -1 and the screen height minus 95. Otherwise the
        // popup is 40% wide and 70% high, so a 1000 by 800 screen gives 400 by 560.
        boolean compact = settings.deviceType == 3;
        // The popup is created once with this fragment as owner and reused on later searches.
        if (tlogPopup == null) {
            tlogPopup = new ChartPanel();
            tlogPopup.owner = this;
        }
        int width = compact ? -1 : (int) (settings.screenWidth * 0.4);
        int height = settings.screenHeight;
        if (compact) {
            height -= 95;
        } else {
            height = (int) (height * 0.7);
        }
        AnimationType direction = compact ? AnimationType.Any : AnimationType.Center;
        showPopover(width, height, null, tlogPopup, direction, false);
    }

    @Override
    public final void onReadyChanged() {
        // The table adapter is resized to the table's measured size and refreshed; nothing happens
        // when there is no table or no adapter.
        TableBaseView table = this.tlogTable;
        if (table != null) {
            BaseListAdapter adapter = table.getAdapter();
            if (adapter != null) {
                adapter.setSize(tlogTable.getMeasuredWidth(), tlogTable.getMeasuredHeight());
                tlogTable.refreshAdapter();
            }
        }
    }

    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);
        // Animations stay off for the whole repaint so the closing refreshField calls redraw
        // prices without change effects; they are enabled again at the end.
        animationsEnabled = false;

        int bgQuoteStatusColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_QUOTE_STATUS);
        applyBackgroundColor(views.vwapView, bgQuoteStatusColor);
        applyBackgroundColor(views.footerView, bgQuoteStatusColor);

        int bdSepDefColor = MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF);
        applyBackgroundColor(views.sepH1, bdSepDefColor);
        applyBackgroundColor(views.sepH2, bdSepDefColor);
        applyBackgroundColor(views.sepV1, bdSepDefColor);
        applyBackgroundColor(views.containerSep, bdSepDefColor);
        applyBackgroundColor(views.containerSep2, bdSepDefColor);
        applyBackgroundColor(views.sep1, bdSepDefColor);

        applyThemeBackground(views.tableView, ColorRes.BGCOLOR_VIEW_WS);
        applyThemeTextColor(views.capBidLabel, ColorRes.FGCOLOR_TEXT_DEF_GRAY);
        applyThemeTextColor(views.capAskLabel, ColorRes.FGCOLOR_TEXT_DEF_GRAY);
        int themeTextCapColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP);
        applyTextColor(views.capBuyLabel, themeTextCapColor);
        applyTextColor(views.capSellLabel, themeTextCapColor);
        applyTextColor(views.capOtherLabel, themeTextCapColor);
        applyTextColor(views.capVwapLabel, themeTextCapColor);
        applyTextColor(views.capTotalLabel, themeTextCapColor);

        int themeTextValColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        applyTextColor(views.valVwapLabel, themeTextValColor);
        applyTextColor(views.valTotalLabel, themeTextValColor);

        int bgCircleDefWhite = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF_WHITE);
        applyTextColor(views.symbolNameLabel, bgCircleDefWhite);
        applyTextColor(views.symbolEdit, bgCircleDefWhite);
        applyTextColor(views.marketLabel, bgCircleDefWhite);
        applyBackgroundResource(views.bidAskView, ColorRes.DRAW_BG_BIDASK);
        applyBackgroundResource(views.underlyingButton, ColorRes.DRAW_BTN_UDRLY);
        applyBackgroundResource(views.dayContainer, ColorRes.DRAW_BTN_DEFAULT_BG);

        if (views.marketLabel != null) {
            views.marketLabel.setBackgroundResource(DrawableIds.border_val_b);
        }

        // The bid and ask rows get the highlight border only in trade mode 3, the same mode in
        // which onViewCreated makes them clickable.
        boolean trade = settings.tradeMode == 3;
        if (views.bgBidLayout != null) {
            views.bgBidLayout.setBorder(0, trade ? MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT) : 0);
        }
        if (views.bgAskLayout != null) {
            views.bgAskLayout.setBorder(0, trade ? MarketHelper.getThemeColor(ColorRes.BDCOLOR_ROW_HIGHLIGHT) : 0);
        }
        // Chart colors are set before its series is rebuilt and a UI task for it is posted.
        if (views.activeChart != null) {
            views.activeChart.buyColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_TLOG_BUY);
            views.activeChart.sellColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_TLOG_SELL);
            views.activeChart.otherColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_TLOG_OTHER);
            views.activeChart.capColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_CAP);
            views.activeChart.valueColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
            UCChartTLogView chart = views.activeChart;
            chart.updateSeries(QuoteField.TLogs, chart.series, false);
            MarketHelper.postToMain(new UiUpdateTask(28, chart));
        }
        if (tlogTable != null) {
            tlogTable.reload();
        }
        applyDotColor(views.colorBuyView, MarketHelper.getThemeColor(ColorRes.BGCOLOR_TLOG_BUY));
        // The legend dots take the same buy, sell and other theme colors as the chart.
        applyDotColor(views.colorSellView, MarketHelper.getThemeColor(ColorRes.BGCOLOR_TLOG_SELL));
        applyDotColor(views.colorOtherView, MarketHelper.getThemeColor(ColorRes.BGCOLOR_TLOG_OTHER));
        // These redraws do nothing when no stock is set, since refreshField returns on a null
        // quote.
        refreshField(QuoteField.BidPrice, this.stock);
        refreshField(QuoteField.AskPrice, this.stock);
        refreshField(QuoteField.TLogs, this.stock);
        animationsEnabled = true;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void m1(Bundle savedInstanceState) {
        super.m1(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //inflate layout.
        int mode = ArrayUtils.toIndex(displayMode);
        // Display mode index 1, 2 or 3 inflates the full layout; any other index inflates the
        // compact one.
        View view = ((mode == 1) || (mode == 2) || (mode == 3))
                ? inflater.inflate(LayoutIds.tlog_view_ctrl, container, false)
                : inflater.inflate(LayoutIds.tlog_compact_view_ctrl, container, false);

        //stock view.
        views.symbolEdit = (CustEditText) view.findViewById(ViewIds.txt_Symbol);
        // Any of these lookups yields null when the inflated layout lacks the id.
        views.symbolNameLabel = (TextView) view.findViewById(ViewIds.lblVal_SymbolName);
        ImageButton btnStockSearch = (ImageButton) view.findViewById(ViewIds.btn_StockSearch);
        views.addToQuoteButton = (ImageButton) view.findViewById(ViewIds.btn_AddToMyQuote);
        views.indexTypeIcon = (ImageView) view.findViewById(ViewIds.img_IndexType);
        views.myQuoteIcon = (ImageView) view.findViewById(ViewIds.img_myquote);
        views.underlyingButton = (Button) view.findViewById(ViewIds.btn_UdrlyStock);
        views.bidAskView = view.findViewById(ViewIds.view_BidAsk);
        views.capBidLabel = (TextView) view.findViewById(ViewIds.lbl_CapBid);
        views.capAskLabel = (TextView) view.findViewById(ViewIds.lbl_CapAsk);
        views.valBidLabel = (TextView) view.findViewById(ViewIds.lbl_ValBid);
        views.valAskLabel = (TextView) view.findViewById(ViewIds.lbl_ValAsk);
        views.sep1 = view.findViewById(ViewIds.view_sep1);
        // The table is kept in its own field; refreshTable, onReadyChanged and onStateChanged use
        // it directly.
        tlogTable = (UCTLogTableView) view.findViewById(ViewIds.tLogView);
        // Both chart orientations are bound here; onViewCreated picks one of them as activeChart.
        views.chartH = (UCChartTLogView) view.findViewById(ViewIds.tLogChartViewH);
        views.chartV = (UCChartTLogView) view.findViewById(ViewIds.tLogChartViewV);
        views.capVwapLabel = (TextView) view.findViewById(ViewIds.lbl_CapVWap);
        views.capTotalLabel = (TextView) view.findViewById(ViewIds.lbl_CapTotal);
        views.valVwapLabel = (TextView) view.findViewById(ViewIds.lbl_ValVWap);
        views.valTotalLabel = (TextView) view.findViewById(ViewIds.lbl_ValTotal);
        views.capBuyLabel = (TextView) view.findViewById(ViewIds.lbl_CapBuy);
        views.capSellLabel = (TextView) view.findViewById(ViewIds.lbl_CapSell);
        views.capOtherLabel = (TextView) view.findViewById(ViewIds.lbl_CapOther);
        views.vwapView = view.findViewById(ViewIds.viewVWap);
        views.footerView = view.findViewById(ViewIds.viewFooter);
        views.ratioBarView = view.findViewById(ViewIds.view_TLogRatioBar);
        views.tableView = view.findViewById(ViewIds.viewTable);
        views.sepH1 = view.findViewById(ViewIds.view_sepH1);
        views.sepH2 = view.findViewById(ViewIds.view_sepH2);
        views.sepV1 = view.findViewById(ViewIds.view_sepV1);
        views.containerSep = view.findViewById(ViewIds.view_Container_Sep);
        views.containerSep2 = view.findViewById(ViewIds.view_Container_Sep_2);
        views.colorBuyView = view.findViewById(ViewIds.view_ColorBuy);
        views.colorSellView = view.findViewById(ViewIds.view_ColorSell);
        views.colorOtherView = view.findViewById(ViewIds.view_ColorOther);
        views.chartHScroll = (HorizontalScrollView) view.findViewById(ViewIds.viewChartH);
        views.chartVScroll = (ScrollView) view.findViewById(ViewIds.viewChartV);
        views.marketLabel = (TextView) view.findViewById(ViewIds.lblVal_Market);
        views.loadingView = (ProgressBar) view.findViewById(ViewIds.viewLoading);
        views.dayContainer = (RelativeLayout) view.findViewById(ViewIds.view_selectDayContainer);
        views.dayLabel = (TextView) view.findViewById(ViewIds.lbl_selectDay);
        views.bgBidLayout = (CustLinearLayout) view.findViewById(ViewIds.view_bg_Bid);
        views.bgAskLayout = (CustLinearLayout) view.findViewById(ViewIds.view_bg_Ask);

        return view;
    }

    @Override
    public final void o1() {
        H = true;
    }

    /**
     * Open stock page.
     */
    public final void openStockCode(String code, boolean force) {
        // Empty codes are ignored without any alert.
        if (StringUtils.isEmpty(code)) {
            return;
        }

        //stop if invalid symbol set.
        String symbol = MarketHelper.normalizeSymbol(code, Market.Local, isCoreReady() ? 4 : 2);

        // The symbol was normalized at level 4 when the core is ready and at level 2 before that.
        // An invalid format shows an alert and restores the header to the current stock.
        if (MarketHelper.isValidFormat(symbol) == false) {
            AlertDialogs.showInvalidSymbol(symbol);
            refreshHeader();
        } else if (force || isCoreReady() || MarketHelper.isSameSecurity(pendingCode, symbol) == false) {
            // A request goes out when forced, when the core is ready, or when the symbol is a
            // different security from pendingCode; retyping the pending security otherwise does
            // nothing.
            setLoading(true);
            // onDataSubscribed accepts only a lookup reply that matches this pendingText.
            pendingText = symbol;
            // Controller data is refreshed before the lookup when the core is ready.
            if (isCoreReady()) {
                refreshControllerData(false);
            }
            dispatchSymbolTextRaw(pendingText, 2);
        }
    }

    @Override
    public final void p1() {
        super.p1();
    }

    @Override
    public final void onRowClick(View view, int row, int column) {

    }

    @Override
    public final void q1() {
        H = true;
    }

    public final void setLoading(boolean z) {
        // When the state is unchanged, no UI task is posted.
        if (z == loading) {
            return;
        }
        showLoading(z);
    }

    @Override
    public final void onStockGo(String query, Market market) {
        if (StringUtils.isEmpty(query)) {
            return;
        }
        // Only stock-pad input is normalized here, at level 2 with the given market; keyboard text
        // passes as typed, and openStockCode normalizes both.
        String normalized = settings.useStockPad
                ? MarketHelper.normalizeSymbol(query, market, 2)
                : query;
        openStockCode(normalized, false);
        scheduleUpdate();
    }

    /**
     * Load tlog records from server.
     */
    public final boolean loadMoreTlogs() {
        // Returns true only when a request was dispatched; callers treat false as the signal to
        // end loading.
        boolean v = false;
        if (this.stock != null && StringUtils.isEmpty(this.stock.code) == false) {
            //set request limit.
            int numMax = 1000;
            // A tlogCount of 2500 gives size 1000 and from 1500, and 40 gives size 40 and from 1.
            // Zero or a negative count gives an empty request and no dispatch.
            int size = Math.min(tlogCount, numMax);
            int from = Math.max(1, tlogCount - size);
            String request = size > 0
                    ? tradeState.tradeUrl(this.stock.code, from, size)
                    : "";
            if (StringUtils.isEmpty(request) == false) {
                Event event = new Event();
                event.text = request;
                // Request type 15 is used for today and 16 for an earlier day, and the event
                // carries the stock code as its symbol.
                event.type = dayIndex == 0 ? 15 : 16;
                event.setSymbol(this.stock.code);
                dispatchRequestWithText(event.text, event);
                v = true;
            }
        }
        return v;
    }

    @Override
    public final void s1() {
        super.s1();
    }

    public final void refreshField(QuoteField field, Quote quote) {
        // A null quote or QuoteField.None does nothing, so callers pass a placeholder record when
        // labels must be cleared.
        if (quote == null || field == QuoteField.None) {
            return;
        }

        // Animation is read once; only the bid and ask branches use it, and only when the field
        // asked for is the matching price field.
        boolean animated = this.animationsEnabled;
        String code = quote.code;

        //refresh by type.
        switch (field.ordinal()) {
            // Cases are QuoteField ordinals, so reordering that enum changes which branch each
            // field reaches. This branch shows the market button when the exchange has a label and
            // the quote is neither a future nor an option, then writes the formatted symbol and
            // redraws the watch state.
            case 189: {
                String sector = DisplayFormats.marketButtonLabel(MarketHelper.getExchange(code), false);
                boolean visible = StringUtils.isEmpty(sector) == false && quote.isFuture() == false && quote.isOption() == false;
                MarketHelper.runOnUi(new ButtonStateUpdater(this, sector, visible, 8), activity);

                String code2 = DisplayFormats.formatFieldValue(FormatType.FormatSymbol, code);
                setViewText(views.symbolEdit, code2);
                refreshWatchState();
                break;
            }
            case 193: {
                // The name is formatted for the current settings language.
                String code3 = quote.formatName(settings.language);
                setViewText(views.symbolNameLabel, code3);
                break;
            }
            case 229: {
                // This branch refreshes three price fields through their own branches.
                refreshField(QuoteField.Nominal, quote);
                refreshField(QuoteField.BidPrice, quote);
                refreshField(QuoteField.AskPrice, quote);
                break;
            }
            case 260:
            case 401: {
                if (quote.askAvailable) {
                    String auction = DisplayFormats.auctionTag(quote.exchange);
                    setViewTextStatus(views.valAskLabel, auction, StyleType.StyleVal);
                    break;
                } else {
                    // The formatted askPrice is posted together with askVolume; the change effect
                    // applies only when the field asked for is AskPrice and animations are on.
                    String displayValue = DisplayFormats.formatQuoteField(FormatType.BidAskPrice, quote.askPrice, Integer.MIN_VALUE);
                    postTextWithFlags(views.valAskLabel, displayValue, StyleType.StyleDefWhite, quote.askVolume, field == QuoteField.AskPrice && animated);
                    break;

                }
            }
            case 259:
            case 400: {
                if (quote.bidAvailable) {
                    String auction2 = DisplayFormats.auctionTag(quote.exchange);
                    setViewTextStatus(views.valBidLabel, auction2, StyleType.StyleVal);
                    break;
                } else {
                    // The bid side works like the ask side: bidPrice and bidVolume go to the bid
                    // label, animated only for BidPrice.
                    String bidText = DisplayFormats.formatQuoteField(FormatType.BidAskPrice, quote.bidPrice, Integer.MIN_VALUE);
                    postTextWithFlags(views.valBidLabel, bidText, StyleType.StyleDefWhite, quote.bidVolume, field == QuoteField.BidPrice && animated);
                    break;
                }
            }
            case 375: {
                // The index-type icon is driven by indexValue, without animation.
                postDataUpdate(views.indexTypeIcon, StyleType.IndexType, quote.indexValue, false);
                break;
            }
            case 342: {

                // The alt code is visible (0, View.VISIBLE) only for a future or option with a
                // valid altCode; otherwise it is hidden with 4 (View.INVISIBLE) and the text is
                // empty.
                boolean isHKStock = quote.isFuture() || quote.isOption();
                boolean hasAltCode = MarketHelper.isValidCode(quote.altCode);
                int visibility = (!isHKStock || hasAltCode == false) ? 4 : 0;
                String text2 = isHKStock && hasAltCode ? quote.altCode : "";
                MarketHelper.runOnUi(new DispatchRunnable(this, text2, visibility, 16), activity);
                break;
            }
            case 130: {
                // This branch aggregates entries from latestIndex downwards. For path-like codes
                // only the last four indexes count: latestIndex 10 and earliestIndex 1 give 10 to
                // 7. Otherwise it counts every index down to earliestIndex.
                boolean tlogFiltered = Boolean.valueOf(MarketHelper.isPathLike(code)).booleanValue();
                int from = tlogFiltered
                        ? Math.max(quote.latestIndex - 3, quote.earliestIndex)
                        : quote.earliestIndex;

                int totalIndex = quote.latestIndex;
                int officialCount = 0;
                long vwapVolumeTotal = 0;
                long vwapVolumeOfficial = 0;
                double vwapAmountTotal = 0;
                double vwapAmountOfficial = 0;
                long buyVolume = 0;
                long sellVolume = 0;
                // i > 0 stops the loop at index 1 even if earliestIndex is lower, and missing
                // indexes are skipped.
                for (int i = totalIndex; i > 0 && i >= from; i--) {
                    QuoteData tlog = quote.entries.containsKey(i) ? (QuoteData) quote.entries.get(i) : null;
                    if (tlog == null) {
                        continue;
                    }
                    //official trade count.
                    if (tlog.isOfficial()) {
                        officialCount++;
                    }
                    //buy/sell ratio.
                    if (StringUtils.isEmpty(tlog.side) == false && tlog.volume > 0) {
                        // Only sides "B" and "S" with positive volume feed the ratio; other sides
                        // count toward neither.
                        if (tlog.side.equals("B")) {
                            buyVolume += tlog.volume;
                        } else if (tlog.side.equals("S")) {
                            sellVolume += tlog.volume;
                        }
                    }
                    //vwap.
                    if (Double.isNaN(tlog.rawPrice) == false && tlog.volume > 0) {
                        // Entries with a NaN rawPrice or no volume are skipped, and amounts are
                        // weighted by price. For example, 100 at 10.0 and 300 at 10.5 give 4150 /
                        // 400 = 10.375; official trades also feed a second total.
                        double amount = tlog.price * tlog.volume;
                        vwapAmountTotal += amount;
                        vwapVolumeTotal += tlog.volume;
                        if (tlog.isOfficial()) {
                            vwapAmountOfficial += amount;
                            vwapVolumeOfficial += tlog.volume;
                        }
                    }
                }

                long totalVolume = buyVolume + sellVolume;
                // Buy 300 and sell 100 give a ratio of 0.75. With no sided volume the bar uses the
                // default color on both halves, split at 0.5.
                double buyRatio = totalVolume > 0 ? (double) buyVolume / totalVolume : Double.NaN;
                // A VWAP is NaN when its volume or amount is zero, so the formatter never receives
                // a division by zero.
                double vwapTotal = vwapVolumeTotal > 0 && vwapAmountTotal > 0 ? vwapAmountTotal / vwapVolumeTotal : Double.NaN;
                double vwapOfficial = vwapVolumeOfficial > 0 && vwapAmountOfficial > 0 ? vwapAmountOfficial / vwapVolumeOfficial : Double.NaN;

                //refresh ratio bar.
                postViewUpdate(
                        views.ratioBarView,
                        new SplitBarDrawable(
                                MarketHelper.getThemeColor(Double.isNaN(buyRatio) ? ColorRes.BGCOLOR_BAR_DEF : ColorRes.BGCOLOR_TLOG_BUY),
                                MarketHelper.getThemeColor(Double.isNaN(buyRatio) ? ColorRes.BGCOLOR_BAR_DEF : ColorRes.BGCOLOR_TLOG_SELL),
                                (float) (Double.isNaN(buyRatio) ? 0.5 : buyRatio)
                        )
                );

                //refresh tlog vwap.
                String totalVwapText = DisplayFormats.formatQuoteField(FormatType.VWap, vwapOfficial, Integer.MIN_VALUE);
                String vwapText = DisplayFormats.formatQuoteField(FormatType.VWap, vwapTotal, Integer.MIN_VALUE);
                // The label reads official VWAP / all-trade VWAP; the count label that follows
                // shows the official count over latestIndex, such as "3 / 10", not the number of
                // entries examined.
                setViewText(views.valVwapLabel, String.format(Locale.US, "%s / %s", totalVwapText, vwapText));

                //refresh tlog count.
                setViewText(views.valTotalLabel, String.format(Locale.US, "%d / %d", officialCount, totalIndex));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void t1() {
        super.t1();
    }

    /**
     * Refresh table view.
     */
    public final void refreshTable() {
        //unsubscribe from old.
        DataSource oldLinkedStock = this.linkedStock;
        // The old link is unsubscribed first, so onEvent stops matching its updates.
        if (oldLinkedStock != null) {
            oldLinkedStock.unsubscribe(this, priceFields);
            this.linkedStock = null;
        }

        //subscribe from new record.
        Quote quote = dayIndex == 0 ? this.stock : this.prevTlog;
        // dayIndex 0 links stock; any other value links prevTlog.
        this.linkedStock = quote;
        if (quote != null) {
            quote.subscribe(this, priceFields);
        }

        //refresh fields.
        animationsEnabled = false;
        // An empty placeholder clears the price labels when nothing is linked, and the redraw runs
        // without animation.
        Quote temp = linkedStock != null ? linkedStock : new Quote("");
        for (QuoteField field : priceFields) {
            refreshField(field, temp);
        }
        animationsEnabled = true;

        //refresh table & chart.
        Quote temp2 = linkedStock;
        if (tlogTable != null) {
            TableViews tempSchema = tlogTable.views;
            // A new adapter is built only when the table schema has columns; otherwise the
            // existing adapter stays. The replaced adapter's refresh timer is cancelled, as the
            // table's detach does for its current adapter.
            if (tempSchema != null && tempSchema.listView != null) {
                TlogTableAdapter old = (TlogTableAdapter) tlogTable.getAdapter();
                if (old != null) {
                    old.stopRefreshTimer();
                }
                TlogTableAdapter adapter = new TlogTableAdapter(activity, tlogTable.views.listView);
                tlogTable.setAdapter(adapter);
            }
            // The table shows all rows, reloads, reports to this fragment, and uses the HKOMD mode
            // for premium connections and the HK mode otherwise, with the linked record as data.
            tlogTable.showAllRows = true;
            tlogTable.reload();
            tlogTable.presenter = this;
            tlogTable.setMode(connection.isPremium ? TableMode.HKOMD : TableMode.HK);
            tlogTable.setDataContext(temp2);
            MarketHelper.runOnUi(new TextUtil(this, 1), activity);

        }
        Quote temp3 = linkedStock;
        // The UI task gets the linked record, which may be null.
        MarketHelper.runOnUi(new UiUpdateRunnable(this, 3, temp3), activity);
    }

    @Override
    public final void onEvent(DataSource entity, QuoteField field) {
        // The parent handles every event first.
        super.onEvent(entity, field);
        if (entity instanceof Quote) {
            final Quote temp = (Quote) entity;
            // The comparison is by identity, so updates from a record that is no longer linked are
            // dropped.
            if (temp == linkedStock) {
                refreshField(field, temp);
            }
        } else if (entity instanceof WatchList) {
            WatchList list = (WatchList) entity;
            if (list.equals(quoteList)) {
                refreshWatchState();
            }
        } else if (entity instanceof ExchangeInfo) {
            ExchangeInfo status = (ExchangeInfo) entity;
            if (status.equals(marketStatus)) {
                // A single market-status field ordinal (196) redraws both prices of stock; all
                // other status fields are ignored.
                switch (field.ordinal()) {
                    case 196:
                        refreshField(QuoteField.BidPrice, this.stock);
                        refreshField(QuoteField.AskPrice, this.stock);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Set stock data.
     */
    public final void setStock(Quote q) {
        //unsubscribe from old record.
        Quote oldStock = this.stock;
        // The old stock is released in order: unsubscribe, send a request with its code, reset
        // prevTlog, clear stock, and drop the status watch.
        if (oldStock != null) {
            oldStock.unsubscribe(this, symbolFields);
            dispatchSymbolRequest(this.stock.code, 2);
            prevTlog.reset();
            this.stock = null;
            if (marketStatus != null) {
                marketStatus.unwatch(this);
                marketStatus = null;
            }
        }

        //set new record.
        if (q != null) {
            // When the core is ready, the fragment keeps and subscribes a clone in place of the
            // passed instance.
            if (isCoreReady()) {
                q = (Quote) q.clone();
            }
            this.stock = q;
            q.subscribe(this, symbolFields);
            short z = this.stock.exchange;
            // The status is looked up by the stock's exchange id and watched only when found.
            marketStatus = marketData.findExchange(z);
            if (marketStatus != null) {
                marketStatus.watch(this, QuoteField.MktStatus);
            }
        }

        //refresh view.
        animationsEnabled = false;
        // A placeholder clears the symbol labels when no stock remains.
        Quote record = this.stock != null ? this.stock : new Quote("");
        for (QuoteField field : symbolFields) {
            refreshField(field, record);
        }
        animationsEnabled = true;
        // The table is relinked so the price fields follow the new stock, or prevTlog when an
        // earlier day is selected.
        refreshTable();
    }

    @Override
    public final void v1() {
        super.v1();
    }

    /**
     * Show/hide loading view.
     */
    public final void showLoading(boolean isLoading) {
        // Unlike setLoading, this stores the flag and posts the UI task even when the state is
        // unchanged; onDataSubscribed calls it directly.
        this.loading = isLoading;
        MarketHelper.runOnUi(new TextUtil(this, 2), activity);
    }

    @Override
    public final void onClearClicked(CustEditText editText) {

    }

    @Override
    public final void w1() {
        super.w1();
    }

    public final void refreshHeader() {
        // A Quote(null) placeholder clears the symbol, name and underlying fields when no stock is
        // set.
        Quote temp = this.stock != null ? this.stock : new Quote(null);
        refreshField(QuoteField.Symbol, temp);
        refreshField(QuoteField.LongName, temp);
        refreshField(QuoteField.UdrlySymbolRaw, temp);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //search (auto-complete) events.
        if (views.symbolEdit != null) {
            // The keyboard starts disabled; onFocusGained enables it only when the stock pad is
            // off.
            views.symbolEdit.callbacks = this;
            views.symbolEdit.keyboardEnabled = false;
        }
        if (views.addToQuoteButton != null) {
            views.addToQuoteButton.setOnClickListener(new MetricKind(this, 0));
        }
        if (views.underlyingButton != null) {
            views.underlyingButton.setOnClickListener(new MetricKind(this, 1));
        }

        //quick order.
        boolean trade = settings.tradeMode == 3;
        if (views.bgBidLayout != null) {
            // The "B" and "S" tags are read by onTicketClick; the rows become clickable and get
            // listeners only in trade mode 3.
            views.bgBidLayout.setTag("B");
            views.bgBidLayout.touchEnabled = trade;
            views.bgBidLayout.setClickable(trade);
            if (trade) {
                views.bgBidLayout.setOnClickListener(new MetricKind(this, 2));
            }
        }
        if (views.bgAskLayout != null) {
            views.bgAskLayout.setTag("S");
            views.bgAskLayout.touchEnabled = trade;
            views.bgAskLayout.setClickable(trade);
            if (trade) {
                views.bgAskLayout.setOnClickListener(new MetricKind(this, 3));
            }
        }

        //select date events.
        if (views.dayContainer != null) {
            views.dayContainer.setOnClickListener(new MetricKind(this, 4));
        }
        if (this.dayPicker != null) {
            this.dayPicker.anchorView = views.dayContainer;
            this.dayPicker.alignment = 2;
        }

        //chart view container.
        ChartMode mode;
        int ordinal = ArrayUtils.toIndex(displayMode);
        // Display mode index 1, 3, 4 or 7 selects horizontal chart mode, and every other index
        // selects vertical.
        if (ordinal == 1 || ordinal == 7 || ordinal == 3 || ordinal == 4) {
            mode = ChartMode.TLogChartModeHorizontal;
        } else {
            mode = ChartMode.TLogChartModeVertical;
        }
        //init visible chart view.
        j1_2 chartHost;
        FrameLayout activeContainer;
        // ChartMode ordinal 1 picks the horizontal chart and its horizontal scroll container; any
        // other ordinal picks the vertical pair.
        if (mode.ordinal() != 1) {
            views.activeChart = views.chartV;
            chartHost = views.chartV.host;
            activeContainer = views.chartVScroll;
        } else {
            views.activeChart = views.chartH;
            chartHost = views.chartH.host;
            activeContainer = views.chartHScroll;
        }
        // The chosen container goes to the chart's host and is also stored as activeContainer.
        chartHost.g = activeContainer;
        views.activeContainer = activeContainer;
        MarketHelper.postToMain(new UiUpdateRunnable(this, 4, mode));
        MarketHelper.runOnUi(new TextUtil(this, 3), activity);
    }

    public final void refreshWatchState() {
        // The code is normalized at level 4, and is null when no stock is set.
        final String code = this.stock != null
                ? MarketHelper.normalizeSymbol(this.stock.code, Market.None, 4)
                : null;
        // The result is false when no list is watched, so the add-to-quote state shows as not
        // watched.
        final boolean watches = quoteList != null && quoteList.contains(code);
        MarketHelper.runOnUi(new app.order.view.UiUpdateTask(this, watches, 8), activity);
    }

    @Override
    public final void loadMore() {

    }

}
