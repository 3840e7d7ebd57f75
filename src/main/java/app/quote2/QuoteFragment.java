/*
 * Drives a quote screen that loads one security by symbol, keeps it as the observed current quote
 * and passes it to tab child fragments, showing one of them at a time in the navigation container.
 * Each symbol request is sent with its normalized code stored in a pending field. onSubscribed
 * matches each answer to those fields by response level, then calls setQuote, setPendingQuote or
 * the snapshot child. setQuote is the central step: it swaps the observed quote, rebuilds the tab
 * list and labels, replays the observed fields and hands the new quote or its code to the
 * children. Orders go out through showOrderDetail, and their results come back through
 * onSettingChanged. The lifecycle callbacks build the tab and market lists, attach the watch list,
 * then clear that state on pause.
 */
package app.quote2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.quote.AnalysisFragment;
import app.api.ApiRequest;
import app.base2.ScreenActions;
import app.base2.ScreenListener;
import app.base2.WorkspaceFragment;
import com.taltelin.mobilecore.mxuicomponent.UCQuoteTopMiniView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import app.base.AnchoredDialog;
import app.store.AppSettings;
import app.text.StringUtils;
import app.model2.Quote;
import app.watchlist.WatchList;
import app.config.AlertDialogs;
import app.common.ArrayUtils;
import app.event.AccountInfo;
import app.event.EquityEvent;
import app.event.Event;
import app.event.UiCommand;
import app.model.BaseModel;
import app.model.Entity;
import app.order.view.EquityConfirmFragment;
import app.quote.QuoteDetailFragment;
import app.banner.TextSelectListener;
import app.lang.Language;
import app.order.view.Reloadable;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ThemeKeys;
import app.resources.ViewIds;
import app.store.QuoteCache;
import app.data.OrderRecord;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.Market;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.ViewUtil;
import app.util.MarketHelper;
import app.util.RequestBuilder;

import app.base.DataSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * State is computed on the calling thread, and view changes are posted through
 * MarketHelper.runOnUi. The tabs, markets and symbolFields lists are filled and cleared inside
 * synchronized blocks on the list itself. Code that reads one of them while another thread
 * rebuilds it must take the same lock.
 */
public class QuoteFragment extends WorkspaceFragment implements ScreenActions, ScreenListener, TextSelectListener, Reloadable {
    public static final int INITIAL_PERCENT = 0;
    /**
     * Holds the views found in onCreateView and the market dialog. Every use null-checks the view
     * first, so a handler that runs while no view exists changes nothing on screen.
     */
    public final OtpViewHolder views = new OtpViewHolder();
    /**
     * The fragment currently placed in the navigation container. Only switchChild assigns it, and
     * it runs on the UI thread, so setTab and onPause compare against this field before they
     * schedule a switch.
     */
    public Fragment currentChild = null;
    public QuoteDetailFragment quoteDetailFragment = null;
    public QuoteSnapFragment newsFragment = null;
    public AnalysisFragment analysisFragment = null;
    public WorkspaceFragment newsTabFragment = null;
    public WorkspaceFragment aiStockFragment = null;
    public WarrantLinkFragment warrantFragment = null;
    public WorkspaceFragment fundamentalFragment = null;
    public MarketInfoFragment communityFragment = null;
    public EquityConfirmFragment melveTecFragment = null;
    /**
     * Fields observed on the current quote. setQuote refills the list with Symbol, LongName and
     * UdrlySymbol, and refreshFields replays each of them through handleFieldUpdate.
     */
    public final ArrayList<QuoteField> symbolFields = new ArrayList<>();
    public final ArrayList<AccountAction> tabs = new ArrayList<>();
    public final ArrayList<Market> markets = new ArrayList<>();
    /**
     * selectedTab is never left as None after setTab, which replaces None with the first entry of
     * tabs. selectedMarket is the label shown on the market button.
     */
    public AccountAction selectedTab = AccountAction.None;
    public Market selectedMarket = Market.None;
    /**
     * Set in onDataChanged, and non-null only for a special-exchange symbol, normalized with mode
     * 4. setMarket returns early while it is empty, and refreshMarketState treats a non-empty
     * value as special-exchange mode.
     */
    public String marketCode = null;
    /**
     * The quote being shown and observed. Only setQuote changes it, so observers are always
     * removed from the old quote before the new one is attached.
     */
    public Quote quote = null;
    /**
     * The underlying quote for a warrant or CBBC. setPendingQuote replaces it and sends a mode 5
     * request for the one it drops.
     */
    public Quote pendingQuote = null;
    /**
     * The quote given to the snapshot child. setQuote creates a fresh Quote for the normalized
     * code, and a level-2 answer in onSubscribed replaces it with a dated clone.
     */
    public Quote quoteCopy = null;
    public WatchList symbolList = null;
    /**
     * Kept so that reload can send the same order again. It is cleared when an order result
     * arrives in onSettingChanged, or when the confirm fragment reports a screen change.
     */
    public OrderRecord pendingOrder = null;
    /**
     * pendingSymbol2 is the underlying code awaiting a level-4 answer. pendingSymbolRequest is the
     * code the snapshot child asked for, awaiting a level-2 answer. Each is cleared once its
     * answer is handled.
     */
    public String pendingSymbol2 = null;
    public String pendingSymbolRequest = null;
    /**
     * The last symbol passed to onDataChanged. onResume prefers it over the current quote's code
     * when it picks what to load.
     */
    public String currentSymbol = null;

    public QuoteFragment() {
        // Marks this workspace as the Quote screen for the base class.
        mainType = OrderAction.Quote;
    }

    /**
     * The add button is disabled when the current quote is already in the watch list, compared in
     * the form that Add stores (normalizeSymbol mode 4). The state is computed on the calling thread
     * and applied on the UI thread.
     */
    public final void refreshWatchListButton() {
        WatchList symbolList = this.symbolList;
        Quote quote;
        final boolean inWatchList;
        if (symbolList != null && (quote = this.quote) != null && symbolList.containsSymbol(MarketHelper.normalizeSymbol(quote.code, Market.None, 4))) {
            inWatchList = true;
        } else {
            inWatchList = false;
        }
        MarketHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                ImageButton btnAdd = (ImageButton) views.btnAdd;
                if (btnAdd != null) {
                    btnAdd.setEnabled(!inWatchList);
                }
            }
        });
    }

    /**
     * Only a value strictly between 0 and 100 shows the bar. 0, 100 and anything outside that
     * range reset it to 0 and make it invisible, because Android uses 4 for View.INVISIBLE and 0
     * for View.VISIBLE. For example, 40 shows a bar at 40, while the 100 sent when loading
     * finishes hides it.
     */
    public final void setProgress(int percent) {
        if (percent <= 0 || percent >= 100) {
            percent = 0;
        }
        final int visibility = (percent <= 0 || percent >= 100) ? 4 : 0;
        final int progress = percent;
        MarketHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                ProgressBar progressBar = (ProgressBar) QuoteFragment.this.views.progressBar;
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                    progressBar.setVisibility(visibility);
                }
            }
        });
    }

    @Override
    public final void onDetailShown(AccountAction action, Event event) {
        // Branches on the action's ordinal. Ordinal 28 loads the payload symbol without force, so
        // if it equals the current code the views are only refreshed and no request is sent.
        switch (action.ordinal()) {
            case 28:
                if (event != null) {
                    Object data = event.payload;
                    if (data instanceof String) {
                        loadSymbol((String) data, false);
                    }
                }
                return;
            case 35:
                // The ticket is opened on the UI thread. openEquityTicket does nothing while
                // pendingCode is empty, that is, before a quote answer has been accepted.
                MarketHelper.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        openEquityTicket();
                    }
                });
                return;
            // The overlay is shown before the request is built. It is hidden at once if
            // showOrderDetail returns false, meaning no request could be built. Otherwise it stays
            // until onSettingChanged handles the reply. Whether the order is confirmed first comes
            // from marketData.requiresConfirmation.
            case 54:
                Object data;
                OrderRecord orderRecord;
                if (event != null && (data = event.payload) instanceof OrderRecord) {
                    orderRecord = (OrderRecord) data;
                } else {
                    orderRecord = null;
                }
                if (orderRecord != null) {
                    this.pendingOrder = orderRecord;
                    setOverlayShown(true);
                    if (!showOrderDetail(marketData.requiresConfirmation, orderRecord)) {
                        setOverlayShown(false);
                    }
                }
                return;
            default:
                // Every other action goes to the base routing together with its event.
                routeWithDefaults(action, event);
                return;
        }
    }

    @Override
    public final void onResultReceived(WorkspaceFragment workspaceFragment, Event event, Object result) {
        // Only results from the detail child are passed up, and this fragment is given as the
        // source, so the listener never sees the child itself.
        if (workspaceFragment == this.quoteDetailFragment) {
            if (this.listener != null) {
                this.listener.onResultReceived(this, event, result);
            }
        }
    }

    @Override
    public final void onRefreshRequest() {
        // In snapshot mode with a quote shown, the code is only kept in pendingCode and no request
        // is sent. Otherwise the symbol is reloaded with force, even when it equals the current
        // code. With no quote, loadSymbol receives null and returns at once.
        Quote quote = this.quote;
        String code;
        if (quote != null) {
            code = quote.code;
        } else {
            code = null;
        }
        if (AppSettings.isSnapshotMode() && this.quote != null) {
            this.pendingCode = code;
        } else {
            loadSymbol(code, true);
        }
    }

    @Override
    public final void onItemSelected(UCTextSelectView selectView, int index) {
        OtpViewHolder holder = this.views;
        if (selectView == (UCTextSelectView) holder.tabSelector) {
            // An index past the end of the list falls back to None, which setTab turns into the
            // first tab.
            setTab(index < this.tabs.size() ? this.tabs.get(index) : AccountAction.None);
        } else if (selectView == (UCTextSelectView) holder.marketSelector) {
            // The market dialog is dismissed before the new market's symbol is requested.
            toggleMarketList((Button) holder.btnGreyMkt, false);
            setMarket(index < this.markets.size() ? this.markets.get(index) : Market.None);
        }
    }

    @Override
    public final void onItemSelected(WorkspaceFragment workspaceFragment, Event event) {
        // The snapshot child asked for another security. Its code is stored so that the level-2
        // answer in onSubscribed can be recognized and cloned into quoteCopy for that child.
        if (workspaceFragment == this.newsFragment) {
            this.pendingSymbolRequest = event.getCode();
            dispatchSymbolTextRaw(this.pendingSymbolRequest, event.type);
        }
    }

    @Override
    public final void onScreenChanged(WorkspaceFragment workspaceFragment) {
        // Leaving the confirm screen drops the order that was waiting, so a later reload only
        // hides the overlay.
        if (workspaceFragment == this.melveTecFragment) {
            this.pendingOrder = null;
            hideOverlay(true);
        }
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onDataReceived(Object data) {
        onDataChanged(data, false);
    }

    @Override
    public final void onCashUpdate() {
        // Without pendingCode, the next quote replacement in setQuote sends no release request for
        // the old code.
        this.pendingCode = null;
    }

    @Override
    public final void onDataChanged(Object data, boolean load) {
        // A non-String payload is treated as a null symbol, so marketCode and currentSymbol are
        // both cleared.
        String normalizedCode = null;
        String symbol = data instanceof String ? (String) data : null;
        boolean isSpecialExchange = MarketHelper.isSpecialExchange(symbol);
        if (isSpecialExchange) {
            normalizedCode = MarketHelper.normalizeCode(symbol, 4);
        }
        this.marketCode = normalizedCode;
        this.currentSymbol = symbol;
        // Tab and load changes happen only when i1() returns true. The fields above are updated
        // either way.
        if (i1()) {
            setTab(AccountAction.QuoteL1);
            if (load) {
                // A special-exchange symbol is not loaded directly. setMarket(None) picks the
                // first listed market and loads marketCode under it.
                if (isSpecialExchange) {
                    setMarket(Market.None);
                } else {
                    loadSymbol(symbol, false);
                }
            }
        }
    }

    @Override
    public final void onItemRemoved(Event event) {
        // Events without text are ignored, with no progress change and no request.
        if (StringUtils.isEmpty(event.text)) {
            return;
        }
        int type = ArrayUtils.ordinal(event.type);
        // Progress defaults to 20 for each removed request. For a type 14 event (the trade log
        // page's request, DispatchTimerTask kind 16), remaining is its offset. For example,
        // totalPages 5 and remaining 2 give (5 - 2 - 1) / 5 * 100 = 40. When remaining is 0, or
        // not below totalPages, the value stays 20.
        int percent = 20;
        if (type == 14) {
            int remaining = event.offset;
            if (remaining > 0) {
                Quote quote = this.quote;
                if (quote != null) {
                    int totalPages = quote.totalPages;
                    if (totalPages > remaining) {
                        percent = (int) ((double) (totalPages - remaining - 1) / totalPages * 100.0);
                    }
                }
            }
        }
        // Progress is set before the request is dispatched.
        setProgress(percent);
        dispatchRequestWithText(event.text, event);
    }

    @Override
    public final void onSubscribed(Entity response) {
        // The response level decides who owns the answer. Level 1 answers loadSymbol through
        // pendingText, level 2 answers the snapshot child through pendingSymbolRequest, and level
        // 4 answers the underlying request through pendingSymbol2. Levels 14, 45, 16 and 17 are
        // child data passed to currentChild. Any other level is ignored.
        int type = ArrayUtils.ordinal(response.level);
        QuoteCache quoteCache = this.quoteStore;
        if (type != 1) {
            if (type != 2) {
                if (type != 4) {
                    if (type != 14) {
                        if (type != 45 && type != 16 && type != 17) {
                            return;
                        }
                        // Levels 45, 16 and 17 are forwarded to the visible child, and then the
                        // progress bar is finished with 100, which hides it.
                        Fragment child = this.currentChild;
                        if (child != null && child instanceof WorkspaceFragment) {
                            ((WorkspaceFragment) child).onSubscribed(response);
                        }
                    } else {
                        // Level 14 pages are forwarded as well, but progress finishes only when
                        // remainingPages is 1 or less. While more pages remain, the bar keeps the
                        // value set in onItemRemoved.
                        Fragment child = this.currentChild;
                        if (child != null && child instanceof WorkspaceFragment) {
                            ((WorkspaceFragment) child).onSubscribed(response);
                        }
                        Quote quote = this.quote;
                        if (quote != null && quote.remainingPages > 1) {
                            return;
                        }
                    }
                    setProgress(100);
                } else if (MarketHelper.isSameSecurity(response.text, this.pendingSymbol2)) {
                    if (response.active) {
                        setPendingQuote(quoteCache.getQuote(response.text, true));
                    }
                    this.pendingSymbol2 = null;
                }
            } else if (MarketHelper.isSameSecurity(response.text, this.pendingSymbolRequest)) {
                if (response.active) {
                    // The response date is written onto the clone, not onto the object returned
                    // from the cache.
                    Quote copy = (Quote) quoteCache.getQuote(response.text, true).clone();
                    Date time = response.date;
                    this.quoteCopy = copy;
                    StringUtils.setDate(copy.queryTime, time, false);
                    QuoteSnapFragment quoteSnapFragment = this.newsFragment;
                    if (quoteSnapFragment != null) {
                        quoteSnapFragment.onDataChanged(copy, true);
                    }
                }
                // The snapshot child receives the response even when it is inactive, and the
                // outstanding code is cleared in both cases.
                QuoteSnapFragment quoteSnapFragment = this.newsFragment;
                if (quoteSnapFragment != null) {
                    quoteSnapFragment.onSubscribed(response);
                }
                this.pendingSymbolRequest = null;
            }
        } else if (MarketHelper.isSameSecurity(response.text, this.pendingText)) {
            if (response.active) {
                Quote loaded = quoteCache.getQuote(response.text, true);
                // In snapshot mode the fragment keeps a clone instead of the object returned from
                // the cache.
                if (AppSettings.isSnapshotMode()) {
                    loaded = (Quote) loaded.clone();
                }
                Date time = response.date;
                // A response without a date is stamped with the current time.
                if (time == null) {
                    time = StringUtils.now();
                }
                // QueryTime observers are notified only when the time actually changes.
                if (!loaded.queryTime.equals(time)) {
                    loaded.queryTime.setTime(time.getTime());
                    loaded.notifyFieldChanged(QuoteField.QueryTime);
                }
                setQuote(loaded);
                String code;
                // setQuote(loaded) has just set a non-null quote, so pendingCode becomes the
                // response code here.
                if (this.quote != null) {
                    code = response.text;
                } else {
                    code = null;
                }
                this.pendingCode = code;
                // A stock-info request is sent only when both the code and pendingSymbol are
                // non-empty. pendingSymbol is the connection's user id, taken in onStart. The
                // request uses the code normalized with mode 2, its exchange and the configured
                // quote source.
                if (!StringUtils.isEmpty(code)) {
                    String title = this.pendingCode;
                    if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(this.pendingSymbol)) {
                        String normalizedCode = MarketHelper.normalizeCode(title, 2);
                        Market market = MarketHelper.getExchange(title);
                        Object request = RequestBuilder.stockInfoRequest(normalizedCode, market, this.settings.quoteSource);
                        if (request != null) {
                            AccountInfo param = new AccountInfo(this.pendingSymbol);
                            param.setSymbol(title);
                            param.market = market;
                            dispatchAccountData(request, param);
                        }
                    }
                }
            } else {
                // A failed answer shows the invalid-symbol alert unless it is silent. The current
                // quote is cleared only when pendingCode is empty. So while quote A is shown, with
                // pendingCode "A", a failed request for B leaves A on screen.
                if (!response.silent) {
                    AlertDialogs.showInvalidSymbol(response.text);
                }
                if (StringUtils.isEmpty(this.pendingCode)) {
                    setQuote(null);
                }
            }
            // Whether the answer was active or not, the request is finished, and the overlay that
            // the order flow may have shown is hidden. Server time is taken only from a set date.
            this.pendingText = null;
            setOverlayShown(false);
            if (!StringUtils.isUnset(response.date)) {
                this.marketData.setServerTime(response.date);
            }
        }
    }

    @Override
    public final void onSettingChanged(Entity response) {
        // Category ordinal 2 is an order result and ordinal 8 shows a new-order message. For every
        // other category the method returns before the overlay is hidden.
        final BaseModel tradeResponse = (BaseModel) response;
        int ordinal = tradeResponse.category.ordinal();
        if (ordinal != 2) {
            if (ordinal != 8) {
                return;
            }
            boolean success = tradeResponse.active;
            if (success) {
                if (success) {
                    MarketHelper.runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            // A success is shown from the UI thread with a false flag. A failure
                            // calls the same dialog directly, with a true flag.
                            AlertDialogs.showMessageWithTitle(MarketHelper.getString(StringIds.TT_NEW_ORDER), tradeResponse.subtitle, tradeResponse.note, false);
                        }
                    });
                }
            } else {
                AlertDialogs.showMessageWithTitle(MarketHelper.getString(StringIds.TT_NEW_ORDER), tradeResponse.subtitle, tradeResponse.note, true);
            }
        } else {
            // The confirm child receives the result only when confirmation is required. The detail
            // child receives it only on success. pendingOrder is cleared in every case.
            if (this.marketData.requiresConfirmation) {
                EquityConfirmFragment orderConfirmFragment = this.melveTecFragment;
                if (orderConfirmFragment != null) {
                    orderConfirmFragment.onSettingChanged(tradeResponse);
                }
            }
            if (tradeResponse.active) {
                QuoteDetailFragment quoteDetailFragment = this.quoteDetailFragment;
                if (quoteDetailFragment != null) {
                    quoteDetailFragment.onSettingChanged(tradeResponse);
                }
            }
            this.pendingOrder = null;
        }
        setOverlayShown(false);
    }

    @Override
    public final void reload() {
        // Sends the waiting order again, always with the confirmation flag set to false. With no
        // waiting order, the overlay is simply hidden.
        if (this.pendingOrder != null) {
            setOverlayShown(true);
            if (!showOrderDetail(false, this.pendingOrder)) {
                setOverlayShown(false);
            }
        } else {
            hideOverlay(true);
        }
    }

    @Override
    public final void onEditCancelled() {
    }

    @Override
    public final void onItemError(Event event, ApiRequest apiRequest) {
    }

    @Override
    public final void onItemLoaded(Event event, WatchList watchList) {
    }

    @Override
    public final void onLayoutChanged(Language language) {
        // After a language change, the title width, the trade button text and the tab labels are
        // refreshed. The change is then passed on to the mini quote view and to the warrant,
        // detail and snapshot children. The confirm child only gets its title width updated.
        updateTitleWidth();
        OtpViewHolder holder = this.views;
        TextView btnTrade = (Button) holder.btnTrade;
        if (btnTrade != null) {
            btnTrade.setText(MarketHelper.getString(StringIds.BTN_TRADE));
        }
        refreshTabLabels();
        UCQuoteTopMiniView quoteMiniView = (UCQuoteTopMiniView) holder.quoteMiniView;
        if (quoteMiniView != null) {
            quoteMiniView.onNameUpdate(language);
        }
        WarrantLinkFragment warrantLinkFragment = this.warrantFragment;
        if (warrantLinkFragment != null) {
            warrantLinkFragment.onLayoutChanged(language);
        }
        QuoteDetailFragment quoteDetailFragment = this.quoteDetailFragment;
        if (quoteDetailFragment != null) {
            quoteDetailFragment.onLayoutChanged(language);
        }
        QuoteSnapFragment quoteSnapFragment = this.newsFragment;
        if (quoteSnapFragment != null) {
            quoteSnapFragment.onLayoutChanged(language);
        }
        WorkspaceFragment orderConfirmFragment = this.melveTecFragment;
        if (orderConfirmFragment != null) {
            orderConfirmFragment.updateTitleWidth();
        }
    }

    @Override
    public final void onScaleChanged(float scale) {
        // Reapplies the text sizes scaled for the new factor. The market button uses the small
        // font and the trade button uses the medium font.
        OtpViewHolder holder = this.views;
        Button btnGreyMkt = (Button) holder.btnGreyMkt;
        if (btnGreyMkt != null) {
            ViewUtil.setTextSize(btnGreyMkt, MarketHelper.getDimension(DimenIds.fontsize_small), true);
        }
        Button btnTrade = (Button) holder.btnTrade;
        if (btnTrade != null) {
            ViewUtil.setTextSize(btnTrade, MarketHelper.getDimension(DimenIds.fontsize_medium), true);
        }
        UCQuoteTopMiniView quoteMiniView = (UCQuoteTopMiniView) holder.quoteMiniView;
        if (quoteMiniView != null) {
            quoteMiniView.applyFontSizes(scale);
        }
        UCTextSelectView tabSelector = (UCTextSelectView) holder.tabSelector;
        if (tabSelector != null) {
            tabSelector.updateFontSize();
        }
        UCTextSelectView marketSelector = (UCTextSelectView) holder.marketSelector;
        if (marketSelector != null) {
            marketSelector.updateFontSize();
        }
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onStateChanged(Theme theme) {
        // The base class applies the theme first, and then each bar, selector, button image and
        // child is recolored from the theme keys. The add button's enabled state is computed again
        // as part of the same refresh.
        super.onStateChanged(theme);
        View rootView = (ViewGroup) this.headerViews.c;
        if (rootView != null) {
            rootView.setBackgroundColor(MarketHelper.getThemeColor(ThemeKeys.BGCOLOR_APPLICATION));
        }
        OtpViewHolder holder = this.views;
        View viewTop = (ViewGroup) holder.viewTop;
        if (viewTop != null) {
            viewTop.setBackgroundColor(MarketHelper.getThemeColor(ThemeKeys.BGCOLOR_VIEW_TOP));
        }
        View viewTopMenu = (ViewGroup) holder.viewTopMenu;
        if (viewTopMenu != null) {
            viewTopMenu.setBackgroundColor(MarketHelper.getThemeColor(ThemeKeys.BGCOLOR_VIEW_TOPMENU));
        }
        View viewBottom = (ViewGroup) holder.viewBottom;
        if (viewBottom != null) {
            viewBottom.setBackgroundColor(MarketHelper.getThemeColor(ThemeKeys.BGCOLOR_VIEW_BOTTOM));
        }
        View marketSelector = (UCTextSelectView) holder.marketSelector;
        if (marketSelector != null) {
            marketSelector.setBackgroundColor(MarketHelper.getThemeColor(ThemeKeys.BGCOLOR_VIEW_DROPDOWN));
        }
        StringUtils.setImageStates((ImageButton) holder.btnBack, MarketHelper.getImage(ThemeKeys.IMG_BTN_BACK_N), MarketHelper.getImage(ThemeKeys.IMG_BTN_BACK_H),
                MarketHelper.getImage(ThemeKeys.IMG_BTN_BACK_D));
        StringUtils.setImageStates((ImageButton) holder.btnSearch, MarketHelper.getImage(ThemeKeys.IMG_BTN_SEARCH_MAG_N), MarketHelper.getImage(ThemeKeys.IMG_BTN_SEARCH_MAG_H), 0);
        StringUtils.setImageStates((ImageButton) holder.btnShare, MarketHelper.getImage(ThemeKeys.IMG_BTN_SHARE_N), MarketHelper.getImage(ThemeKeys.IMG_BTN_SHARE_H),
                MarketHelper.getImage(ThemeKeys.IMG_BTN_SHARE_D));
        TextView btnTrade = (Button) holder.btnTrade;
        if (btnTrade != null) {
            btnTrade.setTextColor(MarketHelper.getThemeColor(ThemeKeys.FGCOLOR_MENU_TOP_H));
            StringUtils.setStateBackgroundColor((Button) holder.btnTrade, MarketHelper.getThemeColor(ThemeKeys.BGCOLOR_MENU_D), 1);
            StringUtils.setStateBackgroundColor((Button) holder.btnTrade, MarketHelper.getThemeColor(ThemeKeys.BGCOLOR_MENU_H), 2);
        }
        Button btnGreyMkt = (Button) holder.btnGreyMkt;
        if (btnGreyMkt != null) {
            StringUtils.setStateBackgroundColor(btnGreyMkt, MarketHelper.getThemeColor(ThemeKeys.BGCOLOR_MENU_D), 1);
            StringUtils.setStateBackgroundColor((Button) holder.btnGreyMkt, MarketHelper.getThemeColor(ThemeKeys.BGCOLOR_MENU_H), 2);
        }
        refreshWatchListButton();
        UCQuoteTopMiniView quoteMiniView = (UCQuoteTopMiniView) holder.quoteMiniView;
        if (quoteMiniView != null) {
            quoteMiniView.onThemeChanged(theme);
        }
        WarrantLinkFragment warrantLinkFragment = this.warrantFragment;
        if (warrantLinkFragment != null) {
            warrantLinkFragment.onStateChanged(theme);
        }
        QuoteDetailFragment quoteDetailFragment = this.quoteDetailFragment;
        if (quoteDetailFragment != null) {
            quoteDetailFragment.onStateChanged(theme);
        }
        QuoteSnapFragment quoteSnapFragment = this.newsFragment;
        if (quoteSnapFragment != null) {
            quoteSnapFragment.onStateChanged(theme);
        }
        EquityConfirmFragment orderConfirmFragment = this.melveTecFragment;
        if (orderConfirmFragment != null) {
            orderConfirmFragment.onStateChanged(theme);
        }
    }

    @Override
    public final void onStatusChanged(UiCommand command) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflates the layout without attaching it to the container, stores the root in
        // headerViews.c and fills the view holder. Listeners and children are set up later, in
        // onViewCreated.
        View view = inflater.inflate(LayoutIds.mx_quote_root_view_ctrl, container, false);
        this.headerViews.c = (ViewGroup) view;
        OtpViewHolder holder = this.views;
        holder.btnBack = (ImageButton) view.findViewById(ViewIds.btnBack);
        holder.btnSearch = (ImageButton) view.findViewById(ViewIds.btnSearch);
        holder.btnTrade = (Button) view.findViewById(ViewIds.btnTrade);
        holder.btnAdd = (ImageButton) view.findViewById(ViewIds.btnAdd);
        holder.btnShare = (ImageButton) view.findViewById(ViewIds.btnShare);
        holder.btnGreyMkt = (Button) view.findViewById(ViewIds.btnGreyMkt);
        holder.viewTop = (ViewGroup) view.findViewById(ViewIds.viewTop);
        holder.viewTopMenu = (ViewGroup) view.findViewById(ViewIds.viewTopMenu);
        holder.viewBottom = (ViewGroup) view.findViewById(ViewIds.viewBottom);
        holder.tabSelector = (UCTextSelectView) view.findViewById(ViewIds.viewSelect);
        holder.marketSelector = (UCTextSelectView) view.findViewById(ViewIds.viewSelectGM);
        holder.melveTecContainer = (RelativeLayout) view.findViewById(ViewIds.viewContainerGM);
        holder.quoteMiniView = (UCQuoteTopMiniView) view.findViewById(ViewIds.viewQuoteMini);
        holder.navContainer = (FrameLayout) view.findViewById(ViewIds.navCtrl);
        holder.progressBar = (ProgressBar) view.findViewById(ViewIds.progressBar);
        return view;
    }

    /**
     * Does nothing unless a special-exchange marketCode is set. A market that is not listed
     * becomes None, and None then resolves to the first listed market. For example, with markets
     * [A, B], market C loads under A. With an empty list, None itself is used.
     */
    public final void setMarket(Market market) {
        if (StringUtils.isEmpty(this.marketCode)) {
            return;
        }
        Market none = Market.None;
        if (!this.markets.contains(market)) {
            market = none;
        }
        Market target = market == none && this.markets.size() > 0 ? this.markets.get(0) : market;
        // The code is combined with the target market using mode 4, and loadSymbol then normalizes
        // the result again.
        loadSymbol(MarketHelper.normalizeSymbol(this.marketCode, target, 4), false);
    }

    @Override
    public final void onScrollToEnd() {
    }

    /**
     * An action that is missing from tabs becomes None, and None selects tabs.get(0). This needs a
     * non-empty list, which buildTabList always provides because it adds QuoteL1 first.
     */
    public final void setTab(AccountAction action) {
        ArrayList<AccountAction> tabs = this.tabs;
        final int indexOf = tabs.indexOf(action);
        if (indexOf < 0 || indexOf >= tabs.size()) {
            action = AccountAction.None;
        }
        this.selectedTab = action;
        if (action == AccountAction.None) {
            this.selectedTab = tabs.get(0);
        }
        WorkspaceFragment fragment;
        // Maps the selected tab's ordinal to its child fragment. An ordinal with no mapping gives
        // null, and switchChild then empties the container.
        switch (this.selectedTab.ordinal()) {
            case 14:
                fragment = this.newsTabFragment;
                break;
            case 28:
                fragment = this.quoteDetailFragment;
                break;
            case 30:
                fragment = this.analysisFragment;
                break;
            case 31:
                fragment = this.newsFragment;
                break;
            case 66:
                fragment = this.warrantFragment;
                break;
            case 67:
                fragment = this.fundamentalFragment;
                break;
            case 68:
                fragment = this.communityFragment;
                break;
            case 76:
                fragment = this.aiStockFragment;
                break;
            default:
                fragment = null;
                break;
        }
        // A switch is scheduled only when the target differs from the child currently shown.
        if (this.currentChild != fragment) {
            final WorkspaceFragment target = fragment;
            MarketHelper.runOnUi(new Runnable() {
                @Override
                public void run() {
                    switchChild(target);
                }
            });
        }
        refreshTabLabels();
        setProgress(0);
        final UCQuoteTopMiniView quoteMiniView = (UCQuoteTopMiniView) this.views.quoteMiniView;
        if (quoteMiniView != null) {
            // The mini view's mode uses the index of the requested action, not of the resolved
            // tab. The first tab, or an action not in the list (index -1), gives mode 0. Any later
            // tab gives mode 1.
            quoteMiniView.mode = indexOf > 0 ? 1 : 0;
            MarketHelper.runOnUi(new Runnable() {
                @Override
                public void run() {
                    quoteMiniView.invalidate();
                }
            });
        }
    }

    // Replaces the fragment shown in the navigation container; null clears it.
    private void switchChild(WorkspaceFragment child) {
        // commitAllowingStateLoss lets the switch be committed even after the fragment state has
        // been saved, as can happen with the runnable posted from onPause.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (child != null) {
            transaction.replace(ViewIds.navCtrl, child);
        } else if (this.currentChild != null) {
            transaction.remove(this.currentChild);
        }
        transaction.commitAllowingStateLoss();
        this.currentChild = child;
    }

    // Shows child in the navigation container on the UI thread (q_2 kind 13).
    public final void showChild(Fragment child) {
        // Scheduled through runOnUi, so the change is not visible when this method returns.
        MarketHelper.runOnUi(new androidx.activity.q_2(this, 13, child));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        OtpViewHolder holder = this.views;
        // Drops the dialog that was bound to the destroyed view. onViewCreated creates a new one
        // for the next view.
        if ((AnchoredDialog) holder.marketDialog != null) {
            holder.marketDialog = null;
        }
    }

    /**
     * Returns at once for an empty symbol or when trading is not connected. Mode 4 normalization
     * is used only for a Local-exchange symbol in snapshot mode, and mode 2 otherwise. Without
     * force, a code equal to the current quote's code refreshes the views and sends nothing.
     */
    public final void loadSymbol(String symbol, boolean force) {
        if (StringUtils.isEmpty(symbol) || !isTradeConnected()) {
            return;
        }
        boolean fullCode = true;
        if (MarketHelper.getExchange(symbol) != Market.Local || !AppSettings.isSnapshotMode()) {
            fullCode = false;
        }
        String normalizeSymbol = MarketHelper.normalizeSymbol(symbol, Market.None, fullCode ? 4 : 2);
        if (!force) {
            Quote quote = this.quote;
            if (quote != null && normalizeSymbol.equals(quote.code)) {
                setQuote(this.quote);
                return;
            }
        }
        // A valid symbol is recorded in pendingText so that onSubscribed can match the level-1
        // answer. An invalid one shows an alert with the text as the user entered it and clears
        // pendingText.
        if (MarketHelper.isValidSymbol(normalizeSymbol)) {
            this.pendingText = normalizeSymbol;
            dispatchSymbolTextRaw(normalizeSymbol, 2);
        } else {
            AlertDialogs.showInvalidSymbol(symbol);
            this.pendingText = null;
        }
    }

    @Override
    public final void onItemUpdated(Event event) {
    }

    /**
     * Returns false for a null record, or when no place-order request could be built. It returns
     * true as soon as the request is dispatched, not when the order succeeds.
     */
    public final boolean showOrderDetail(boolean confirm, OrderRecord orderRecord) {
        boolean shown = false;
        if (orderRecord == null) {
            return false;
        }
        Object placeOrderRequest = RequestBuilder.placeOrderRequest(confirm, orderRecord);
        if (placeOrderRequest != null) {
            EquityEvent equityEvent = new EquityEvent((String) orderRecord.key);
            equityEvent.marketCode = orderRecord.code;
            equityEvent.market = orderRecord.orderSide;
            // The order replies read the order back from clientId, stockCode, buy, qty,
            // rawPrice and orderType, as for the phone ticket.
            equityEvent.clientId = (String) orderRecord.key;
            equityEvent.symbol = equityEvent.stockCode = orderRecord.clientRef;
            equityEvent.rawPrice = equityEvent.price = orderRecord.price;
            equityEvent.avgPrice = orderRecord.avgPrice;
            equityEvent.stopPrice = orderRecord.stopPrice;
            equityEvent.qty = equityEvent.quantity = orderRecord.sequence;
            equityEvent.orderType = equityEvent.remark = orderRecord.remark;
            equityEvent.buy = equityEvent.open = orderRecord.open;
            // The order counts as closed when it was either cancelled or rejected.
            equityEvent.closed = orderRecord.cancelled || orderRecord.rejected;
            equityEvent.time = orderRecord.time;
            dispatchAccountData(placeOrderRequest, equityEvent);
            shown = true;
        }
        return shown;
    }

    public final void openEquityTicket() {
        // Opens an equity ticket only for the code accepted by the last quote answer, and marks
        // the ticket as opened from a quote.
        String title = this.pendingCode;
        if (!StringUtils.isEmpty(title)) {
            EquityEvent equityEvent = new EquityEvent();
            equityEvent.symbol = title;
            equityEvent.fromQuote = true;
            if (!Double.isNaN(Double.NaN)) {
                equityEvent.price = Double.NaN;
            }
            Event event = new Event();
            event.payload = equityEvent;
            routeWithDefaults(AccountAction.EquityTicket, event);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing the quote removes this fragment as an observer and sends the release request
        // for pendingCode. The watch list observer is detached as well, so no updates arrive while
        // the fragment is paused.
        setQuote(null);
        WatchList symbolList = this.symbolList;
        if (symbolList != null) {
            if (symbolList != null) {
                symbolList.removeObserver(this);
                this.symbolList = null;
            }
            refreshWatchListButton();
        }
        // Resets the market label and the tab to the first entry, closes the market dialog and
        // empties the child container on the UI thread.
        this.selectedMarket = Market.None;
        setTab(AccountAction.None);
        toggleMarketList((Button) this.views.btnGreyMkt, false);
        if (this.currentChild != null) {
            MarketHelper.runOnUi(new Runnable() {
                @Override
                public void run() {
                    switchChild(null);
                }
            });
        }
    }

    /**
     * Tab order is fixed: QuoteL1 always first, then TLog for quotes that are neither
     * special-exchange nor an index, then Warrant for Local quotes, then News and AI news last.
     */
    public final void buildTabList() {
        Quote quote = this.quote;
        Market market = quote != null ? MarketHelper.getExchange(quote.code) : Market.None;
        Quote current = this.quote;
        boolean showTlog = current != null && !MarketHelper.isSpecialExchange(current.code) && !MarketHelper.isIndexSymbol(this.quote.code);
        // Rebuilt under the tabs lock, because refreshTabLabels iterates the same list.
        synchronized (this.tabs) {
            if (this.tabs.size() > 0) {
                this.tabs.clear();
            }
            this.tabs.add(AccountAction.QuoteL1);
            AppSettings.isTlogEnabled();
            if (showTlog) {
                this.tabs.add(AccountAction.QuoteTlog);
            }
            if (market == Market.Local) {
                this.tabs.add(AccountAction.Warrant);
            }
            this.tabs.add(AccountAction.News);
            this.tabs.add(AccountAction.AINews);
        }
    }

    @Override
    public final void onResume() {
        // The symbol to restore is currentSymbol if it is set, and otherwise the current quote's
        // code.
        super.onResume();
        String symbol;
        if (!StringUtils.isEmpty(this.currentSymbol)) {
            symbol = this.currentSymbol;
        } else {
            Quote quote = this.quote;
            if (quote != null) {
                symbol = quote.code;
            } else {
                symbol = null;
            }
        }
        Quote quote;
        // In snapshot mode, a shown quote is replaced by its clone and pendingCode is set to its
        // code, with no new request. A special-exchange code goes through setMarket. Anything else
        // is loaded without force.
        if (AppSettings.isSnapshotMode() && (quote = this.quote) != null) {
            setQuote((Quote) quote.clone());
            this.pendingCode = this.quote.code;
        } else if (!StringUtils.isEmpty(this.marketCode)) {
            setMarket(MarketHelper.getExchange(symbol));
        } else {
            loadSymbol(symbol, false);
        }
        AccountAction tab = this.selectedTab;
        // A tab that is still None becomes QuoteL1.
        setTab(tab == AccountAction.None ? AccountAction.QuoteL1 : tab);
    }

    /**
     * Passing the same object skips the observer swap, but all views and children are still
     * refreshed. loadSymbol relies on this to redraw a quote that is already shown.
     */
    public final void setQuote(Quote quote) {
        Quote current = this.quote;
        String languageCode = null;
        if (current != quote) {
            if (current != null) {
                current.removeObserver(this);
                this.quote = null;
                this.quoteCopy = null;
                // Replacing a quote sends the mode 2 request for pendingCode and then clears it,
                // so the request is sent only once per accepted code.
                if (!StringUtils.isEmpty(this.pendingCode)) {
                    dispatchSymbolRequest(this.pendingCode, 2);
                    this.pendingCode = null;
                }
            }
            if (quote != null) {
                this.quote = quote;
                synchronized (this.symbolFields) {
                    if (this.symbolFields.size() > 0) {
                        this.symbolFields.clear();
                    }
                    this.symbolFields.add(QuoteField.Symbol);
                    this.symbolFields.add(QuoteField.LongName);
                    this.symbolFields.add(QuoteField.UdrlySymbol);
                }
                this.quote.addObservers(this, this.symbolFields);
                // The snapshot child gets a fresh Quote built from the code normalized with mode
                // 4, not the observed quote.
                this.quoteCopy = new Quote(MarketHelper.normalizeSymbol(this.quote.code, Market.None, 4));
            }
        }
        // Tabs depend on the quote's exchange and type, so they are rebuilt before their labels
        // and the observed fields are refreshed.
        buildTabList();
        refreshTabLabels();
        refreshFields();
        UCQuoteTopMiniView quoteMiniView = (UCQuoteTopMiniView) this.views.quoteMiniView;
        if (quoteMiniView != null) {
            quoteMiniView.setDataContext(this.quote);
        }
        Quote shown = this.quote;
        // The warrant child receives the main quote only when it is neither a warrant nor a CBBC.
        // For those two types it receives the underlying quote through setPendingQuote.
        if (shown == null || !shown.isWarrant() && !this.quote.isCbbc()) {
            WarrantLinkFragment warrantLinkFragment = this.warrantFragment;
            if (warrantLinkFragment != null) {
                warrantLinkFragment.onDataChanged(this.quote, this.currentChild == warrantLinkFragment);
            }
        }
        QuoteDetailFragment quoteDetailFragment = this.quoteDetailFragment;
        if (quoteDetailFragment != null) {
            quoteDetailFragment.onDataChanged(this.quote, this.currentChild == quoteDetailFragment);
        }
        QuoteSnapFragment quoteSnapFragment = this.newsFragment;
        if (quoteSnapFragment != null) {
            quoteSnapFragment.onDataChanged(this.quoteCopy, this.currentChild == quoteSnapFragment);
        }
        AnalysisFragment analysisFragment = this.analysisFragment;
        if (analysisFragment != null) {
            analysisFragment.onDataChanged(this.quote, this.currentChild == analysisFragment);
        }
        WorkspaceFragment newsTabFragment = this.newsTabFragment;
        if (newsTabFragment != null) {
            Quote currentQuote = this.quote;
            newsTabFragment.onDataChanged(currentQuote != null ? currentQuote.code : null, this.currentChild == newsTabFragment);
        }
        WorkspaceFragment aiStockFragment = this.aiStockFragment;
        if (aiStockFragment != null) {
            Quote currentQuote = this.quote;
            aiStockFragment.onDataChanged(currentQuote != null ? currentQuote.code : null, this.currentChild == aiStockFragment);
        }
        // The fundamentals child gets a URL built with an https scheme, a fixed host and theme,
        // Lang and stockcode parameters.
        if (this.fundamentalFragment != null) {
            Quote currentQuote = this.quote;
            String normalizeSymbol = MarketHelper.normalizeSymbol(currentQuote != null ? currentQuote.code : null, Market.None, 4);
            AppSettings displaySettings = this.settings;
            Language language = displaySettings.language;
            Theme theme = displaySettings.theme;
            StringBuilder builder = new StringBuilder();
            if (!StringUtils.isEmpty("fundamental.example") && !StringUtils.isEmpty(normalizeSymbol)) {
                Locale locale = Locale.US;
                builder.append(String.format(locale, "%s://%s/?", "https", "fundamental.example"));
                // Theme ordinal 1 sends 2, and every other theme sends 1.
                builder.append(String.format(locale, "theme=%s", theme.ordinal() != 1 ? "1" : "2"));
                // Language ordinal 1 gives zh-HK, ordinal 2 gives zh-CN, and any other gives en.
                // For example, theme ordinal 0, language ordinal 2 and code X give the parameters
                // theme=1&Lang=zh-CN&stockcode=X.
                int ordinal = language.ordinal();
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        languageCode = "zh-CN";
                    }
                } else {
                    languageCode = "zh-HK";
                }
                builder.append(String.format(locale, "&Lang=%s", languageCode == null ? "en" : languageCode));
                builder.append(String.format(locale, "&stockcode=%s", normalizeSymbol));
            }
            // With no quote the normalized code is empty, and the child receives an empty string.
            this.fundamentalFragment.onDataChanged(builder.toString(), true);
        }
    }

    @Override
    public final void onEvent(DataSource dataSource, QuoteField quoteField) {
        // Changes to quote fields go to handleFieldUpdate. A change to the watch list's SymbolList
        // field updates the add button.
        super.onEvent(dataSource, quoteField);
        if (dataSource instanceof Quote) {
            handleFieldUpdate(quoteField, (Quote) dataSource);
        } else if (dataSource instanceof WatchList && quoteField == QuoteField.SymbolList) {
            refreshWatchListButton();
        }
    }

    /**
     * Dropping a different underlying quote sends a mode 5 request for its code. Passing the same
     * object only pushes it to the warrant child again.
     */
    public final void setPendingQuote(Quote quote) {
        Quote current = this.pendingQuote;
        if (current != quote) {
            if (current != null) {
                dispatchSymbolRequest(current.code, 5);
                this.pendingQuote = null;
            }
            if (quote != null) {
                this.pendingQuote = quote;
            }
        }
        Quote shown = this.quote;
        // Only a warrant or CBBC main quote passes its underlying quote on to the warrant child.
        if (shown != null && (shown.isWarrant() || this.quote.isCbbc())) {
            WarrantLinkFragment warrantLinkFragment = this.warrantFragment;
            if (warrantLinkFragment != null) {
                warrantLinkFragment.onDataChanged(this.pendingQuote, this.currentChild == warrantLinkFragment);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The connection's user id becomes pendingSymbol, which stock-info requests in
        // onSubscribed require.
        this.pendingSymbol = this.connection.userId;
        buildTabList();
        synchronized (this.markets) {
            if (this.markets.size() > 0) {
                this.markets.clear();
            }
            // The market list is replaced by the configured markets under its lock, which
            // toggleMarketList also takes.
            this.markets.addAll(AppSettings.getMarkets());
        }
        refreshTabLabels();
        refreshMarketState();
        // The local watch list profile is attached only once, while symbolList is null. Its
        // SymbolList field is observed so that the add button follows changes to the list.
        if (this.symbolList == null) {
            WatchList watchList = this.quoteCache.getProfile("LocalProfileID", 4, true);
            WatchList current = this.symbolList;
            if (current != watchList) {
                if (current != null) {
                    current.removeObserver(this);
                    this.symbolList = null;
                }
                if (watchList != null) {
                    this.symbolList = watchList;
                    watchList.addObserver(this, QuoteField.SymbolList);
                }
                refreshWatchListButton();
            }
        }
    }

    /**
     * Showing the list fills the selector with a label for each market, selects the current one
     * and opens the dialog below the view. Hiding it dismisses the dialog on the UI thread.
     */
    public final void toggleMarketList(final View view, boolean show) {
        if (show) {
            ArrayList names = new ArrayList<>();
            int selected;
            synchronized (this.markets) {
                selected = -1;
                for (int i = 0; i < this.markets.size(); i++) {
                    Market market = this.markets.get(i);
                    names.add(DisplayFormats.marketButtonLabel(market, false));
                    // selected stays -1 when selectedMarket is not in the list.
                    if (market == this.selectedMarket) {
                        selected = i;
                    }
                }
            }
            UCTextSelectView marketSelector = (UCTextSelectView) this.views.marketSelector;
            if (marketSelector != null) {
                marketSelector.setSelections(names);
                ((UCTextSelectView) this.views.marketSelector).setSelected(selected);
            }
            // Allows 40 units for each market plus 20, before scaling. For example, 3 markets give
            // 3 * 40 + 20 = 140.
            final int height = MarketHelper.toScaledPixels(this.markets.size() * 40 + 20);
            MarketHelper.runOnUi(new Runnable() {
                @Override
                public void run() {
                    AnchoredDialog dialog = (AnchoredDialog) views.marketDialog;
                    if (dialog != null) {
                        dialog.show(view, height);
                    }
                }
            });
        } else {
            MarketHelper.runOnUi(new Runnable() {
                @Override
                public void run() {
                    AnchoredDialog dialog = (AnchoredDialog) views.marketDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    public final void handleFieldUpdate(QuoteField quoteField, Quote quote) {
        // Ignores the None field and a null quote. Only field ordinals 189 and 341 have an effect.
        if (quoteField == QuoteField.None || quote == null) {
            return;
        }
        int ordinal = quoteField.ordinal();
        if (ordinal != 189) {
            // Field ordinal 341 changes the underlying symbol. In snapshot mode, or when the
            // symbol cannot be requested, the underlying becomes null, and setPendingQuote(null)
            // releases the current one.
            if (ordinal == 341) {
                String underlying;
                if (quote.underlyingSymbol != null) {
                    if (!AppSettings.isSnapshotMode() && MarketHelper.isRequestable(quote.underlyingSymbol)) {
                        underlying = quote.underlyingSymbol;
                    } else {
                        underlying = null;
                    }
                } else {
                    underlying = null;
                }
                String normalizeSymbol = MarketHelper.normalizeSymbol(underlying, Market.None, 2);
                if (!StringUtils.isEmpty(normalizeSymbol)) {
                    Quote pending = this.pendingQuote;
                    // An underlying already held is reused without a request. Otherwise its code
                    // is kept in pendingSymbol2 and requested with mode 5, and the answer arrives
                    // as level 4 in onSubscribed.
                    if (pending != null && normalizeSymbol.equals(pending.code)) {
                        setPendingQuote(this.pendingQuote);
                        this.pendingSymbol2 = null;
                    } else {
                        this.pendingSymbol2 = normalizeSymbol;
                        dispatchSymbolTextRaw(normalizeSymbol, 5);
                    }
                } else {
                    setPendingQuote(null);
                }
            }
        } else {
            // Field ordinal 189. For a special-exchange code, exchange ordinals 13 and 14 keep
            // their own market, and any other exchange is shown as Market.OME. The market button
            // and the add button are then refreshed.
            String code = quote.code;
            if (MarketHelper.isSpecialExchange(code)) {
                Market exchange = MarketHelper.getExchange(code);
                Market market = Market.OME;
                int exchangeOrdinal = exchange.ordinal();
                this.selectedMarket = exchangeOrdinal != 13 && exchangeOrdinal != 14 ? market : exchange;
            }
            refreshMarketState();
            refreshWatchListButton();
        }
    }

    @Override
    public final void onNavigateBack() {
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        OtpViewHolder holder = this.views;
        RelativeLayout melveTecContainer = holder.melveTecContainer;
        // The market list container is removed from the inflated layout because it is used as the
        // dialog's content below. An Android view can have only one parent.
        if (melveTecContainer != null) {
            ((ViewGroup) this.headerViews.c).removeView(melveTecContainer);
        }
        View btnSearch = (ImageButton) holder.btnSearch;
        if (btnSearch != null) {
            // Each button gets a QuoteClickListener with its own index, from 0 for search to 5 for
            // the market button.
            btnSearch.setOnClickListener(new QuoteClickListener(this, 0));
        }
        View btnBack = (ImageButton) holder.btnBack;
        if (btnBack != null) {
            btnBack.setOnClickListener(new QuoteClickListener(this, 1));
        }
        View btnTrade = (Button) holder.btnTrade;
        if (btnTrade != null) {
            btnTrade.setOnClickListener(new QuoteClickListener(this, 2));
        }
        View btnAdd = (ImageButton) holder.btnAdd;
        if (btnAdd != null) {
            btnAdd.setOnClickListener(new QuoteClickListener(this, 3));
        }
        View btnShare = (ImageButton) holder.btnShare;
        if (btnShare != null) {
            btnShare.setOnClickListener(new QuoteClickListener(this, 4));
        }
        View btnGreyMkt = (Button) holder.btnGreyMkt;
        if (btnGreyMkt != null) {
            btnGreyMkt.setOnClickListener(new QuoteClickListener(this, 5));
        }
        // Children are created only once, and each is wired to this fragment as controller or
        // listener. They are kept across view recreation, so their state survives onDestroyView.
        if (this.quoteDetailFragment == null) {
            QuoteDetailFragment quoteDetailFragment = new QuoteDetailFragment();
            this.quoteDetailFragment = quoteDetailFragment;
            quoteDetailFragment.controller = this;
            quoteDetailFragment.listener = this;
        }
        if (this.newsFragment == null) {
            QuoteSnapFragment quoteSnapFragment = new QuoteSnapFragment();
            this.newsFragment = quoteSnapFragment;
            quoteSnapFragment.controller = this;
            quoteSnapFragment.listener = this;
        }
        if (this.analysisFragment == null) {
            (this.analysisFragment = new AnalysisFragment()).listener = this;
        }
        WorkspaceFragment newsTabFragment = this.newsTabFragment;
        ChartMode compact = ChartMode.Compact;
        if (newsTabFragment == null) {
            (this.newsTabFragment = (WorkspaceFragment) this.application.netService.createFragment(OrderAction.News, compact, true)).controller = this;
        }
        if (this.aiStockFragment == null) {
            (this.aiStockFragment = (WorkspaceFragment) this.application.netService.createFragment(OrderAction.AI, ChartMode.NewsStock, true)).listener = this;
        }
        if (this.warrantFragment == null) {
            (this.warrantFragment = new WarrantLinkFragment()).controller = this;
        }
        if (this.fundamentalFragment == null) {
            this.fundamentalFragment = (WorkspaceFragment) this.application.netService.createFragment(OrderAction.Fundamental, compact, false);
        }
        if (this.communityFragment == null) {
            this.communityFragment = new MarketInfoFragment();
        }
        if (this.melveTecFragment == null) {
            EquityConfirmFragment orderConfirmFragment = new EquityConfirmFragment();
            this.melveTecFragment = orderConfirmFragment;
            orderConfirmFragment.controller = this;
            orderConfirmFragment.parentFragment = this;
        }
        Button tradeButton = (Button) holder.btnTrade;
        if (tradeButton != null) {
            // The trade and market buttons keep a minimum width of 100, scaled.
            StringUtils.setMinWidth(tradeButton, MarketHelper.appSettings.scale(100));
        }
        Button melveTecButton = (Button) holder.btnGreyMkt;
        if (melveTecButton != null) {
            StringUtils.setMinWidth(melveTecButton, MarketHelper.appSettings.scale(100));
        }
        UCTextSelectView tabSelector = (UCTextSelectView) holder.tabSelector;
        if (tabSelector != null) {
            // Both selectors report their choices to onItemSelected. The market selector is also
            // made clickable.
            tabSelector.mode = 4;
            tabSelector.selectListener = this;
        }
        UCTextSelectView marketSelector = (UCTextSelectView) holder.marketSelector;
        if (marketSelector != null) {
            marketSelector.clickable = true;
            marketSelector.mode = 5;
            marketSelector.selectListener = this;
        }
        // A dialog is created only when none exists, for example after onDestroyView cleared it,
        // and it always receives the detached container.
        if ((AnchoredDialog) holder.marketDialog == null) {
            holder.marketDialog = new AnchoredDialog(this.activity);
        }
        ((AnchoredDialog) holder.marketDialog).setContentView(holder.melveTecContainer);
    }

    public final void refreshFields() {
        // Animations are off while the observed fields are replayed, so the refresh is applied
        // without animation.
        this.animationsEnabled = false;
        Quote quote = this.quote;
        if (quote == null) {
            // With no quote, a placeholder Quote(null) is replayed so that the field handlers
            // still reset their views.
            quote = new Quote(null);
        }
        synchronized (this.symbolFields) {
            for (QuoteField quoteField : this.symbolFields) {
                handleFieldUpdate(quoteField, quote);
            }
        }
        MarketHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                // Animations are turned back on from a UI-thread runnable.
                animationsEnabled = true;
            }
        });
    }

    /**
     * Special-exchange mode applies when marketCode is set, or when the current quote's code is
     * special-exchange. In that mode the market button is shown with the selected market's label
     * and the trade button is disabled. Otherwise the market button is gone and trading is
     * enabled.
     */
    public final void refreshMarketState() {
        final boolean isSpecialExchange;
        if (StringUtils.isEmpty(this.marketCode)) {
            Quote quote = this.quote;
            isSpecialExchange = quote != null && MarketHelper.isSpecialExchange(quote.code);
        } else {
            isSpecialExchange = true;
        }
        AppSettings displaySettings = MarketHelper.appSettings;
        final int leftPadding = displaySettings.scale(20);
        final int rightPadding = displaySettings.scale(20);
        final String marketName = DisplayFormats.marketButtonLabel(this.selectedMarket, false);
        MarketHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                Button button = (Button) views.btnGreyMkt;
                if (button != null) {
                    button.setText(marketName);
                    button.setPadding(leftPadding, 0, rightPadding, 0);
                    button.setVisibility(isSpecialExchange ? View.VISIBLE : View.GONE);
                }
            }
        });
        MarketHelper.runOnUi(new Runnable() {
            @Override
            public void run() {
                Button button = (Button) views.btnTrade;
                if (button != null) {
                    button.setEnabled(!isSpecialExchange);
                }
            }
        });
    }

    /**
     * Labels are built under the tabs lock. The selected index is captured at the same time, so
     * the label list and the selection posted to the UI thread match.
     */
    public final void refreshTabLabels() {
        final ArrayList labels = new ArrayList<>();
        synchronized (this.tabs) {
            // indexOf is -1 when the selected tab is no longer in the list.
            final int indexOf = this.tabs.indexOf(this.selectedTab);
            int textId = 0;
            for (AccountAction accountAction : this.tabs) {
                switch (accountAction.ordinal()) {
                    case 14:
                        textId = StringIds.TT_NEWS;
                        break;
                    case 28:
                        textId = StringIds.TT_QUOTE;
                        break;
                    case 30:
                        textId = StringIds.TT_TLOG;
                        break;
                    case 31:
                        textId = StringIds.TT_QUOTE;
                        break;
                    case 66:
                        textId = StringIds.TT_WARRANT;
                        break;
                    case 67:
                        textId = StringIds.TT_FUNDAMENTAL;
                        break;
                    case 68:
                        textId = StringIds.TT_COMMUNITY;
                        break;
                    case 76:
                        textId = StringIds.TT_MENU_AINEWS;
                        break;
                    default:
                        break;
                }
                // An entry with no text id is shown as "-".
                labels.add(textId != 0 ? MarketHelper.getString(textId) : "-");
            }
            MarketHelper.runOnUi(new Runnable() {
                @Override
                public void run() {
                    UCTextSelectView tabSelector = (UCTextSelectView) views.tabSelector;
                    if (tabSelector != null) {
                        tabSelector.setSelections(labels);
                        tabSelector.setSelected(indexOf);
                    }
                }
            });
        }
    }
}
