/*
 * Runs a quote screen: a header, a side menu and a ViewPager2 of summary, detail and analysis
 * pages, plus a chart fragment kept outside the pager. A symbol from search, events or menus goes
 * through openSymbol, which stores it in pendingText and dispatches a request. onSubscribed
 * matches the reply against pendingText, loads the Quote from the cache and hands it to
 * setCurrentQuote, which re-registers field listeners and pushes the quote into every child page.
 * Field events from the quote come back through onEvent into applyField, which refreshes header
 * labels and tracks a second ticket quote for the underlying. Where a broker is available for the
 * market, ticks are paged backward through requestChunk and history through requestHistory, and
 * setLoadProgress drives the progress bar.
 */
package app.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;

import app.chart.ChartFragment;
import app.common.ArrayUtils;
import app.sync.ModuleRegistry;
import app.base.AdapterRunnable;
import app.base.DataSource;
import app.base.ItemAdapter;
import app.base.UiUpdateRunnable;
import app.config.AlertDialogs;
import app.event.EquityEvent;
import app.event.Event;
import app.lang.Language;
import app.banner.ItemListener;
import app.model.Entity;
import app.model.ListHolder;
import app.model2.Quote;
import app.watchlist.WatchList;
import app.ui.dispatch.PageChangeCallback;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.net.session.DispatchTimerTask;
import app.store.AppSettings;
import app.store.QuoteCache;
import app.store.TradeState;
import app.tasks.ColorRunnable;
import app.text.StringUtils;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.Market;
import app.types.OrderAction;
import app.types.Period;
import app.types.QuoteField;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.MarketHelper;
import app.util.StyleType;
import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;
import app.stocksearch.StockSelectListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

public class QuoteFragment extends WorkspaceFragment implements ItemListener, ScreenActions, StockSelectListener {
    /**
     * Each view found in onCreateView is stored under a position-style name and cast back when
     * used: rightEdge holds the ViewPager2 and leftEdge the UCMenuView. bottomEdge is reused after
     * onViewCreated to hold the page change callback.
     */
    public final ShapeModelBuilder views = new ShapeModelBuilder();
    public ItemAdapter pagerAdapter = null;
    /**
     * Page list handed to the pager adapter, guarded by synchronizing on the list itself. When
     * onViewCreated builds all three pages in one pass, the summary page sits at index 0, the
     * detail page at 1 and the analysis page at 2.
     */
    public final ArrayList pages = new ArrayList<>();
    public SummaryFragment bottomEdge;
    public QuoteDetailFragment topRightSize;
    public AnalysisFragment bottomRightSize;
    /**
     * Fields watched on the current quote, refilled by initFields each time a quote is set;
     * underlyingFields plays the same role for ticketQuote.
     */
    public final ArrayList quoteFields = new ArrayList<>();
    public final ArrayList underlyingFields = new ArrayList<>();
    public WatchList watchList = null;
    public ChartFragment topEdge;
    public Quote quote = null;
    public Quote ticketQuote = null;
    /**
     * chunkEnd takes quote.firstTick at each chunk request. lastChunkStart holds the start of the
     * last chunk sent, and Integer.MIN_VALUE means none has been sent, which lets the first
     * request through the guard in requestChunk.
     */
    public int chunkEnd = 1;
    public int lastChunkStart = Integer.MIN_VALUE;
    /**
     * Index of the selected pager page. onResume uses it whenever it is above -1, and updateMenu
     * marks QuoteTlog as selected when it is 2.
     */
    public int pageType = 0;
    /**
     * Counts re-requests of incomplete history replies. onSubscribed stops retrying at 5, and a
     * new quote or loadPeriod resets it to 0.
     */
    public int retryCount = 0;
    public Timer refreshTimer = null;
    public static final int NO_FLAG;

    static {
        NO_FLAG = 0;
    }

    {
        // The instance initializer runs before the constructor body, so both field lists are
        // filled before any lifecycle callback can read them.
        mainType = OrderAction.Quote;
        isReady = true;
        initFields();
        initWatchlist();
    }

    public QuoteFragment() {
    }


    /****************** Override Methods ********************/
    @Override
    public final void onViewCreated(View view, Bundle arg1) {
        super.onViewCreated(view, arg1);
        // The buttons get ClickHandler kinds 0, 1 and 2. Each is found by id in onCreateView and
        // may be missing from the layout, hence the null checks.
        CustImageButton titleRightCornerButton = (CustImageButton) views.bottomRightCorner;
        if (titleRightCornerButton != null) {
            titleRightCornerButton.setOnClickListener(new ClickHandler(this, 0));
        }
        CustImageButton titleLeftCornerButton = (CustImageButton) views.bottomLeftCorner;
        if (titleLeftCornerButton != null) {
            titleLeftCornerButton.setOnClickListener(new ClickHandler(this, 1));
        }
        Button topLeftSize = (Button) views.topLeftSize;
        if (topLeftSize != null) {
            topLeftSize.setOnClickListener(new ClickHandler(this, 2));
        }

        // Child fragments are created only while null, so a fragment that survives a view rebuild
        // is reused. The chart comes from netService and is never added to pages. keepRegistered
        // and controller tie each child back to this fragment.
        if (topEdge == null) {
            topEdge = (ChartFragment) application.netService.createFragment(OrderAction.Chart, ChartMode.None, false);
            topEdge.keepRegistered = true;
            topEdge.controller = this;
        }
        if (bottomEdge == null) {
            bottomEdge = new SummaryFragment();
            bottomEdge.keepRegistered = true;
            bottomEdge.controller = this;
            bottomEdge.callback = this;
            // addPage with FALSE appends without clearing, so the order of these three blocks
            // fixes the page indices. onDestroyView nulls all three and clears pages, so a rebuilt
            // view gets the same order again.
            addPage(bottomEdge, Boolean.FALSE);
        }
        if (topRightSize == null) {
            topRightSize = new QuoteDetailFragment();
            topRightSize.keepRegistered = true;
            topRightSize.controller = this;
            addPage(topRightSize, Boolean.FALSE);
        }
        if (bottomRightSize == null) {
            bottomRightSize = new AnalysisFragment();
            bottomRightSize.keepRegistered = true;
            bottomRightSize.controller = this;
            addPage(bottomRightSize, Boolean.FALSE);
        }
        ViewPager2 pager = (ViewPager2) views.rightEdge;
        if (pager != null) {
            // Disabling saved state stops the pager from restoring its own state, because the page
            // list is rebuilt each time the view is created.
            pager.setSaveEnabled(false);
            androidx.viewpager2.adapter.a_2 pagerChangeCallback = new androidx.viewpager2.adapter.a_2(10, this);
            // The callback is stored so onDestroyView can unregister this exact instance.
            views.bottomEdge = pagerChangeCallback;
            ((ViewPager2) views.rightEdge).registerOnPageChangeCallback(pagerChangeCallback);
            pagerAdapter = new ItemAdapter(Y0(), pages, getLifecycle());
            ((ViewPager2) views.rightEdge).setAdapter(pagerAdapter);
        }
        UCMenuView menuItems = (UCMenuView) views.leftEdge;
        if (menuItems != null) {
            menuItems.listener = this;
        }
        // The progress bar starts hidden. The CurrOrientation registration lets onEvent pass
        // orientation changes to onTabChanged, and onDestroyView removes it again.
        setLoadProgress(0);
        QuoteField field = QuoteField.CurrOrientation;
        settings.register(this, field);
    }

    @Override
    public final void onResume() {
        super.onResume();
        int fragType;
        // A negative pageType falls back to subType: ordinal 22 selects page 1, ordinal 24 selects
        // page 2, and any other ordinal selects page 0.
        if (pageType > -1) {
            fragType = pageType;
        } else {
            switch (subType.ordinal()) {
                case 22:
                    fragType = 1;
                    break;
                case 24:
                    fragType = 2;
                    break;
                default:
                    fragType = 0;
            }
        }

        // headerViews.c is the root view saved in onCreateView. Posting to it defers the colour
        // update until the view can run it.
        ViewGroup titleContainer = (ViewGroup) headerViews.c;
        titleContainer.post(new ColorRunnable(fragType, 8, this));

        String symbol = null;
        // A pending symbol wins over the held quote. The quote is dropped first so the pending
        // symbol gets loaded instead of the old one.
        if (StringUtils.isEmpty(this.pendingText)) {
            if (quote != null) {
                symbol = quote.symbol;
            }
        } else {
            symbol = pendingText;
            setCurrentQuote(null);
        }
        if (watchList == null) {
            // A fresh watch list is fetched on each resume because onPause removes the listener
            // and nulls the field.
            watchList = quoteCache.getProfile("LocalProfileID", 4, true);
            watchList.register(this, QuoteField.SymbolList);
        }

        String finalSymbol = symbol;
        Date startDate = quote != null ? quote.queryTime : null;
        connection.setLastQueryTime(startDate);
        // With the core ready and a quote held, a clone replaces the quote. setCurrentQuote
        // detaches the old instance and, if pendingCode was set, resends it with code 2 and clears
        // it, and then pendingCode is set to the symbol. Otherwise a task carrying the symbol is
        // posted after 300 ms.
        if (isCoreReady() && quote != null) {
            setCurrentQuote((Quote) quote.clone());
            pendingCode = quote.symbol;
        } else {
            ((ViewGroup) headerViews.c).postDelayed(new androidx.activity.q_2(this, 29, finalSymbol), 300L);
        }
    }

    @Override
    public final void onPause() {
        // Passing -1 as the new index sends null only to the page at pageType, so it drops the
        // quote while the screen is paused.
        updatePageSelection(this.pageType, -1);
        if (watchList != null) {
            watchList.removeListener(this);
            watchList = null;
        }
        // When the core is not ready, a held pendingCode is resent once with code 2 and cleared,
        // and the ticket quote is released; setTicketQuote(null) dispatches its symbol with code
        // 5.
        if (!isCoreReady()) {
            if (!StringUtils.isEmpty(this.pendingCode)) {
                dispatchSymbolRequest(this.pendingCode, 2);
                this.pendingCode = null;
            }
            setTicketQuote(null);
        }
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        QuoteField field = QuoteField.CurrOrientation;
        settings.unregister(this, field);
        // Teardown mirrors onViewCreated: adapter items are emptied, the stored callback is
        // unregistered, pages is cleared and the three page references are nulled so the next
        // onViewCreated rebuilds them in order. topEdge is kept here and is only released in
        // finalize.
        if (pagerAdapter != null) {
            pagerAdapter.setItems(null);
            pagerAdapter = null;
        }
        if (views.rightEdge != null) {
            ViewPager2 pager = (ViewPager2) views.rightEdge;
            PageChangeCallback pagerChangeCallback = (PageChangeCallback) views.bottomEdge;
            pager.unregisterOnPageChangeCallback(pagerChangeCallback);
            views.bottomEdge = null;
            ((ViewPager2) views.rightEdge).removeAllViews();
        }
        synchronized (pages) {
            if (pages.size() > 0) {
                pages.clear();
            }
        }
        if (bottomEdge != null) {
            bottomEdge = null;
        }
        if (topRightSize != null) {
            topRightSize = null;
        }
        if (bottomRightSize != null) {
            bottomRightSize = null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup parent, Bundle paramBundle) {
        View view = paramLayoutInflater.inflate(LayoutIds.quote_root_view_ctrl, parent, false);
        // The root is kept in headerViews.c so onResume and onTabChanged can post runnables to it.
        headerViews.c = (ViewGroup) view;
        ShapeModelBuilder viewcontainer = views;
        viewcontainer.topLeftCorner = (ImageView) view.findViewById(ViewIds.imgTitleTop);
        viewcontainer.topRightCorner = (RelativeLayout) view.findViewById(ViewIds.viewTitle);
        viewcontainer.bottomRightCorner = (CustImageButton) view.findViewById(ViewIds.btnBack);
        viewcontainer.bottomLeftCorner = (CustImageButton) view.findViewById(ViewIds.btnSearch);
        viewcontainer.topLeftSize = (Button) view.findViewById(ViewIds.btnUdrly);
        viewcontainer.bottomLeftSize = (TextView) view.findViewById(ViewIds.lbl_Exchg);
        viewcontainer.topRightSize = (TextView) view.findViewById(ViewIds.lbl_Name);
        viewcontainer.bottomRightSize = (TextView) view.findViewById(ViewIds.lbl_Symbol);
        viewcontainer.rightEdge = (ViewPager2) view.findViewById(ViewIds.view_CompContent);
        viewcontainer.topEdge = (ProgressBar) view.findViewById(ViewIds.progressBar);
        viewcontainer.leftEdge = (UCMenuView) view.findViewById(ViewIds.choiceView);
        return view;
    }

    @Override
    public final void onReadyChanged() {
        UCMenuView menusView = (UCMenuView) views.leftEdge;
        if (menusView != null) {
            menusView.onLayoutReady();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onLayoutChanged(Language paramLanguage) {
        updateTitleWidth();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onScreenChanged(WorkspaceFragment page) {
        AppSettings settings;
        // Showing the chart page sets the orientation setting to 1. The notification fires only on
        // an actual change, and onEvent then calls onTabChanged(1).
        if (page == topEdge) {
            settings = this.settings;
            if (settings.orientation != 1) {
                settings.orientation = 1;
                settings.notifyChanged(QuoteField.CurrOrientation);
            }
        }
    }

    @Override
    public final void onItemSelected(AccountAction action) {
        // bool is true only when the current quote has a non-empty symbol. Ordinals 1, 28, 30 and
        // 47 return early. Ordinals 48, 49 and any other ordinal fall through to the
        // missing-symbol notice when bool is false.
        boolean bool = false;
        String str = null;
        if (quote != null) {
            str = quote.symbol;
        }
        if (!StringUtils.isEmpty(str)) {
            bool = true;
        }
        switch (action.ordinal()) {
            case 1:
                routeWithDefaults(action, null);
                return;
            case 28:
                MarketHelper.runOnUi(new PagerUpdateRunnable(this, 0, true));
                return;
            case 30:
                MarketHelper.runOnUi(new PagerUpdateRunnable(this, 2, true));
                return;
            case 47: {
                String symbol = null;
                if (quote != null) {
                    symbol = quote.symbol;
                }
                requestEquityTicket(symbol, Double.NaN);
                return;
            }
            case 48:
                if (bool) {
                    if ((this.watchList != null) && (this.quote != null)) {
                        String code = this.quote.symbol;

                        if (!StringUtils.isEmpty(code)) {
                            int size = this.watchList.symbols.size();
                            // Nothing is added once the list holds the row limit or more; for
                            // example, with a limit of 20 and 20 symbols the full-list message is
                            // shown.
                            if (size >= ModuleRegistry.getRowLimit()) {
                                AlertDialogs.showMessage(null, MarketHelper.getString(StringIds.MSG_WL_EQUITY_FULL));
                            } else {
                                // Flag 4 normalizes the code the same way updateMenu does before
                                // containsSymbol, so add, remove and the menu state all compare
                                // the same form.
                                code = MarketHelper.normalizeSymbol(code, Market.None, 4);
                                this.watchList.addSymbol(code);
                                dispatchInfoRequest(this.watchList);
                            }
                        }
                    }
                    this.updateMenu();
                }
                break;
            case 49:
                if (bool) {
                    if ((this.watchList != null) && (this.quote != null)) {
                        String code = MarketHelper.normalizeSymbol(this.quote.symbol, Market.None, 4);
                        this.watchList.removeSymbol(code, false);
                        dispatchInfoRequest(this.watchList);
                    }
                    this.updateMenu();
                }
                break;
            default:
                break;
        }
        if (!bool) {
            AlertDialogs.showNotice(MarketHelper.getString(StringIds.MSG_MISSING_SYMBOL));
        }
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);
        // Quote events update the header, SymbolList changes on the watch list rebuild the menu,
        // and CurrOrientation on AppSettings switches orientation. Every other event is only
        // passed to the superclass.
        if (source instanceof Quote) {
            applyField(field, (Quote) source);
        } else {
            if (source instanceof WatchList) {
                if (!field.equals(QuoteField.SymbolList)) {
                    return;
                }
                updateMenu();
            } else {
                if ((source instanceof AppSettings) && (field == QuoteField.CurrOrientation)) {
                    int type = ((AppSettings) source).orientation;
                    onTabChanged(type);
                    return;
                }
            }
        }
    }

    @Override
    public final void onDataReceived(Object paramObject) {
        // Passing false only stores a string in pendingText; onResume loads it later.
        onDataChanged(paramObject, false);
    }

    /** A code picked in the stock search this page opened (ClickHandler kind 1) opens its quote. */
    @Override
    public final void onStockChosen(String symbol) {
        onDataChanged(symbol, true);
    }

    @Override
    public final void onDataChanged(Object paramObject, boolean paramBoolean) {
        String str = null;
        if (paramObject == null) {
            return;
        }
        // A string always becomes pendingText. It opens at once only when paramBoolean is true and
        // i1() holds, and then openSymbol skips it if it matches the current quote. Non-string
        // objects are ignored.
        if (paramObject instanceof String) {
            str = (String) paramObject;
            this.pendingText = str;
            if (paramBoolean) {
                if (i1()) {
                    openSymbol(str, false);
                    return;
                }
            }
        }
    }

    @Override
    public final void onDetailShown(AccountAction paramAccountAction, Event paramEvent) {
        // Ordinal 2 sets orientation 2, which reaches onTabChanged(2) through onEvent. Ordinal 28
        // opens a string payload. Ordinal 35 opens a ticket at the EquityEvent price.
        switch (paramAccountAction.ordinal()) {
            case 2: {
                AppSettings settings = this.settings;
                if (settings.orientation != 2) {
                    settings.orientation = 2;
                    settings.notifyChanged(QuoteField.CurrOrientation);
                }
                break;
            }
            case 28:
                if (paramEvent != null) {
                    Object obj = paramEvent.payload;
                    if ((obj != null) && ((obj instanceof String))) {
                        openSymbol(((String) obj), false);
                    }
                }
                break;
            case 35:
                if ((paramEvent != null) && (paramEvent.payload instanceof EquityEvent)) {
                    EquityEvent localEquityEvent = (EquityEvent) paramEvent.payload;
                    requestEquityTicket(quote != null ? quote.symbol : null, localEquityEvent.price);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onScrollToEnd() {
    }

    @Override
    public final void finalize()
            throws Throwable {
        super.finalize();
        // Clearing controller stops the chart from calling back into this fragment.
        if (topEdge != null) {
            topEdge.controller = null;
            topEdge = null;
        }
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onStateChanged(Theme paramLanguage) {
        super.onStateChanged(paramLanguage);
    }

    @Override
    public final void onEditCancelled() {
    }

    /******************* Local Methods *********************/
    public final void addPage(WorkspaceFragment page, Boolean paramBoolean) {
        synchronized (pages) {
            // TRUE clears the list first, so the new page becomes the only one, at index 0.
            if ((paramBoolean.booleanValue()) && (pages.size() > 0)) {
                pages.clear();
            }
            pages.add(page);
        }
    }

    public final void initFields() {
        synchronized (quoteFields) {
            if (quoteFields.size() > 0) {
                quoteFields.clear();
            }
            quoteFields.add(QuoteField.Symbol);
            quoteFields.add(QuoteField.LongName);
            quoteFields.add(QuoteField.UdrlySymbol);
        }
    }

    public final void initWatchlist() {
        synchronized (underlyingFields) {
            if (underlyingFields.size() > 0) {
                underlyingFields.clear();
            }
            underlyingFields.add(QuoteField.Symbol);
        }
    }

    public final void setCurrentQuote(Quote paramQuote) {
        // The old quote stops notifying this fragment first. Any held pendingCode is resent once
        // with code 2 and then cleared.
        if (quote != null) {
            quote.removeListener(this);
            quote = null;
            if (!StringUtils.isEmpty(pendingCode)) {
                dispatchSymbolRequest(pendingCode, 2);
                pendingCode = null;
            }
        }
        if (paramQuote != null) {
            quote = paramQuote;
            // The field list is rebuilt before registering, so the new quote is watched for
            // exactly Symbol, LongName and UdrlySymbol.
            initFields();
            quote.registerFields(this, quoteFields);
        }
        // Every existing child receives the new quote, or null when the quote was cleared, so none
        // keeps showing the old symbol.
        if (topEdge != null) {
            topEdge.onDataChanged(quote, true);
        }
        if (bottomRightSize != null) {
            bottomRightSize.onDataChanged(quote, true);
        }
        if (topRightSize != null) {
            topRightSize.onDataChanged(quote, true);
        }
        if (bottomEdge != null) {
            bottomEdge.onDataChanged(quote, true);
        }
        refreshFields();
        updateMenu();
        updatePager();
    }

    public final void setTicketQuote(Quote paramQuote) {
        // The old ticket quote stops notifying this fragment and its symbol is dispatched with
        // code 5 before the field is cleared.
        if (ticketQuote != null) {
            ticketQuote.removeListener(this);
            dispatchSymbolRequest(ticketQuote.symbol, 5);
            ticketQuote = null;
        }
        if (paramQuote != null) {
            ticketQuote = paramQuote;
            initWatchlist();
            ticketQuote.registerFields(this, underlyingFields);
        }
        animationsEnabled = false;
        if (ticketQuote == null) {
            new Quote(null);
        }
        synchronized (underlyingFields) {
            for (QuoteField field : (ArrayList<QuoteField>) underlyingFields) {
                if (field.equals(QuoteField.None)) {
                    continue;
                }
                field.ordinal();
            }
        }
        // FlagRunnable kind 1 is posted to the UI thread after the ticket quote changes.
        MarketHelper.runOnUi(new FlagRunnable(this, 1));
    }

    public final void refreshFields() {
        Quote quote = this.quote;
        animationsEnabled = false;
        // applyField returns at once on a null quote, so a placeholder Quote(null) lets every
        // field branch still run when no quote is held.
        if (quote == null) quote = new Quote(null);
        synchronized (quoteFields) {
            for (QuoteField field : (ArrayList<QuoteField>) quoteFields) {
                applyField(field, quote);
            }
        }
        MarketHelper.runOnUi(new FlagRunnable(this, 0));
    }

    public final void applyField(QuoteField field, Quote paramQuote) {
        if (field.equals(QuoteField.None)) return;
        if (paramQuote == null) return;
        String symbol = paramQuote.symbol;
        TradeState connection = this.connection;
        ShapeModelBuilder views = this.views;
        switch (field.ordinal()) {
            default:
                break;
            // Ordinal 341 tracks the underlying. Trading is enabled only in streaming mode when
            // the underlying is requestable. Enabled with a ticket quote on the same underlying:
            // nothing is released or requested. Enabled with no ticket quote or a different one:
            // the ticket is released and the underlying is requested with code 5. Disabled: the
            // ticket is released and nothing is requested.
            case 341:
                String symbol2 = MarketHelper.normalizeSymbol(paramQuote.underlyingSymbol, Market.None, 2);
                boolean enableTrade;
                boolean loadTicket;
                if (ModuleRegistry.isStreamingMode()) {
                    enableTrade = MarketHelper.isRequestable(symbol2);
                } else {
                    enableTrade = false;
                }

                boolean loadQuote;
                if (enableTrade) {
                    if (ticketQuote != null) {
                        if (MarketHelper.isSameSecurity(symbol2, ticketQuote.underlyingSymbol)) {
                            loadTicket = false;
                        } else {
                            loadTicket = true;
                        }
                    } else {
                        loadTicket = true;
                    }
                    loadQuote = loadTicket;
                } else {
                    loadTicket = true;
                    loadQuote = false;
                }

                if (loadTicket) {
                    setTicketQuote(null);
                }
                if (loadQuote) {
                    dispatchSymbolTextRaw(paramQuote.underlyingSymbol, 5);
                }
                // UiUpdateRunnable kind 23 carries the enableTrade result to the UI thread.
                MarketHelper.runOnUi(new UiUpdateRunnable(this, enableTrade, 23));
                break;
            case 193:
                // The name follows the language setting. If the quote has no name, the connection
                // supplies a display name for the symbol.
                String str2 = paramQuote.getName(settings.language);
                if (StringUtils.isEmpty(str2)) {
                    str2 = connection.getStockDisplayName(symbol, settings.language, true);
                }
                postTextUpdate((TextView) views.topRightSize, str2);
                break;
            case 189: {
                // The market is derived from the symbol. It sets both the formatted code shown in
                // the symbol label and the styled exchange label.
                Market market = MarketHelper.getExchange(symbol);
                String code = connection.resolveAlias(symbol);
                code = DisplayFormats.formatStockCode(code, market);
                postTextUpdate((TextView) views.bottomRightSize, code);
                code = DisplayFormats.marketButtonLabel(market, false);
                postTextWithStatus((TextView) views.bottomLeftSize, code, StyleType.Exchange, market);
            }
            break;
        }
    }

    public final void updatePager() {
        if (pagerAdapter != null) {
            Quote paramQuote = this.quote;
            Market market = paramQuote != null ? MarketHelper.getExchange(paramQuote.symbol) : Market.None;
            // When a broker is available, the analysis page is put back at index 2 if it is
            // absent, which needs at least two items already in the adapter, and the adapter is
            // then refreshed on the UI thread. Otherwise the page is removed, and a pageType
            // beyond the page count switches the pager back to page 0.
            if (ModuleRegistry.isBrokerAvailable(market)) {
                ItemAdapter adapter = pagerAdapter;
                AnalysisFragment page = bottomRightSize;
                if (page != null) {
                    boolean added;
                    synchronized (adapter.items) {
                        if (!adapter.items.contains(page)) {
                            adapter.items.add(2, page);
                            added = true;
                        } else {
                            added = false;
                        }
                    }
                    if (added) {
                        MarketHelper.runOnUi(new AdapterRunnable(adapter, 0));
                    }
                }
            } else {
                pagerAdapter.removeItem(bottomRightSize);
                if (pageType >= pages.size()) {
                    MarketHelper.runOnUi(new PagerUpdateRunnable(this, 0, false));
                    return;
                }
            }
        }
    }

    @Override
    public final void onTradeUpdate() {
        String title = null;
        // In streaming mode with a quote, the symbol is only kept in pendingCode for
        // onRefreshRequest to resend. Otherwise it is reopened with force set, which bypasses the
        // same-security check; a null symbol makes openSymbol return without doing anything.
        if ((ModuleRegistry.isStreamingMode()) && (quote != null)) {
            pendingCode = quote.symbol;
        } else {
            if (quote != null) {
                title = quote.symbol;
            }
            openSymbol(title, true);
        }
        if (bottomEdge != null) {
            bottomEdge.reload();
        }
        if (topEdge != null) {
            topEdge.reloadChart();
        }
        updateMenu();
        updatePager();
    }

    @Override
    public final void onCashUpdate() {
        // With pendingCode cleared, a later failed lookup in onSubscribed clears the view.
        pendingCode = null;
    }

    @Override
    public final void onRefreshRequest() {
        // Nothing is resent while trading is disconnected.
        if (!isTradeConnected()) return;
        if ((ModuleRegistry.isStreamingMode()) && (!StringUtils.isEmpty(pendingCode))) {
            // Copying pendingCode into pendingText lets onSubscribed accept the reply.
            pendingText = pendingCode;
            dispatchSymbolTextRaw(pendingText, 2);
        }
    }

    public final void updateMenu() {
        // With no quote, str stays null and is passed to containsSymbol as it is.
        String str = null;
        if (quote != null) {
            str = MarketHelper.normalizeSymbol(quote.symbol, Market.None, 4);
        }
        boolean bool = false;
        if (watchList != null) {
            bool = watchList.containsSymbol(str);
        }

        // The menu always holds Main, WLAdd or WLRemove, and QuoteL1, plus Trade on the paid tier
        // and QuoteTlog where a broker is available. For example, on an unpaid tier with no broker
        // and the symbol already listed, the menu is Main, WLRemove, QuoteL1.
        ArrayList menus = new ArrayList();
        menus.add(AccountAction.Main);
        menus.add((bool) ? AccountAction.WLRemove : AccountAction.WLAdd);
        if (ModuleRegistry.isPaidTier()) {
            menus.add(AccountAction.Trade);
        }
        menus.add(AccountAction.QuoteL1);

        Quote paramQuote = this.quote;
        Market paramMarket = paramQuote != null ? MarketHelper.getExchange(paramQuote.symbol) : Market.None;
        if (ModuleRegistry.isBrokerAvailable(paramMarket)) {
            menus.add(AccountAction.QuoteTlog);
        }
        AccountAction selectedItem = (pageType == 2) ? AccountAction.QuoteTlog : AccountAction.QuoteL1;
        UCMenuView menusView = (UCMenuView) views.leftEdge;
        if (menusView != null) {
            menusView.setMenus(menus, selectedItem);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onSubscribed(Entity paramEntity) {
        Date queryTime;
        // The ordinal of the entity level selects how the reply is handled; other ordinals are
        // ignored.
        int id = ArrayUtils.ordinalOf(paramEntity.level);
        QuoteCache quoteCache = this.quoteStore;
        switch (id) {
            case 4:
                // The ticket is loaded only when the reply matches the current quote's underlying,
                // so late replies for an earlier underlying are dropped.
                if (quote != null) {
                    if (MarketHelper.isSameSecurity(paramEntity.text, quote.underlyingSymbol)) {
                        Quote ticket = quoteCache.getQuote(paramEntity.text, false);
                        setTicketQuote(ticket);
                    }
                }
                break;
            case 1:
                // Only a reply for the symbol in pendingText is handled, so a reply for an earlier
                // request is ignored.
                if (MarketHelper.isSameSecurity(paramEntity.text, pendingText)) {
                    if (paramEntity.active) {
                        this.retryCount = 0;
                        // A clone is used when the core is ready. The query time takes the entity
                        // date, or now if it has none, and the QueryTime notification fires only
                        // when the time actually changes.
                        Quote loaded = quoteCache.getQuote(paramEntity.text, true);
                        if (isCoreReady()) {
                            loaded = (Quote) loaded.clone();
                        }
                        queryTime = paramEntity.date;
                        if (queryTime == null) {
                            queryTime = StringUtils.now();
                        }
                        if (!loaded.queryTime.equals(queryTime)) {
                            loaded.queryTime.setTime(queryTime.getTime());
                            loaded.notifyChanged(QuoteField.QueryTime);
                        }
                        setCurrentQuote(loaded);
                        // pendingCode keeps the loaded symbol so onPause, setCurrentQuote and
                        // onRefreshRequest can resend it.
                        this.pendingCode = (this.quote != null ? paramEntity.text : null);
                        // Resetting lastChunkStart lets requestChunk start paging ticks for the
                        // new quote from the newest end.
                        lastChunkStart = Integer.MIN_VALUE;
                        requestChunk();
                    } else {
                        if (!paramEntity.silent) {
                            AlertDialogs.showInvalidSymbol(paramEntity.text);
                        }
                        // A failed lookup clears the view only when no symbol is held in
                        // pendingCode; otherwise the previous quote stays.
                        if (StringUtils.isEmpty(this.pendingCode)) {
                            setCurrentQuote(null);
                        }
                    }
                    // pendingText is cleared and the overlay hidden whether the lookup succeeded
                    // or failed.
                    pendingText = null;
                    setOverlayShown(false);
                    if (paramEntity.date != null) {
                        connection.setLastQueryTime(paramEntity.date);
                    }
                }
                break;
            case 14:
                // Chunk replies for any symbol other than the current quote are dropped.
                if (quote == null || !MarketHelper.isSameSecurity(paramEntity.text, quote.symbol)) return;
                // An active or incomplete reply asks for the next chunk. Setting lastChunkStart to
                // firstTick after an incomplete reply lets the next begin pass the guard in
                // requestChunk, because begin is below firstTick. An inactive reply hides the
                // progress bar.
                if ((paramEntity.active) || paramEntity.incomplete) {
                    if (paramEntity.incomplete) {
                        lastChunkStart = quote.firstTick;
                    }
                    requestChunk();
                } else {
                    setLoadProgress(0);
                }
                break;
            case 16:
            case 17:
                if (quote == null || !MarketHelper.isSameSecurity(paramEntity.text, quote.symbol)) return;
                if (paramEntity.active) {
                    // An incomplete reply is retried up to 5 times and returns early while a retry
                    // is sent, so the progress bar stays visible. After the fifth retry the data
                    // is posted as it is. A retry that cannot be sent only hides the progress bar.
                    if ((paramEntity.incomplete) && (retryCount < 5)) {
                        retryCount += 1;
                        if ((isTradeConnected()) && (requestHistory(((ListHolder) paramEntity).mode))) {
                            return;
                        }
                    } else {
                        MarketHelper.runOnUi(new UiUpdateTask(this, 0, paramEntity));
                    }
                }
                setLoadProgress(0);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onTabChanged(int paramInt) {
        // 1 sets screen orientation 1 and hides the overlay. 2 sets screen orientation 0 and posts
        // FlagRunnable kind 2, but only while page 0 is selected. Any other value is ignored.
        switch (paramInt) {
            default:
                return;
            case 1:
                application.setScreenOrientation(1);
                hideOverlay(true);
                return;
            case 2:
                if (pageType == 0) {
                    application.setScreenOrientation(0);
                    ViewGroup root = (ViewGroup) headerViews.c;
                    root.post(new FlagRunnable(this, 2));
                }
                return;
        }
    }

    public final void updatePageSelection(int prevIndex, int currentIndex) {
        // The new page receives the quote before the old page receives null, so when both indices
        // are the same that page ends up with null.
        if (currentIndex > -1) {
            WorkspaceFragment page = getPageAt(currentIndex);
            if (page != null) {
                page.onDataReceived(quote);
            }
        }
        if (prevIndex > -1) {
            WorkspaceFragment page = getPageAt(prevIndex);
            if (page != null) {
                page.onDataReceived(null);
            }
        }
    }

    public final WorkspaceFragment getPageAt(Integer paramInt) {
        WorkspaceFragment localWorkspaceFragment = null;
        // Returns null for -1 or for an index past the end of pages.
        if ((paramInt != -1) && (paramInt < pages.size())) {
            localWorkspaceFragment = (WorkspaceFragment) pages.get(paramInt);
        }
        return localWorkspaceFragment;
    }

    @Override
    public final void onCompleted() {
    }

    public final void loadPeriod(Period paramPeriod) {
        // Only OneMin, Day, Week and Month load; every other period, None included, returns with
        // no effect, as does a call with no quote.
        if (paramPeriod.equals(Period.None)) {
            return;
        }
        if (!paramPeriod.equals(Period.OneMin) && !paramPeriod.equals(Period.Day) && !paramPeriod.equals(Period.Week) && !paramPeriod.equals(Period.Month)) {
            return;
        }
        if (quote != null) {
            if (!isTradeConnected()) return;
            // Progress shows 50 while the request is out and is hidden again if requestHistory
            // could not build one.
            setLoadProgress(50);
            retryCount = 0;
            if (!requestHistory(paramPeriod)) {
                setLoadProgress(0);
            }
        }
    }

    // Reloads the current quote (refresh button, mini chart pull).
    public final void refreshQuote() {
        if (quote != null) {
            openSymbol(quote.symbol, true);
        }
    }

    public final void openSymbol(String symbol, boolean paramBoolean) {
        if (StringUtils.isEmpty(symbol)) return;
        if (!isTradeConnected()) return;

        // Flag 4 is used only for a Local symbol in streaming mode; every other symbol is
        // normalized with flag 2.
        boolean isHkflag = false;
        Market market = MarketHelper.getExchange(symbol);
        if (market == Market.Local) {
            isHkflag = ModuleRegistry.isStreamingMode();
        }
        Market currentMarket = Market.None;
        int flag = isHkflag ? 4 : 2;
        String str = MarketHelper.normalizeSymbol(symbol, currentMarket, flag);
        // Without force, a symbol that matches the current quote is not requested again.
        if (!paramBoolean) {
            if (quote != null) {
                if (MarketHelper.isSameSecurity(quote.symbol, str)) {
                    return;
                }
            }
        }
        // The enabled check uses the normalized code, while the special-exchange check uses the
        // symbol as given. A rejected symbol also clears pendingText.
        if (!MarketHelper.isMarketEnabled(str) || MarketHelper.isSpecialExchange(symbol)) {
            AlertDialogs.showInvalidSymbol(symbol);
            this.pendingText = null;
            return;
        }
        // onSubscribed accepts the reply only if it matches pendingText; the overlay stays until
        // that reply arrives.
        pendingText = str;
        setOverlayShown(true);
        dispatchSymbolTextRaw(pendingText, 2);
    }

    public final boolean requestHistory(Period period) {
        boolean flag = false;
        if (quote != null) {
            if (!StringUtils.isEmpty(quote.symbol)) {
                boolean _boolean = false;
                // Only Day requests pass a start date; other periods pass null.
                if (period == Period.Day) {
                    _boolean = true;
                }
                long time = StringUtils.getDate(0).getTime() - 63072000000L; // two years ago
                Date localDate = new Date(time);
                String str = tradeState.historyUrl(quote.symbol, (_boolean) ? localDate : null, period);
                if (!StringUtils.isEmpty(str)) {
                    Event localEvent = new Event();
                    localEvent.request = str;
                    // OneMin requests use event type 18 and other periods use 17. The method
                    // returns true only when a non-empty URL was dispatched.
                    localEvent.type = (period == Period.OneMin) ? 18 : 17;
                    localEvent.addSymbol(quote.symbol);
                    localEvent.data = period;
                    dispatchRequestWithText(localEvent.request, localEvent);
                    flag = true;
                }
            }
        }
        return flag;
    }

    public final void requestEquityTicket(String symbol, double price) {
        Event localEvent;
        // An empty symbol still routes to the ticket, just with no event. The menu path passes a
        // NaN price.
        if (!StringUtils.isEmpty(symbol)) {
            EquityEvent localEquityEvent = new EquityEvent();
            localEquityEvent.symbol = symbol;
            localEquityEvent.price = price;
            localEquityEvent.prefilled = true;
            localEvent = new Event();
            localEvent.payload = localEquityEvent;
        } else {
            localEvent = null;
        }
        routeWithDefaults(AccountAction.EquityTicket, localEvent);
    }

    @Override
    public final void onBeforePause() {
        // Cancelling and purging the timer stops the 200 ms dispatch while paused; onResumeExtra
        // creates a new one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    @Override
    public final void onResumeExtra() {
        refreshFields();
        updateMenu();
        updatePager();
        // The null check keeps a second resume from starting a second timer. The task first runs
        // immediately and then every 200 ms at a fixed rate.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(new DispatchTimerTask(15, this), 0L, 200L);
        }
    }

    /**
     * Shows the load progress; 0 or values of 100 and above hide the progress bar.
     *
     * @param paramInt progress in percent
     */
    public final void setLoadProgress(int paramInt) {
        // f only carries the show or hide decision into the boolean passed with the raw percent:
        // 50 shows the bar, while 0 and 100 hide it.
        float f = 0.0F;
        if ((paramInt < 100) && (paramInt != 0)) {
            f = 1.0F;
        }

        MarketHelper.runOnUi(new PagerUpdateRunnable(this, f == 0.0F, paramInt));
    }

    /**
     * Requests the next chunk of up to 5000 ticks before the oldest loaded one.
     */
    public final void requestChunk() {
        int requestLength = 5000;
        Quote paramQuote = quote;
        String str1 = (paramQuote != null) ? paramQuote.symbol : null;
        Market paramMarket = MarketHelper.getExchange(str1);
        // bool1 blocks chunk paging for SSE and SZSE symbols while isHkCustomerFlag is set.
        boolean bool1 = ModuleRegistry.isHkCustomerFlag() && ((paramMarket == Market.SSE) || (paramMarket == Market.SZSE));

        if (ModuleRegistry.isBrokerAvailable(paramMarket)) {
            int total = quote.tickCount;
            if ((total > 0) && (!bool1)) {
                this.chunkEnd = quote.firstTick;
                // Worked trace with tickCount 20000: firstTick 12001 gives begin 7001, which
                // passes because lastChunkStart is MIN_VALUE, so ticks 7001 onward (length 5000)
                // are sent. Next firstTick 7001 gives begin 2001, below 7001, which is sent. Next
                // firstTick 2001 gives start 1 and length 2001. Then firstTick 1 fails chunkEnd >
                // 1, and paging stops.
                int begin = (chunkEnd < requestLength) ? 1 : (chunkEnd - requestLength);
                if (chunkEnd > 1) {
                    // begin must fall below the last sent start. Otherwise firstTick has not moved
                    // down since that request, and the same chunk would be asked for again.
                    if ((lastChunkStart == Integer.MIN_VALUE) || (begin < lastChunkStart)) {
                        // Progress is the share of ticks already loaded, with a floor of 30:
                        // tickCount 20000 and firstTick 12001 give 39.
                        int localInt4 = (int) ((float) (total - chunkEnd) / total * 100.0F);
                        setLoadProgress(localInt4 < 30 ? 30 : localInt4);
                        int end = this.chunkEnd;
                        boolean sent = false;
                        if (quote != null && !StringUtils.isEmpty(quote.symbol)) {
                            int length = Math.min(end, requestLength);
                            int start = (end < requestLength) ? 1 : (end - requestLength);
                            lastChunkStart = start;
                            String str = tradeState.tradeUrl(quote.symbol, start, length);
                            if (!StringUtils.isEmpty(str)) {
                                Event localEvent = new Event();
                                localEvent.request = str;
                                localEvent.type = 15;
                                localEvent.addSymbol(quote.symbol);
                                dispatchRequestWithText(localEvent.request, localEvent);
                                sent = true;
                            }
                        }
                        if (sent) {
                            return;
                        }
                    }
                }
            }
        }
        // Every path that sends nothing resets the chunk guard and hides the progress bar.
        lastChunkStart = Integer.MIN_VALUE;
        setLoadProgress(0);
    }

}
