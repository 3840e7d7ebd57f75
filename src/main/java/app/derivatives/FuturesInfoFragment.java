/*
 * Shows the futures contracts of one exchange and market as boxes in a three-column grid, keeps
 * their quotes subscribed, and opens a locked-symbol derivatives ticket when a box or a series is
 * picked. onResume first runs reloadSymbols, which resolves the exchange and fills symbolNames
 * with the sorted keys of matching series. It then runs reloadItems, which turns each key into
 * that series' first usable contract in boxItems, subscribes their quotes and posts a UI refresh.
 * A connection-status event repeats that chain, and onStop unsubscribes. boxItems and symbolNames
 * are guarded by synchronized blocks because cell binding reads boxItems while reloads rewrite it.
 */
package app.derivatives;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;
import com.taltelin.mobilecore.mxuicomponent.UCLoginMiniView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;

import collection.CollectionAdapter;
import collection.CollectionCell;
import composite.CompositeListener;
import summary.OrderScreen;

import app.api.ApiRequest;
import app.banner.ItemListener;
import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base.UiUpdateRunnable;
import app.base2.WorkspaceFragment;
import app.lang.Language;
import app.model.FuturesSeries;
import app.contract.LocalizedText;
import app.model.OptionEntry;
import app.model.OptionKey;
import app.presenter.DerivativesPresenter;
import app.presenter.PresenterListener;
import app.log.Log2;
import app.model2.Quote;
import app.event.AccountInfo;
import app.event.Event;
import app.event.TicketParams;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.runtime.AppRuntime;
import app.ui.summary.ViewClickListener;
import app.sort.KeyComparator;
import app.store.AppSettings;
import app.store.TradeState;
import app.text.StringUtils;
import app.types.AccountAction;
import app.types.ConnStatus;
import app.types.QuoteField;
import app.types.Theme;
import app.util.MarketHelper;
import app.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Fragment showing the futures boxes of the selected market.
 */
public class FuturesInfoFragment extends WorkspaceFragment
        implements PresenterListener, CompositeListener, CollectionAdapter, OrderScreen,
        ItemListener {
    /**
     * Not read by any member shown here.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the view references found in onCreateView; each one may be null, so most methods check
     * before use.
     */
    public final BaseTableView views;
    /**
     * Box contents as LocalizedText contracts, one per series in display order; the grid's cell
     * count and positions come straight from this list.
     */
    public final ArrayList boxItems;
    /**
     * Holds OptionKey series keys, not display names; reloadSymbols fills it and reloadItems
     * resolves each key back to a series.
     */
    public final ArrayList symbolNames;
    public AnchoredDialog dialog;
    public DerivativesPresenter presenter;
    /**
     * Starts at 1 and 12 and keeps the last resolved values whenever findExchange returns null.
     */
    public short marketId;
    public short exchangeId;

    public FuturesInfoFragment() {
        this.views = new BaseTableView();
        this.boxItems = new ArrayList();
        this.symbolNames = new ArrayList();
        this.dialog = null;
        this.presenter = null;
        this.marketId = 1;
        this.exchangeId = 12;
    }

    /**
     * A position past the end of boxItems gives a null item and a null quote, and the cell is
     * bound with those nulls. Cells that are not OptionCell are left untouched. Height is reset
     * on every bind because cells are reused.
     */
    @Override
    public final void bindCell(UICollectionView view, CollectionCell cell, int position) {
        OptionCell h = cell instanceof OptionCell ? (OptionCell) cell : null;
        ArrayList items = boxItems;
        LocalizedText item;
        // Read under the lock that reloadItems holds while it clears and refills the list.
        synchronized (items) {
            item = position < items.size() ? (LocalizedText) items.get(position) : null;
        }
        // An item that exists but has no quote yet still binds, with a null quote.
        Quote quote = item != null ? this.quoteStore.getQuote(item.symbol, true) : null;

        if (h != null) {
            // The base size of 110 is scaled by MarketHelper on every bind, so a scale change
            // takes effect on the next reloadData.
            int size = MarketHelper.scaleSize(110);
            ViewUtil.setHeight(h.container, size);
            h.bind(quote, item);
        }
    }

    @Override
    public final void onItemSelected(int position) {
        ArrayList items = boxItems;
        LocalizedText item;
        synchronized (items) {
            item = position < items.size() ? (LocalizedText) items.get(position) : null;
        }
        // A position past the end gives a null symbol, and openTicket's empty check decides
        // whether anything opens.
        this.openTicket(item != null ? item.symbol : null);
    }

    @Override
    public final void onFlagChanged(Boolean flag) {
    }

    @Override
    public final void onLoginClicked() {
        // Routes with no Event payload, the same way the menu's onItemSelected does.
        this.routeWithDefaults(AccountAction.LoginDerivatives, null);
    }

    @Override
    public final void onRefreshEvent(Boolean st) {
        st.booleanValue();
    }

    @Override
    public final int getCellCount(UICollectionView collectionView)
    {
        // Read without the lock, so the count may be stale during a reload; bindCell copes by
        // binding nulls for positions past the end.
        return this.boxItems.size();
    }

    @Override
    public final void onGroupSelected(FuturesSeries series) {
        if (series == null) {
            return;
        }
        // Contracts are scanned in the series' own order here, unlike reloadItems, which sorts a
        // copy first.
        ArrayList groups = series.contracts;
        if (groups.size() == 0) {
            return;
        }
        // first contract with a symbol that is not excluded
        String symbol = null;
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            LocalizedText item = (LocalizedText) iterator.next();
            if (!StringUtils.isEmpty(item.symbol) && !item.excluded) {
                symbol = item.symbol;
                break;
            }
        }
        // The dialog is dismissed even when no contract qualified and the symbol stays null; only
        // a null series or an empty contract list leaves it open.
        this.openTicket(symbol);
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final void onLayoutChanged(Language language) {
        // The label text and colour are reapplied because a language change replaces the string,
        // and reloadData makes every visible cell rebind with the new language.
        this.updateTitleWidth();
        BaseTableView baseView = this.views;
        if (baseView.selectMenuLabel != null) {
            baseView.selectMenuLabel.setTextColor
                    ( MarketHelper.getColor
                            ( ColorRes.FGCOLOR_TEXT_SECTION ) );
            baseView.selectMenuLabel.setText
                    ( MarketHelper.getString
            ( StringIds.LBL_FUTURES_ALL ) );
        }

        if (this.presenter != null) {
            this.presenter.refreshLabels();
        }
        if (baseView.menuView != null) {
            baseView.menuView.refreshLabels(language);
        }
        if (baseView.loginMiniView != null) {
            baseView.loginMiniView.updateSubscribeLabel();
        }
        if (baseView.boxView != null) {
            baseView.boxView.reloadData();
        }
    }

    @Override
    public final void onScaleChanged(float scale)
    {
        BaseTableView baseView = this.views;

        if ( baseView.selectMenuLabel != null )
        {
            // The true flag is passed through to ViewUtil.setTextSize together with the large font
            // dimension.
            ViewUtil.setTextSize
                    ( baseView.selectMenuLabel, MarketHelper.getDimen
                            ( DimenIds.fontsize_large ), true );
        }

        if ( baseView.menuView != null )
        {
            baseView.menuView.applyTextSize( scale );
        }

        if ( baseView.loginMiniView != null )
        {
            baseView.loginMiniView.applyFontSize( scale );
        }

        if ( this.presenter != null )
        {
            this.presenter.applyFontSize();
        }
    }

    @Override
    public final void onReadyChanged()
    {
        BaseTableView baseView = this.views;

        if ( baseView.menuView != null )
        {
            // Only the menu and the composite control react here; the box grid is laid out by
            // compositeCtrl.relayout.
            baseView.menuView.onLayoutReady();
        }

        if ( baseView.compositeCtrl != null )
        {
            baseView.compositeCtrl.relayout();
        }
    }

    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);

        // headerViews.c is the root view that onCreateView stored; before that it may be null,
        // hence the check.
        ViewGroup rootContainer = (ViewGroup) this.headerViews.c;
        if (rootContainer != null) {
            rootContainer.setBackgroundColor(MarketHelper.getColor(ColorRes.BGCOLOR_APPLICATION));
        }
        AppSettings appSettings = MarketHelper.settings;
        // The drawable is sized 35 by 35 in scaled units from the settings, and the arrow image is
        // looked up again so it matches the new theme.
        int n = appSettings.scaledSize(35);
        int n2 = appSettings.scaledSize(35);
        int s = MarketHelper.getImageResId(ColorRes.IMG_ARROW_DOWN_N);
        BaseTableView baseView = this.views;
        if (baseView.selectMenuLabel != null) {
            StringUtils.setDrawables(baseView.selectMenuLabel, n, n2, 0, s);
        }
        if (baseView.selectMenuLabel != null) {
            baseView.selectMenuLabel.setTextColor(MarketHelper.getColor(ColorRes.FGCOLOR_TEXT_SECTION));
            baseView.selectMenuLabel.setText(MarketHelper.getString(StringIds.LBL_FUTURES_ALL));
        }
        if (this.presenter != null) {
            this.presenter.applyTheme(theme);
        }
        if (baseView.menuView != null) {
            baseView.menuView.applyTheme(theme);
        }
        if (baseView.loginMiniView != null) {
            baseView.loginMiniView.onThemeChanged(theme);
        }
        if (baseView.boxView != null) {
            // Rebinding every visible cell lets OptionCell pick up the new theme colours.
            baseView.boxView.reloadData();
        }
    }

    /**
     * Every cell created here is an OptionCell, so the instanceof checks in bindCell and
     * unbindCell succeed for these cells.
     */
    @Override
    public final CollectionCell createCell(RecyclerView parent)
    {
        View cellView = LayoutInflater.from
                (parent.getContext()).inflate
                (LayoutIds.mx_derivatives_box_cell, parent, false);
        return new OptionCell(cellView);
    }

    @Override
    public final void onItemSelected(AccountAction action) {
        this.routeWithDefaults(action, null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.mx_futures_info_view_ctrl, container, false);
        // Every later use of the root, such as removing and re-adding subviews or anchoring the
        // dialog, goes through this field.
        this.headerViews.c = (ViewGroup) view;
        CompositeCtrl ctrl = (CompositeCtrl) view.findViewById(ViewIds.compCtrl);
        BaseTableView baseView = this.views;
        baseView.compositeCtrl = ctrl;
        baseView.menuView = (UCMenuView) view.findViewById(ViewIds.viewMenu);
        baseView.loginMiniView = (UCLoginMiniView) view.findViewById(ViewIds.viewLoginMini);
        baseView.boxView = (UICollectionView) view.findViewById(ViewIds.viewBox);
        baseView.panelView = (RelativeLayout) view.findViewById(ViewIds.viewPanel);
        baseView.selectMenuLabel = (TextView) view.findViewById(ViewIds.lblSelectMenu);
        return view;
    }

    public final void openTicket(String symbol) {
        if (StringUtils.isEmpty(symbol)) {
            return;
        }
        TicketParams params = new TicketParams();
        params.code = symbol;
        // lockSymbol is set so the ticket opens fixed to the chosen contract.
        params.lockSymbol = true;
        if (!Double.isNaN(Double.NaN)) {
            params.price = Double.NaN;
        }
        Event args = new Event();
        args.payload = params;
        // The ticket parameters travel as the payload of a new Event; routeWithDefaults decides
        // the destination from DerivativesTicket.
        this.routeWithDefaults(AccountAction.DerivativesTicket, args);
    }

    public final void reloadItems() {
        // Caps the boxes at 12: for example, with 15 series that each have a usable contract, the
        // loop stops right after the twelfth is added. A series with no usable contract adds
        // nothing and does not count toward the cap.
        int r = 12;
        ArrayList items = new ArrayList();
        ArrayList symbols = new ArrayList();
        for (OptionKey key : (ArrayList<OptionKey>) this.symbolNames) {
            FuturesSeries info = this.connection.findFuturesSeries(key, false);
            if (info != null) {
                ArrayList grouped = new ArrayList(info.contracts);
                // Sorts a copy with KeyComparator(3), so the series' own contract list keeps its
                // order for onGroupSelected.
                Collections.sort(grouped, new KeyComparator(3));
                LocalizedText loc = null;
                for (Iterator iterator = grouped.iterator(); iterator.hasNext(); ) {
                    LocalizedText item = (LocalizedText) iterator.next();
                    if (!StringUtils.isEmpty(item.symbol) && !item.excluded) {
                        loc = item;
                        break;
                    }
                }
                if (loc != null) {
                    items.add(loc);
                }
            }
            if (items.size() >= r) {
                break;
            }
        }
        // The new list is built outside the lock and only the clear-and-refill happens inside it,
        // so a concurrent bindCell sees either the old or the new list and never a half-built one.
        synchronized (this.boxItems) {
            if (this.boxItems.size() > 0) {
                this.boxItems.clear();
            }
            if (items.size() > 0) {
                for (LocalizedText item : (ArrayList<LocalizedText>) items) {
                    this.boxItems.add(item);
                    // symbols follows the same order as boxItems and carries exactly the contracts
                    // now on screen, so the subscription matches the grid.
                    symbols.add(item.symbol);
                }
            }
        }
        this.requestQuotes(symbols);
        // The refresh is posted to the UI thread because reloadItems also runs from onEvent, where
        // the calling thread is not assured.
        MarketHelper.runOnUiThread(new androidx.activity.k_2(21, this));
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if ( this.presenter != null )
        {
            // Clearing the presenter's listener stops it from calling back into this fragment
            // after the view is gone; onViewCreated builds a new presenter because this field is
            // now null.
            this.presenter.listener = null;
            this.presenter = null;
        }

        if ( this.dialog != null )
        {
            // The dialog is dropped without dismissing it here; onStop has already dismissed it if
            // it was showing.
            this.dialog = null;
        }

        BaseTableView baseView = this.views;

        if ( baseView.boxView != null )
        {
            // Detaching the data source stops the grid from asking for cells from a fragment whose
            // views are destroyed.
            baseView.boxView.dataSource = null;
        }

        if ( baseView.compositeCtrl != null )
        {
            baseView.compositeCtrl.release();
            baseView.compositeCtrl.listener = null;
        }
    }

    public final void reloadSymbols()
    {
        String menuView = null;
        String exchangeCode = null;
        // ordinal 25 of the region selects the Hong Kong exchange
        switch (this.subType.ordinal())
        {
            case 25:
                menuView = "HK";
                exchangeCode = "HKEX";
                break;
            default:
                break;
        }
        // For any other region both codes stay null and the lookup runs with nulls; when it finds
        // nothing, the current ids stay in place.
        OptionEntry entry = this.connection.findExchange
                (menuView, exchangeCode, false);
        this.exchangeId = entry != null ? entry.exchangeId :
                this.exchangeId;
        this.marketId = entry != null ? entry.marketId : this.marketId;
        ArrayList symbolNames = this.symbolNames;
        synchronized ( symbolNames )
        {
            if ( symbolNames.size() > 0 )
            {
                symbolNames.clear();
            }

            ArrayList object = new ArrayList();

            for ( FuturesSeries series :
                    (ArrayList<FuturesSeries>) this.connection.futuresSeries )
            {
                // A series is kept only with a non-empty name, at least one contract, and the same
                // market and exchange ids just resolved.
                if ( !StringUtils.isEmpty( series.name ) &&
                        series.contracts.size() > 0 &&
                        series.marketId == this.marketId &&
                        series.exchangeId == this.exchangeId )
                {
                    object.add( series );
                }
            }

            Collections.sort( object, new KeyComparator( 2 ) );
            ArrayList sorted = new ArrayList();
            sorted.addAll( object );

            for ( FuturesSeries series : (ArrayList<FuturesSeries>) sorted )
            {
                symbolNames.add( series.key );
            }

            if ( this.presenter != null )
            {
                // The presenter receives the symbolNames list itself, still under its lock, so its
                // keys match the grid's order.
                this.presenter.setSeriesKeys( symbolNames );
            }
        }
    }

    /**
     * A null argument is treated as an empty list, which is how onStop asks for the subscriptions
     * to be dropped.
     */
    public final void requestQuotes(ArrayList arrayList) {
        if ( arrayList == null )
        {
            arrayList = new ArrayList();
        }
        ArrayList removed = this.filterUnmatchedSelected
                ( arrayList );
        ArrayList added = this.filterNotSelected
                ( arrayList );
        // Selected codes are cleared even when the info connection is down; they are recorded
        // again only on the connected path, after the subscribe requests.
        this.clearSelectedCodes();
        if ( this.isInfoConnected() )
        {
            // requests are sent in batches of at most 30 symbols
            if ( added.size() != 0 )
            {
                for ( int start = 0;
                      start < added.size(); )
                {
                    ArrayList base = new ArrayList();
                    int i = start;

                    while ( i < added.size() &&
                            base.size() < 30 )
                    {
                        base.add ( (String) added.get ( i ) );
                        i += 1;
                    }

                    // Advancing by the batch size splits the list into consecutive slices: 65 new
                    // symbols give batches of 30, 30 and 5, so three subscribe requests go out.
                    start += base.size();

                    if ( base.size() > 0 )
                    {
                        ApiRequest value = Log2.buildSubscribeRequest
                                ( base );

                        if ( value != null )
                        {
                            AccountInfo item =
                                    new AccountInfo
                                            ( this.pendingSymbol );
                            // Each request carries an AccountInfo built from pendingSymbol, and a
                            // null request from the builder is skipped without stopping the other
                            // batches.
                            item.setSymbols( added );
                            this.sendUpdate( value, item );
                        }
                    }
                }
            }

            this.addSelectedCodes( arrayList, true );

            // Unsubscribes are sent only after the new selection has been recorded, using the same
            // 30-symbol slicing as the subscribes.
            if ( removed.size() != 0 )
            {
                for ( int start = 0;
                      start < removed.size(); )
                {
                    ArrayList v = new ArrayList();
                    int size = start;

                    while ( size < removed.size() &&
                            v.size() < 30 )
                    {
                        v.add ( (String) removed.get ( size ) );
                        size += 1;
                    }

                    start += v.size();

                    if ( v.size() > 0 )
                    {
                        ApiRequest request = Log2.buildUnsubscribeRequest
                                ( v );

                        if ( request != null )
                        {
                            AccountInfo view = new
                                    AccountInfo
                                    ( this.pendingSymbol );
                            view.setSymbols( removed );
                            this.sendUpdate( request, view );
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void unbindCell(CollectionCell cell) {
        OptionCell h = cell instanceof OptionCell ?
                (OptionCell) cell : null;
        if (h != null) {
            // Binding nulls clears the quote and item so a recycled cell does not show the
            // previous box.
            h.bind(null, null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // reloadSymbols has to run before reloadItems, because reloadItems reads symbolNames to
        // build the boxes.
        this.reloadSymbols();
        TradeState connection = this.connection;
        // The flag is true whenever the status is anything other than Connected, and it is handed
        // with the code 7 to UiUpdateRunnable on the UI thread.
        boolean a = connection.g2ffConnStatus != ConnStatus.Connected;
        MarketHelper.runOnUiThread
                (new UiUpdateRunnable(this, a, 7));
        // This registration is paired with the removeListener call in onStop.
        connection.addListener(this, QuoteField.G2FFConnStatus);
        this.reloadItems();
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);

        if (source instanceof TradeState) {
            int ordinal = field.ordinal();
            TradeState connection = this.connection;
            // Only TradeState events are handled; the field ordinal picks the branch, with one
            // value repeating the onResume reload and another refreshing the account menu.
            if (ordinal != 28) {
                if (ordinal == 884) {
                    UCMenuView menu = this.views.menuView;
                    if (menu != null) {
                        menu.setMenus(connection.accountMenu, AccountAction.None);
                    }
                }
            } else {
                this.reloadSymbols();
                this.reloadItems();
                boolean a = connection.g2ffConnStatus != ConnStatus.Connected;
                MarketHelper.runOnUiThread(new UiUpdateRunnable(this, a, 7));
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();

        if (this.dialog != null) {
            // Dismissed before the listener is removed and the quotes are dropped, so no dialog
            // stays up while the fragment is stopped.
            this.dialog.dismiss();
        }

        this.connection.removeListener
                (this, QuoteField.G2FFConnStatus);
        this.requestQuotes(null);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BaseTableView baseView = this.views;
        ViewGroup root = (ViewGroup) this.headerViews.c;
        if (baseView.menuView != null) {
            // Each child is removed from the root first because an Android view can have only one
            // parent, and later it is added to compositeCtrl or back to the root.
            root.removeView(baseView.menuView);
        }
        if (baseView.panelView != null) {
            baseView.panelView.setOnClickListener(new ViewClickListener(3, this));
            ((ViewGroup) this.headerViews.c).removeView(baseView.panelView);
        }
        if (baseView.boxView != null) {
            ((ViewGroup) this.headerViews.c).removeView(baseView.boxView);
        }
        if (baseView.loginMiniView != null) {
            ((ViewGroup) this.headerViews.c).removeView(baseView.loginMiniView);
        }
        if (baseView.compositeCtrl != null) {
            baseView.compositeCtrl.setFragmentManager(this.Y0());
            baseView.compositeCtrl.mode = 0;
            baseView.compositeCtrl.scrollEnabled = true;
            baseView.compositeCtrl.listener = this;
        }
        if (baseView.menuView != null) {
            baseView.menuView.visible = false;
            baseView.menuView.listener = this;
            if (baseView.menuView != null) {
                // The inner null check repeats the outer one, so the menu is always filled from
                // the connection's account menu here.
                baseView.menuView.setMenus(this.connection.accountMenu, AccountAction.None);
            }
            if (baseView.compositeCtrl != null) {
                baseView.compositeCtrl.addSubview(baseView.menuView);
            }
        }
        // The presenter and dialog are created once and kept; a later call only sets the dialog's
        // content and anchor again.
        if (this.presenter == null) {
            this.presenter = new DerivativesPresenter(this.activity);
            this.presenter.selectable = false;
            this.presenter.listener = this;
        }
        if (this.dialog == null) {
            this.dialog = new AnchoredDialog(this.activity);
            this.dialog.setSize(0, 310);
        }
        this.dialog.setContentView(this.presenter);
        // The dialog is anchored to the tappable panel within the root view.
        this.dialog.setAnchor(baseView.panelView, (ViewGroup) this.headerViews.c);
        if (baseView.loginMiniView != null) {
            ((ViewGroup) this.headerViews.c).addView(baseView.loginMiniView);
            // Login in the mini view is enabled according to AppRuntime.isDemoAccount, and this
            // fragment handles its login clicks.
            baseView.loginMiniView.setEnableLogin(AppRuntime.isDemoAccount());
            baseView.loginMiniView.loginHelper = this;
        }
        if (baseView.panelView != null) {
            baseView.compositeCtrl.addSubview(baseView.panelView);
        }
        if (baseView.boxView != null) {
            // The grid uses three columns, and this fragment becomes its data source, providing
            // cell count, creation and binding.
            baseView.boxView.setColumnCount(3);
            baseView.boxView.dataSource = this;
            baseView.compositeCtrl.addSubview(baseView.boxView);
        }
        if (baseView.compositeCtrl != null) {
            // Layout runs last, after the menu, panel and grid have all been added to the
            // composite control.
            baseView.compositeCtrl.layoutContent();
        }
    }
}
