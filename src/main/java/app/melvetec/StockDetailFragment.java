/*
 * Shows the detail of one stock code with a ViewPager2 of page fragments, a header of name, symbol
 * and exchange labels, and an optional trade menu. The current code lives in pendingCode, and
 * buildSymbols expands it into one symbol per broker market. setQuoteList hands any selected codes
 * to dispatchSelectedCodes and clears them, then stores the new list and requests it when the
 * trade connection is up. Replies in onDataSubscribed add codes to the selection and end the
 * overlay. selectPage moves the listener to the Quote of the selected code, whose updates reach
 * bindField through onEvent, and onBeforePause detaches it again.
 */
package app.melvetec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.q_2;
import androidx.viewpager2.adapter.a_2;
import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;

import app.banner.ItemListener;
import app.base.UiUpdateRunnable2;
import app.base.DataSource;
import app.base.ItemAdapter;
import app.config.AlertDialogs;
import app.resources.AppBaseDelegate;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.event.EquityEvent;
import app.event.Event;
import app.common.ArrayUtils;
import app.ui.summary.ViewClickListener;
import app.equity.hk.DetailViews;
import app.model.Entity;
import app.ui.dispatch.PageChangeCallback;
import app.model2.Quote;
import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;
import app.store.QuoteCache;
import app.sync.ModuleRegistry;
import app.text.StringUtils;
import app.types.AccountAction;
import app.types.Market;
import app.types.OrderAction;
import app.types.QuoteField;
import app.util.DisplayFormats;
import app.util.MarketHelper;
import app.util.StyleType;

import java.util.ArrayList;
import java.util.Date;

public class StockDetailFragment extends WorkspaceFragment implements ItemListener, ScreenActions {
    /**
     * View references are filled in onCreateView and partly cleared in o1, so every use checks for
     * null.
     */
    public final DetailViews viewRefs;
    /**
     * Page fragments indexed by pager position. getFragment and selectPage accept an index only
     * below its size, and changes go through addFragment and clearFragments under its lock.
     */
    public final ArrayList<GreyMktDetailFragment> pageFragments;
    /**
     * Fields the detail quote is listened to and rebound on. initSymbolFields keeps this at
     * exactly Symbol and LongName.
     */
    public final ArrayList<QuoteField> symbolFields;
    /**
     * Symbols last stored by setQuoteList. onDataSubscribed empties it when a reply ends the
     * request.
     */
    public final ArrayList<String> quoteList;
    public final AppBaseDelegate settings2;

    /**
     * Page index that onItemSelected uses to pick which selected code opens a ticket.
     */
    public int currentPage;
    /**
     * Quote currently listened to, or null. selectPage and onBeforePause remove this fragment as
     * its listener before replacing or dropping it.
     */
    public Quote detailSource;
    public static final int initialPage = 0;
    public ItemAdapter pagerAdapter;

    public StockDetailFragment() {
        this.viewRefs = new DetailViews();
        this.pageFragments = new ArrayList<>();
        this.symbolFields = new ArrayList<>();
        this.quoteList = new ArrayList<>();
        this.currentPage = 0;
        this.detailSource = null;
        // onDataSubscribed matches each reply's status against this value.
        this.mainType = OrderAction.GreyMktDetail;
        this.settings2 = (AppBaseDelegate) AppBaseDelegate.appContext;
        this.isReady = true;
        // symbolFields is filled now so refreshBindings can rebind Symbol and LongName before any
        // page is selected.
        initSymbolFields();
    }

    @Override
    public final void onDetailShown(AccountAction stage, Event point) {
        // Only stage ordinal 35 with an EquityEvent opens a ticket. pendingCode is set first so
        // later refreshes use that code.
        if (stage.ordinal() == 35 && point != null) {
            if (point instanceof EquityEvent) {
                EquityEvent quoteWrapper = (EquityEvent) point;
                String code = quoteWrapper.getCode();
                this.pendingCode = code;
                // The event's price is passed on to the ticket, while the menu path in
                // onItemSelected passes NaN.
                openTicket(code, quoteWrapper.price);
            }
        }
    }

    @Override
    public final void onTradeUpdate() {
        if (isTradeConnected()) {
            // Selected codes are requested again first. setQuoteList below then hands them to
            // dispatchSelectedCodes and clears them before sending the new symbol list.
            boolean refreshOverlay = hasSelectedCodes();
            if (refreshOverlay) {
                ArrayList<String> selections = copySelectedCodes();
                dispatchRequestList(selections, 2);
            }

            ArrayList<String> symbols = null;
            // With an empty pendingCode, setQuoteList gets null. That clears quoteList and passes
            // null to dispatchRequestList.
            if (!StringUtils.isEmpty(this.pendingCode)) {
                symbols = buildSymbols(this.pendingCode);
            }

            setQuoteList(symbols);
            // This runs after setQuoteList cleared the selection. It posts whatever selection
            // remains, or a single empty string when there is none.
            notifyQuoteChanged();
        }
    }

    @Override
    public final void onRefreshRequest() {
        // Needs realtime mode and at least one selected code. The overlay shown here is hidden
        // when onDataSubscribed sees flagH.
        if (ModuleRegistry.isRealtime()) {
            if (hasSelectedCodes()) {
                setOverlayShown(true);
                ArrayList<String> selections = copySelectedCodes();
                dispatchRequestList(selections, 2);
            }
        }
    }

    @Override
    public final void onScreenChanged(WorkspaceFragment screen) {
    }

    @Override
    public final void onEditCancelled() {
    }

    @Override
    public final void onDataReceived(Object data) {
        onDataChanged(data, false);
    }

    @Override
    public final void onCashUpdate() {
        // A cash update is handled like leaving the screen: the detail listener is dropped and the
        // selected codes are flushed.
        this.onBeforePause();
    }

    @Override
    public final void onDataChanged(Object data, boolean isSaving) {
        String symbol = null;
        // Non-string data is ignored and pendingCode is left unchanged.
        if (!(data instanceof String)) {
            return;
        }

        this.pendingCode = (String) data;
        new ArrayList<>();
        symbol = this.pendingCode;
        ArrayList<String> symbols = buildSymbols(symbol);
        // The symbols are always built, but quoteList is replaced only when isSaving.
        // onDataReceived passes false, so it only updates pendingCode.
        if (isSaving) {
            setQuoteList(symbols);
        }
    }

    @Override
    public final void onSubscribed(Entity event) {
        // Replies without a quote go through the same handling, with a null quote.
        this.onDataSubscribed(event, null);
    }

    @Override
    public final void onDataSubscribed(Entity event, Quote quote) {
        // Replies whose status differs from this screen's mainType are ignored.
        if (event.status == mainType) {
            if (event.active) {
                // active is handled before flagH. A reply carrying both flags therefore has its
                // text added to the selection before the no-selection check below.
                this.addSelectedCode(event.text, false);
            }

            if (event.flagH) {
                this.setOverlayShown(false);
                boolean hasOverlay = this.hasSelectedCodes();
                // The error dialog appears only when no code is selected after the
                // overlay was hidden.
                if (!hasOverlay) {
                    AlertDialogs.showNotice(event.text);
                }
                ArrayList<String> quotes = this.quoteList;
                // quoteList is cleared and the change posted only when it held symbols. An already
                // empty list triggers no update.
                if (quotes.size() > 0) {
                    quotes.clear();
                    this.notifyQuoteChanged();
                }

                Date serverTime = event.date;
                if (serverTime != null) {
                    marketData.setServerTime(serverTime);
                }
            }
        }
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onReadyChanged() {
        UCMenuView menu = (UCMenuView) this.viewRefs.menuView;
        if (menu != null) {
            menu.onLayoutReady();
        }
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onResumeExtra() {
        // Header labels are rebound first and the selection is posted next. Only then is the
        // symbol list for pendingCode re-sent; with no pendingCode, quoteList is left as it is.
        this.refreshBindings();
        this.notifyQuoteChanged();
        if (!StringUtils.isEmpty(this.pendingCode)) {
            String selected = this.pendingCode;
            ArrayList<String> symbolList = this.buildSymbols(selected);
            this.setQuoteList(symbolList);
        }
    }

    @Override
    public final void onBeforePause() {
        // This fragment is removed from the detail quote before rebinding. refreshBindings then
        // binds from an empty placeholder Quote.
        DataSource source = this.detailSource;
        if (source != null) {
            source.removeListener(this);
            this.detailSource = null;
        }

        this.refreshBindings();

        boolean tradeActive = this.hasSelectedCodes();
        // Selected codes are handed to dispatchSelectedCodes and cleared, the same steps that
        // begin setQuoteList.
        if (tradeActive) {
            this.dispatchSelectedCodes(copySelectedCodes(), 2);
            this.clearSelectedCodes();
        }
    }

    @Override
    public final void onItemSelected(AccountAction stage) {
        // Only the menu entry with ordinal 47 acts, opening a ticket at price NaN for the selected
        // code at currentPage. For example, with two selected codes, currentPage 1 picks the
        // second code and currentPage 2 does nothing.
        if (stage.ordinal() == 47) {
            ArrayList<String> all = this.copySelectedCodes();
            int count = all.size();
            int pageIdx = this.currentPage;
            if (count > pageIdx) {
                this.pendingCode = this.getSelectedCode(pageIdx);
                this.openTicket(pendingCode, Double.NaN);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.tc_greymkt_view_ctrl, container, false);
        headerViews.c = (ViewGroup) root;
        CustPageIndicator indicator = (CustPageIndicator) root.findViewById(ViewIds.indicator_floatPage);
        DetailViews refs = this.viewRefs;
        refs.pageIndicator = indicator;
        refs.pager = (ViewPager2) root.findViewById(ViewIds.view_CompContent);
        refs.backButton = (CustImageButton) root.findViewById(ViewIds.btn_Back);
        refs.titleIcon = (ImageView) root.findViewById(ViewIds.imgTitleTop);
        refs.titleLayout = (RelativeLayout) root.findViewById(ViewIds.viewTitle);
        refs.nameLabel = (TextView) root.findViewById(ViewIds.lbl_Name);
        refs.symbolLabel = (TextView) root.findViewById(ViewIds.lbl_Symbol);
        refs.exchangeLabel = (TextView) root.findViewById(ViewIds.lbl_Exchg);
        refs.exchange2Label = (TextView) root.findViewById(ViewIds.lbl_Exchg2);
        refs.menuView = (UCMenuView) root.findViewById(ViewIds.choiceView);
        return root;
    }

    /**
     * clearExisting is unboxed, so it must not be null. When it is true, the list is emptied first
     * and subFragment becomes the only page.
     */
    public final void addFragment(GreyMktDetailFragment subFragment, Boolean clearExisting) {
        synchronized (this.pageFragments) {
            if (clearExisting && this.pageFragments.size() > 0) {
                this.pageFragments.clear();
            }
            this.pageFragments.add(subFragment);
        }
    }

    @Override
    public final void onScrollToEnd() {
    }

    @Override
    public final void o1() {
        this.H = true;
        DetailViews refs = this.viewRefs;

        // The callback registered in onViewCreated is removed before the pager reference is
        // dropped, so the pager no longer notifies this fragment of page changes.
        ViewPager2 pager = (ViewPager2) refs.pager;
        if (pager != null) {
            pager.unregisterOnPageChangeCallback((PageChangeCallback) refs.pageCallback);
            refs.pager = null;
            refs.pageCallback = null;
        }

        UCMenuView menu = (UCMenuView) refs.menuView;
        if (menu != null) {
            // The menu's listener is cleared too, so the menu stops pointing at this fragment.
            menu.listener = null;
            refs.menuView = null;
        }
    }

    public final void setQuoteList(ArrayList<String> quotes) {
        // Any selected codes are passed to dispatchSelectedCodes and cleared before the new list
        // replaces quoteList.
        boolean tradeActive = this.hasSelectedCodes();
        if (tradeActive) {
            ArrayList<String> selections = copySelectedCodes();
            dispatchSelectedCodes(selections, 2);
            this.clearSelectedCodes();
        }

        // quoteList is replaced under its lock. A null or empty argument leaves it empty.
        synchronized (this.quoteList) {
            if (this.quoteList.size() > 0) {
                this.quoteList.clear();
            }

            if (quotes != null && quotes.size() > 0) {
                this.quoteList.addAll(quotes);
            }
        }

        boolean connected = this.isTradeConnected();
        // The request uses the argument rather than the copy in quoteList, and is sent only while
        // the trade connection is up.
        if (connected) {
            dispatchRequestList(quotes, 2);
        }
    }

    @Override
    public final void p1() {
        super.p1();
    }

    public final void clearFragments() {
        synchronized (this.pageFragments) {
            if (this.pageFragments.size() > 0) {
                this.pageFragments.clear();
            }
        }
    }

    @Override
    public final void q1() {
        this.H = true;
    }

    public final ArrayList<String> buildSymbols(String stockCode) {
        // The code is normalized once, then combined with each broker market in the order
        // getBrokers returns them. With three brokers one code yields three symbols, and with none
        // the result is empty.
        ArrayList<Market> brokers = ModuleRegistry.getBrokers();

        ArrayList<String> symbols = new ArrayList<>();
        String cleanSymbol = MarketHelper.normalizeCode(stockCode, 4);
        for (Market broker : brokers) {
            String fullSymbol = MarketHelper.normalizeSymbol(cleanSymbol, broker, 4);
            symbols.add(fullSymbol);
        }

        return symbols;
    }

    public final void selectPage(int position) {
        // The page at position is resumed first. For -1, or an index past pageFragments, there is
        // no page to resume.
        WorkspaceFragment page = getFragment(position);
        if (page != null) {
            page.onResumeExtra();
        }
        // The Quote is looked up for the selected code at the same index as the page. The previous
        // detail quote is detached before the new one is attached, so only one quote updates the
        // header.
        if (position != -1 && this.pageFragments.size() > position) {
            QuoteCache cache = this.quoteStore;
            if (cache != null) {
                Quote quote = cache.getQuote(getSelectedCode(position), false);
                DataSource source = this.detailSource;
                if (source != null) {
                    source.removeListener(this);
                    this.detailSource = null;
                }
                // A missing quote leaves detailSource null, so refreshBindings falls back to an
                // empty placeholder.
                if (quote != null) {
                    this.detailSource = quote;
                    // symbolFields is reset just before addListener, so the quote is listened to
                    // on exactly Symbol and LongName.
                    initSymbolFields();
                    this.detailSource.addListener(this, this.symbolFields);
                }
                refreshBindings();
            }
        }
        // This UI update is posted for every position, including -1 and positions with no page.
        MarketHelper.runOnUi(new UiUpdateRunnable2(this, position, false, 5));
    }

    @Override
    public final void s1() {
        super.s1();
    }

    public final void openTicket(String symbol, double price) {
        Event wrapper = null;
        // An empty symbol still routes to EquityTicket, but with a null event and so no symbol or
        // price. A non-empty symbol is sent read-only with the given price.
        if (!StringUtils.isEmpty(symbol)) {
            EquityEvent evt = new EquityEvent();
            evt.symbol = symbol;
            evt.price = price;
            evt.readOnly = true;
            wrapper = new Event();
            wrapper.payload = evt;
        }
        this.routeWithDefaults(AccountAction.EquityTicket, wrapper);
    }

    @Override
    public final void t1() {
        super.t1();
    }

    public final void notifyQuoteChanged() {
        // The selection is copied into a fresh list for the UI task. An empty selection becomes a
        // single empty string, so the task never receives an empty list.
        final ArrayList<String> transfer = new ArrayList<>();
        synchronized (transfer) {
            transfer.addAll(this.copySelectedCodes());
            if (transfer.size() == 0) {
                transfer.add("");
            }
        }

        MarketHelper.runOnUi(new q_2(this, 27, transfer));
    }

    @Override
    public final void onEvent(DataSource category, QuoteField channel) {
        super.onEvent(category, channel);
        // Only Quote sources update the header. Other sources reach only super.onEvent.
        if (category instanceof Quote) {
            Quote quoteObj = (Quote) category;
            bindField(channel, quoteObj);
        }
    }

    public final void initSymbolFields() {
        // Clearing first keeps repeated calls from adding the fields twice.
        synchronized (this.symbolFields) {
            if (this.symbolFields.size() > 0) {
                this.symbolFields.clear();
            }
            this.symbolFields.add(QuoteField.Symbol);
            this.symbolFields.add(QuoteField.LongName);
        }
    }

    @Override
    public final void v1() {
        super.v1();
    }

    public final void bindField(QuoteField channel, Quote quoteObj) {
        // A null quote or QuoteField.None changes nothing, and only ordinals 193 and 189 touch
        // views. 193 sets the name label in the current settings.language, 189 sets the symbol
        // label and both exchange labels, and every other field is ignored.
        if (quoteObj != null) {
            if (channel != QuoteField.None) {
                int fieldId = channel.ordinal();
                DetailViews refs = this.viewRefs;
                if (fieldId != 189) {
                    if (fieldId == 193) {
                        String displayName = quoteObj.getName(settings.language);
                        postTextUpdate(refs.nameLabel, displayName);
                    }
                } else {
                    String stockCode = quoteObj.code;
                    // The market is derived from the code by MarketHelper.getExchange. It drives
                    // the formatted code and the text and style of both exchange labels.
                    Market market = MarketHelper.getExchange(stockCode);

                    String formattedCode = DisplayFormats.formatStockCode(stockCode, market);
                    postTextUpdate(refs.symbolLabel, formattedCode);

                    TextView exchangeLabel = refs.exchangeLabel;
                    String exchangeText = DisplayFormats.marketButtonLabel(market, false);
                    StyleType style = StyleType.Exchange;
                    postTextWithStatus(exchangeLabel, exchangeText, style, market);

                    postTextWithStatus((TextView) refs.exchange2Label, DisplayFormats.marketButtonLabel(market, false), style, market);
                }
            }
        }
    }

    @Override
    public final void w1() {
        super.w1();
    }

    public final void refreshBindings() {
        animationsEnabled = false;
        // With no detail quote, an empty Quote(null) is bound instead, so every field in
        // symbolFields is still rebound.
        Quote bindingSource = this.detailSource;
        if (bindingSource == null) {
            Quote placeholder = new Quote(null);
            bindingSource = placeholder;
        }

        synchronized (this.symbolFields) {
            // Fields are bound while symbolFields is locked, so initSymbolFields cannot change the
            // list in the middle of the loop.
            for (QuoteField field : this.symbolFields) {
                this.bindField(field, bindingSource);
            }
        }

        MarketHelper.runOnUi(new UiUpdateRunnable2(13, this));
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DetailViews refs = this.viewRefs;

        CustImageButton backBtn = (CustImageButton) refs.backButton;
        if (backBtn != null) {
            backBtn.setOnClickListener(new ViewClickListener(17, this));
        }

        ViewPager2 pager = (ViewPager2) refs.pager;
        if (pager != null) {
            // setSaveEnabled(false) stops ViewPager2 from saving and restoring its own state.
            pager.setSaveEnabled(false);
            a_2 callback = new a_2(9, this);
            // The callback is kept in refs.pageCallback so o1 can unregister the same instance.
            refs.pageCallback = callback;
            ((ViewPager2) refs.pager).registerOnPageChangeCallback(callback);
        }

        // The menu offers Trade only on the paid tier. Otherwise it has no entries and is
        // collapsed to zero height below.
        boolean allowTrade = ModuleRegistry.isPaidTier();

        ArrayList<AccountAction> menuItems = new ArrayList<>();
        if (allowTrade) {
            menuItems.add(AccountAction.Trade);
        }

        boolean collapsed = menuItems.size() == 0;
        UCMenuView menu = (UCMenuView) refs.menuView;
        if (menu != null) {
            menu.setMenus(menuItems, AccountAction.None);
            ((UCMenuView) refs.menuView).listener = this;
            // Hide the menu bar when it has no entries
            if (collapsed) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((UCMenuView) refs.menuView).getLayoutParams();
                params.height = 0;
                ((UCMenuView) refs.menuView).setLayoutParams(params);
            }
        }
    }

    public final WorkspaceFragment getFragment(int position) {
        WorkspaceFragment page;
        synchronized (this.pageFragments) {
            // Only -1 and positions at or past the size give null. Any other negative position
            // reaches get and throws IndexOutOfBoundsException.
            page = position != -1 && position < this.pageFragments.size()
                    ? (WorkspaceFragment) this.pageFragments.get(position)
                    : null;
        }
        return page;
    }
}
