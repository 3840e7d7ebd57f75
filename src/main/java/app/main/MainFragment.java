/*
 * Runs the main workspace screen: a composite control holding a watchlist page and a mini
 * portfolio widget, plus a market selector and search, add and edit buttons. onCreateView binds
 * the layout into a view holder, and onViewCreated wires listeners and creates the watchlist and
 * quote-search children once. onStart rebuilds the market list, picks a default market and loads
 * one account per market. onResume subscribes to connection-state fields, refreshes and starts a
 * one-minute timer, and onPause, onStop and onDestroyView undo these steps. Connection and account
 * changes arrive through onEvent and lead to account reloads, quote refreshes or a rebuilt
 * position list.
 */
package app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.mxworkspace.portfolio.PortfolioMiniView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.banner.TextSelectListener;
import app.base.DataSource;
import app.base2.ScreenActions;
import app.base2.ScreenListener;
import app.base2.WorkspaceFragment;
import app.model.BaseModel;
import app.model.Entity;
import app.model2.Account;
import app.model2.Position;
import app.net.session.DispatchTimerTask;
import app.portfolio.PortfolioListener;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.TradeState;
import app.sync.ModuleRegistry;
import app.util.MarketHelper;
import app.util.RequestBuilder;
import app.util.ViewUtil;
import app.watchlist.WatchlistFragment;

import app.holder.BuySellHolder;

import app.text.StringUtils;

import app.watchlist.WatchList;

import app.ui.loader.LoadingListener;

import app.event.AccountInfo;
import app.event.Event;
import app.event.UiCommand;

import app.lang.Language;

import app.types.AccountAction;
import app.types.AccountType;
import app.types.ChartMode;
import app.types.ConnStatus;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;

import app.api.ApiRequest;

import composite.CompositeListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

/**
 * Acts as the listener for its own composite control, market selector, portfolio widget, watchlist
 * and quote search. Most callbacks below therefore come from children that onViewCreated wires to
 * this fragment.
 */
public class MainFragment extends WorkspaceFragment implements TextSelectListener, LoadingListener, ScreenActions, ScreenListener, PortfolioListener, CompositeListener {
    public static final int DEFAULT_TAB = 0;
    /**
     * Holds each view that onCreateView looks up. An entry is null before that call, or when the
     * layout lacks its id, which is why every use checks for null.
     */
    public final BuySellHolder views = new BuySellHolder();
    /**
     * Created only on the first onViewCreated and kept across view recreations, so the same
     * watchlist page is added to each new composite control.
     */
    public WatchlistFragment watchlist = null;
    /**
     * Overlay opened by the edit button. Like the watchlist, it is built only on the first
     * onViewCreated.
     */
    public WatchlistEditView quoteSearch = null;
    /**
     * Fields on the connection state that this screen listens to. onViewCreated fills it, and
     * onStart and onResume subscribe with it, and onPause unsubscribes.
     */
    public final ArrayList subscribedKeys = new ArrayList();
    /**
     * Markets offered by the selector, rebuilt on every onStart. Selector index i maps to entry i,
     * and updateMarketTitles builds its titles in the same order.
     */
    public final ArrayList marketTypes = new ArrayList();
    /**
     * None means no market is chosen yet. onStop resets it to None, so the next onStart selects
     * the first market again.
     */
    public AccountAction selectedMarket = AccountAction.None;
    /**
     * One account per market, each listened to for its currency list. The load methods swap an
     * account when its client id changes and drop all three on stop.
     */
    public Account equityList = null;
    public Account derivativesList = null;
    public Account stockOptsList = null;
    /**
     * Watchlist profile of the selected market. It is handed to both the watchlist page and the
     * quote search.
     */
    public WatchList currentProfile = null;
    /**
     * Non-null only while the periodic refresh is scheduled; updateRefreshTimer creates and clears
     * it.
     */
    public Timer refreshTimer = null;

    /**
     * A loaded watchlist triggers an info request for that list; a null list is ignored.
     */
    @Override
    public final void onItemLoaded(Event event, WatchList watchList) {
        if (watchList != null) {
            dispatchInfoRequest(watchList);
        }
    }

    @Override
    public final void onItemRemoved(Event event) {
    }

    @Override
    public final void onItemUpdated(Event event) {
        // The watchlist's requests go on to this screen's controller, as its list requests do.
        if (this.listener != null) this.listener.onItemUpdated(event);
    }

    @Override
    public final void onItemSelected(WorkspaceFragment workspaceFragment, Event event) {
        if (this.listener != null) this.listener.onItemSelected(workspaceFragment, event);
    }

    @Override
    public final void onItemError(Event event, ApiRequest apiRequest) {
    }

    @Override
    public final void onResultReceived(WorkspaceFragment workspaceFragment, Event event, Object obj) {
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onNavigateBack() {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onScrollToEnd() {
    }

    @Override
    public final void onDismissed() {
    }

    /**
     * Any screen change closes an open overlay.
     */
    @Override
    public final void onScreenChanged(WorkspaceFragment workspaceFragment) {
        hideOverlay(true);
    }

    @Override
    public final void onPositionSelected(Position position) {
        AccountAction action = AccountAction.None;
        if (position != null) {
            // Maps the position's account-type ordinal to a trade action: 1 to equity, 2 to
            // derivatives, 3 to stock options. Any other type, or a null position, routes nothing,
            // and the routed event carries the position itself.
            int ordinal = position.accountType.ordinal();
            if (ordinal == 1) {
                action = AccountAction.EquityTrade;
            } else if (ordinal == 2) {
                action = AccountAction.DerivativesTrade;
            } else if (ordinal == 3) {
                action = AccountAction.StockOptionsTrade;
            }
            if (action != AccountAction.None) {
                Event event = new Event();
                event.position = position;
                routeWithDefaults(action, event);
            }
        }
    }

    /**
     * Only the watchlist page gets the loading state. Nothing happens before the watchlist exists.
     */
    @Override
    public final void onLoadingChanged(Boolean bool) {
        WatchlistFragment watchlistFragment = this.watchlist;
        if (watchlistFragment != null) {
            watchlistFragment.onLoadingChanged(bool);
        }
    }

    @Override
    public final void onRefreshEvent(Boolean active) {
        // Only an active refresh event starts a refresh; an inactive one is ignored.
        if (active) {
            onRefreshRequest();
        }
    }

    @Override
    public final void onEditCancelled() {
    }

    @Override
    public final void onItemSelected(UCTextSelectView uCTextSelectView, int i) {
        AccountAction accountAction;
        ArrayList arrayList = this.marketTypes;
        // An index past the end of marketTypes becomes None, and selectMarket maps None to the
        // first market unless none is selected yet. For example, with four markets, index 4
        // selects entry 0.
        if (i < arrayList.size()) {
            accountAction = (AccountAction) arrayList.get(i);
        } else {
            accountAction = AccountAction.None;
        }
        selectMarket(accountAction);
    }

    /**
     * Refreshes only when the connection isn't blocked and trade requests are connected. The
     * loading overlay goes up first and comes down at once if no quote request could be
     * dispatched; otherwise it stays until onSettingChanged hides it.
     */
    @Override
    public final void onRefreshRequest() {
        TradeState tradeState = this.connection;
        if (!tradeState.isBlocked && tradeState.tradeReqStatus == ConnStatus.Connected) {
            setOverlayShown(true);
            if (!requestQuotesIfConnected()) {
                setOverlayShown(false);
            }
        }
    }

    /**
     * After a language change, the title string is read again and the selector, portfolio widget
     * and market titles are redrawn so they show the new text.
     */
    @Override
    public final void onLayoutChanged(Language language) {
        updateTitleWidth();
        BuySellHolder buySellHolder = this.views;
        TextView textView = buySellHolder.title;
        if (textView != null) {
            textView.setText(MarketHelper.getString2(StringIds.TT_MENU_MAIN));
        }
        UCTextSelectView uCTextSelectView = (UCTextSelectView) buySellHolder.marketSelect;
        if (uCTextSelectView != null) {
            uCTextSelectView.postRefresh();
        }
        PortfolioMiniView portfolioMiniView = (PortfolioMiniView) buySellHolder.portfolio;
        if (portfolioMiniView != null) {
            portfolioMiniView.refresh();
        }
        updateMarketTitles();
    }

    @Override
    public final void onSettingChanged(Entity entity) {
        BaseModel baseModel = (BaseModel) entity;
        // Hides the overlay that onRefreshRequest shows. This happens when an entity arrives whose
        // code matches the connection's last client id and whose category has ordinal 35.
        if (MarketHelper.sameSymbol(baseModel.code, this.connection.lastClientId) && baseModel.category.ordinal() == 35) {
            setOverlayShown(false);
        }
    }

    /**
     * Rescales text from current settings: the title uses the extra-large font size and both
     * button labels use the large one. The selector then updates its own font size and the
     * portfolio widget refreshes.
     */
    @Override
    public final void onScaleChanged(float f7) {
        float scaledFontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
        BuySellHolder buySellHolder = this.views;
        TextView textView = buySellHolder.title;
        if (textView != null) {
            ViewUtil.setTextSize(textView, MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large), true);
        }
        TextView textView2 = buySellHolder.addLabel;
        if (textView2 != null) {
            ViewUtil.setTextSize(textView2, scaledFontSize, true);
        }
        TextView textView3 = buySellHolder.editLabel;
        if (textView3 != null) {
            ViewUtil.setTextSize(textView3, scaledFontSize, true);
        }
        UCTextSelectView uCTextSelectView = (UCTextSelectView) buySellHolder.marketSelect;
        if (uCTextSelectView != null) {
            uCTextSelectView.updateFontSize();
        }
        PortfolioMiniView portfolioMiniView = (PortfolioMiniView) buySellHolder.portfolio;
        if (portfolioMiniView != null) {
            portfolioMiniView.refresh();
        }
    }

    /**
     * A readiness change only refreshes the composite control.
     */
    @Override
    public final void onReadyChanged() {
        CompositeCtrl compositeCtrl = (CompositeCtrl) this.views.compCtrl;
        if (compositeCtrl != null) {
            compositeCtrl.refresh();
        }
    }

    @Override
    public final void onStatusChanged(UiCommand uiCommand) {
    }

    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);
        // The root view is null before onCreateView and after the view is destroyed, so its
        // background is set only when it exists.
        ViewGroup viewGroup = (ViewGroup) getView();
        if (viewGroup != null) {
            viewGroup.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
        }
        BuySellHolder buySellHolder = this.views;
        TextView textView = buySellHolder.title;
        if (textView != null) {
            textView.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
        }
        ViewGroup viewGroup2 = (ViewGroup) buySellHolder.topView;
        if (viewGroup2 != null) {
            viewGroup2.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOP));
        }
        ViewGroup viewGroup3 = (ViewGroup) buySellHolder.topMenuView;
        if (viewGroup3 != null) {
            viewGroup3.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_TOPMENU));
        }
        ViewGroup viewGroup4 = (ViewGroup) buySellHolder.bottomView;
        if (viewGroup4 != null) {
            viewGroup4.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_VIEW_BOTTOM));
        }
        // In popup mode the search button gets separate normal and highlighted images; otherwise a
        // single themed image is set.
        if (WorkspaceFragment.isPopupMode) {
            StringUtils.setImageStates((ImageView) buySellHolder.searchButton, MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_SEARCH_MAG_N), MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_SEARCH_MAG_H), 0);
        } else {
            ImageView imageView = (ImageView) buySellHolder.searchButton;
            if (imageView != null) {
                imageView.setImageResource(MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_SEARCH_MAG));
            }
        }
        // The add and edit buttons share one rounded background in the highlighted default-button
        // color.
        int themeColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_DEF_H);
        StringUtils.setRoundedBackground((RelativeLayout) buySellHolder.addButton, themeColor, 2);
        StringUtils.setRoundedBackground((RelativeLayout) buySellHolder.editButton, themeColor, 2);
        MarketHelper.runOnUi(new androidx.activity.k_2(24, this));
        CompositeCtrl compositeCtrl = (CompositeCtrl) buySellHolder.compCtrl;
        if (compositeCtrl != null) {
            compositeCtrl.applyTheme();
        }
        UCTextSelectView uCTextSelectView = (UCTextSelectView) buySellHolder.marketSelect;
        if (uCTextSelectView != null) {
            uCTextSelectView.postRefresh();
        }
        PortfolioMiniView portfolioMiniView = (PortfolioMiniView) buySellHolder.portfolio;
        if (portfolioMiniView != null) {
            portfolioMiniView.refresh();
            // The page indicator takes the current theme's overlay indicator drawable.
            CustPageIndicator custPageIndicator = (CustPageIndicator) portfolioMiniView.pageHolder.indicator;
            if (custPageIndicator != null) {
                custPageIndicator.setItemDrawable(MarketHelper.getThemeResourceId(ColorRes.TC_DRAW_INDICATOR_LAYOUT_OVERLAY));
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Each lookup is stored in the shared holder, so the theme, scale and language callbacks
        // can restyle the same views later.
        View inflate = layoutInflater.inflate(LayoutIds.mx_main_comp_ctrl, viewGroup, false);
        BuySellHolder buySellHolder = this.views;
        buySellHolder.title = (TextView) inflate.findViewById(ViewIds.lblTitle);
        buySellHolder.searchButton = (ImageButton) inflate.findViewById(ViewIds.btnSearch);
        buySellHolder.addButton = (RelativeLayout) inflate.findViewById(ViewIds.btnAdd);
        buySellHolder.editButton = (RelativeLayout) inflate.findViewById(ViewIds.btnEdit);
        buySellHolder.addLabel = (TextView) inflate.findViewById(ViewIds.lblAdd);
        buySellHolder.editLabel = (TextView) inflate.findViewById(ViewIds.lblEdit);
        buySellHolder.icon = (ImageView) inflate.findViewById(ViewIds.imgIcon);
        buySellHolder.topView = (ViewGroup) inflate.findViewById(ViewIds.viewTop);
        buySellHolder.topMenuView = (ViewGroup) inflate.findViewById(ViewIds.viewTopMenu);
        buySellHolder.bottomView = (ViewGroup) inflate.findViewById(ViewIds.viewBottom);
        buySellHolder.compCtrl = (CompositeCtrl) inflate.findViewById(ViewIds.compCtrl);
        buySellHolder.portfolio = (PortfolioMiniView) inflate.findViewById(ViewIds.viewPortfolio);
        buySellHolder.marketSelect = (UCTextSelectView) inflate.findViewById(ViewIds.viewMarketSel);
        buySellHolder.refreshLayout = (SwipeRefreshLayout) inflate.findViewById(ViewIds.dragToRefresh);
        return inflate;
    }

    /**
     * Does nothing when the market is already selected. Otherwise the matching entry, or the first
     * one if the action isn't listed, becomes selected. Its profile is then loaded from the quote
     * cache, and the watchlist page gets the new request type and profile.
     */
    public final void selectMarket(AccountAction accountAction) {
        if (accountAction != this.selectedMarket) {
            ArrayList arrayList = this.marketTypes;
            int indexOf = arrayList.indexOf(accountAction);
            // Fallback for an action that isn't in the list, such as None. onStart fills the list
            // with at least four entries before it first selects.
            if (indexOf < 0 || indexOf > arrayList.size()) {
                indexOf = 0;
            }
            AccountAction accountAction2 = (AccountAction) arrayList.get(indexOf);
            this.selectedMarket = accountAction2;
            int ordinal = accountAction2.ordinal();
            // Each market keeps its watchlist profile under its own key
            String str = "LocalProfileID";
            // Ordinal 8 uses the stock-options key, 21 the futures key, and every other market the
            // default key.
            if (ordinal != 8) {
                if (ordinal == 21) {
                    str = "LocalFuturesProfileID";
                }
            } else {
                str = "LocalStockOptsProfileID";
            }
            WatchList loadProfile = this.quoteCache.getProfile(str, 4, true);
            this.currentProfile = loadProfile;
            WatchlistFragment watchlistFragment = this.watchlist;
            if (watchlistFragment != null) {
                // The counter rises only on a real change of request type. onDataChanged is called
                // either way with the newly loaded profile.
                if (watchlistFragment.currentRequestType != accountAction2) {
                    watchlistFragment.currentRequestType = accountAction2;
                    watchlistFragment.refreshCount++;
                }
                watchlistFragment.onDataChanged(loadProfile, true);
            }
            updateMarketTitles();
        }
    }

    /**
     * Builds one title per entry of marketTypes, in list order, then posts the titles and the
     * selected index to the UI thread.
     */
    public final void updateMarketTitles() {
        String title;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = this.marketTypes;
        int indexOf = arrayList2.indexOf(this.selectedMarket);
        // Kept across iterations: an unmapped market reuses the previous title
        int i7 = 0;
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            // Ordinal 8 gives the stock-options title, 16 the all label, and 18 to 21 the regional
            // equity and derivatives titles. For example, ordinals 5, 18, 5 give "-", the HK
            // title, then the HK title again.
            int ordinal = ((AccountAction) it.next()).ordinal();
            if (ordinal != 8) {
                if (ordinal != 16) {
                    switch (ordinal) {
                        case 18:
                            i7 = StringIds.TT_EQUITY_HK;
                            break;
                        case 19:
                            i7 = StringIds.TT_EQUITY_US;
                            break;
                        case 20:
                            i7 = StringIds.TT_EQUITY_AH;
                            break;
                        case 21:
                            i7 = StringIds.TT_DERIVATIVES_WL;
                            break;
                    }
                } else {
                    i7 = StringIds.LBL_ALL;
                }
            } else {
                i7 = StringIds.TT_STOCKOPTS_WL;
            }
            // Zero means no mapped market has been seen yet, shown as "-".
            if (i7 != 0) {
                title = MarketHelper.getString2(i7);
            } else {
                title = "-";
            }
            arrayList.add(title);
        }
        // The selected index is -1 when the current market isn't in the list, for example None.
        MarketHelper.runOnUi(new androidx.activity.DispatchRunnable(this, arrayList, indexOf, 7));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        BuySellHolder buySellHolder = this.views;
        // Each button gets its own listener index: 0 for search, 1 for add, 2 for edit. Indexes 0
        // and 1 both open stock search.
        View view2 = buySellHolder.searchButton;
        if (view2 != null) {
            view2.setOnClickListener(new MainClickListener(this, 0));
        }
        RelativeLayout relativeLayout = (RelativeLayout) buySellHolder.addButton;
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(new MainClickListener(this, 1));
        }
        RelativeLayout relativeLayout2 = (RelativeLayout) buySellHolder.editButton;
        if (relativeLayout2 != null) {
            relativeLayout2.setOnClickListener(new MainClickListener(this, 2));
        }
        // The portfolio widget is taken out of the inflated root here and added to the composite
        // control below, so it is laid out inside that control rather than beside it.
        PortfolioMiniView portfolioMiniView = (PortfolioMiniView) buySellHolder.portfolio;
        if (portfolioMiniView != null) {
            ((ViewGroup) getView()).removeView(portfolioMiniView);
        }
        CompositeCtrl compositeCtrl = (CompositeCtrl) buySellHolder.compCtrl;
        // Puts the composite control in mode 1 with scrolling, binds swipe-to-refresh to it,
        // activates it and makes this fragment its listener.
        if (compositeCtrl != null) {
            compositeCtrl.setFragmentManager(getChildFragmentManager());
            CompositeCtrl compositeCtrl2 = (CompositeCtrl) this.views.compCtrl;
            compositeCtrl2.mode = 1;
            compositeCtrl2.scrollEnabled = true;
            compositeCtrl2.bindRefreshLayout((SwipeRefreshLayout) this.views.refreshLayout, true);
            ((CompositeCtrl) this.views.compCtrl).setActive(true);
            ((CompositeCtrl) this.views.compCtrl).listener = this;
        }
        UCTextSelectView uCTextSelectView = (UCTextSelectView) buySellHolder.marketSelect;
        if (uCTextSelectView != null) {
            uCTextSelectView.mode = 4;
            uCTextSelectView.selectListener = this;
        }
        PortfolioMiniView portfolioMiniView2 = (PortfolioMiniView) buySellHolder.portfolio;
        if (portfolioMiniView2 != null) {
            portfolioMiniView2.listener = this;
            // The widget itself doesn't scroll; the composite control hosting it does.
            portfolioMiniView2.scrollEnabled = false;
            ((CompositeCtrl) buySellHolder.compCtrl).addWidget(portfolioMiniView2);
        }
        // The watchlist is requested from the net service only once, with this fragment as both
        // its listener and its controller.
        if (this.watchlist == null) {
            WatchlistFragment watchlistFragment = (WatchlistFragment) this.application.netService.createFragment(OrderAction.Watchlist, ChartMode.None, true);
            this.watchlist = watchlistFragment;
            watchlistFragment.listener = this;
            watchlistFragment.controller = this;
        }
        WatchlistFragment watchlistFragment2 = this.watchlist;
        if (watchlistFragment2 != null) {
            // Registers the watchlist in the shared pending list under that list's own lock,
            // skipping duplicates. onDestroyView empties the whole list.
            synchronized (pendingRequests) {
                if (!pendingRequests.contains(watchlistFragment2)) {
                    pendingRequests.add(watchlistFragment2);
                }
            }
        }
        ((CompositeCtrl) this.views.compCtrl).addPage(this.watchlist, 0, Integer.MAX_VALUE);
        ((CompositeCtrl) this.views.compCtrl).setPrimary(this.watchlist);
        // Gets the same listener and controller wiring as the watchlist but isn't added to the
        // composite control. It is only shown as an overlay from the edit button.
        if (this.quoteSearch == null) {
            WatchlistEditView watchlistEditView = new WatchlistEditView();
            this.quoteSearch = watchlistEditView;
            watchlistEditView.listener = this;
            watchlistEditView.controller = this;
        }
        // Keys must be filled before onStart and onResume subscribe with them, and Android runs
        // onViewCreated before both.
        initSubscriptionKeys();
        CompositeCtrl compositeCtrl3 = (CompositeCtrl) this.views.compCtrl;
        if (compositeCtrl3 != null) {
            compositeCtrl3.reloadAll();
        }
    }

    /**
     * Picks the search's chart mode from the selected market the same way selectMarket picks a
     * profile key: 8 gives stock options, 21 derivatives, and anything else equity.
     */
    public final void openStockSearch() {
        ChartMode chartMode = ChartMode.Equity;
        int ordinal = this.selectedMarket.ordinal();
        if (ordinal != 8) {
            if (ordinal == 21) {
                chartMode = ChartMode.Derivatives;
            }
        } else {
            chartMode = ChartMode.StockOpts;
        }
        Event event = new Event();
        event.action = OrderAction.StockSearch;
        event.chartMode = chartMode;
        routeWithDefaults(AccountAction.StockSearch, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Listening and periodic refresh stop while the screen is paused. onResume subscribes again
        // and restarts the timer.
        this.connection.unsubscribe(this, this.subscribedKeys);
        updateRefreshTimer(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Subscribes, refreshes at once, starts the one-minute timer and rebuilds the portfolio
        // positions.
        this.connection.subscribe(this, this.subscribedKeys);
        onRefreshRequest();
        updateRefreshTimer(true);
        updatePortfolioData();
    }

    /**
     * Starts the timer only when asked to and the connection isn't blocked. It fires at once and
     * then every 60000 ms (one minute), and a second start while it runs does nothing. Passing
     * false, or a blocked connection, cancels and purges it and clears the field, because a
     * cancelled java.util.Timer can't be scheduled again.
     */
    public final void updateRefreshTimer(boolean z5) {
        if (!this.connection.isBlocked && z5) {
            if (this.refreshTimer == null) {
                Timer timer = new Timer();
                this.refreshTimer = timer;
                timer.schedule(new DispatchTimerTask(9, this), 0L, 60000L);
                return;
            }
            return;
        }
        Timer timer2 = this.refreshTimer;
        if (timer2 != null) {
            timer2.cancel();
            this.refreshTimer.purge();
            this.refreshTimer = null;
        }
    }

    /**
     * Releases and empties the composite control and detaches this fragment as its listener. It
     * then clears every pending request, not only the watchlist's.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        CompositeCtrl compositeCtrl = (CompositeCtrl) this.views.compCtrl;
        if (compositeCtrl != null) {
            compositeCtrl.release();
            CompositeCtrl compositeCtrl2 = (CompositeCtrl) this.views.compCtrl;
            compositeCtrl2.listener = null;
            compositeCtrl2.clear();
        }
        synchronized (pendingRequests) {
            if (pendingRequests.size() > 0) {
                pendingRequests.clear();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        CompositeCtrl compositeCtrl = (CompositeCtrl) this.views.compCtrl;
        if (compositeCtrl != null) {
            // The composite control stays inactive while the connection is blocked.
            compositeCtrl.setActive(!this.connection.isBlocked);
        }
        // marketTypes is rebuilt under its own lock: the four equity markets always, plus
        // derivatives for demo accounts. accountAction keeps the first entry for the default
        // selection.
        AccountAction accountAction;
        synchronized (this.marketTypes) {
            if (this.marketTypes.size() > 0) {
                this.marketTypes.clear();
            }
            ArrayList arrayList = this.marketTypes;
            accountAction = AccountAction.EquityInfo;
            arrayList.add(accountAction);
            this.marketTypes.add(AccountAction.EquityInfoHK);
            this.marketTypes.add(AccountAction.EquityInfoUS);
            this.marketTypes.add(AccountAction.EquityInfoAH);
            if (ModuleRegistry.isDemoAccount()) {
                this.marketTypes.add(AccountAction.DerivativesInfo);
            }
        }
        // Only a start after onStop has reset the market to None selects the first market;
        // otherwise the earlier choice stands.
        if (this.selectedMarket == AccountAction.None) {
            selectMarket(accountAction);
        }
        // Accounts load from the connection's last client ids. A null id leaves that market
        // without an account.
        this.connection.subscribe(this, this.subscribedKeys);
        loadEquityList(this.connection.lastClientId);
        loadDerivativesList(this.connection.lastFuturesClientId);
        loadStockOptsList(this.connection.lastStockOptsClientId);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Passing null detaches and drops all three accounts, and resetting the market makes the
        // next onStart run selectMarket again.
        loadEquityList(null);
        loadDerivativesList(null);
        loadStockOptsList(null);
        this.selectedMarket = AccountAction.None;
    }

    /**
     * Rebuilds the key list from scratch under its lock, so repeated view creation never
     * duplicates keys. The six fields are the three client ids and three connection statuses that
     * onEvent reads.
     */
    public final void initSubscriptionKeys() {
        synchronized (this.subscribedKeys) {
            if (this.subscribedKeys.size() > 0) {
                this.subscribedKeys.clear();
            }
            this.subscribedKeys.add(QuoteField.LastClientID);
            this.subscribedKeys.add(QuoteField.LastFuturesClientID);
            this.subscribedKeys.add(QuoteField.LastStockOptsClientID);
            this.subscribedKeys.add(QuoteField.TradeReqStatus);
            this.subscribedKeys.add(QuoteField.G2FFConnStatus);
            this.subscribedKeys.add(QuoteField.G2SOFConnStatus);
        }
    }

    /**
     * Keeps the current equity account if its id already equals str. Otherwise it removes the old
     * account's listener and drops it, looks up the portfolio for str (none when str is null),
     * listens to its currency list and rebuilds positions. A repeat call with the same id returns
     * early, and a call with null only clears.
     */
    public final void loadEquityList(String str) {
        Account current = this.equityList;
        if (current != null) {
            String accountId = current.accountId;
            if (accountId != null && accountId.equals(str)) {
                return;
            }
        }
        DataSource dataSource = this.equityList;
        Account account = null;
        if (dataSource != null) {
            dataSource.removeListener(this);
            this.equityList = null;
        }
        if (str != null) {
            account = this.marketData.getPortfolio(AccountType.Equity, str, true);
        }
        if (account != null) {
            this.equityList = account;
            account.addListener(this, QuoteField.CurrencyList);
        }
        updatePortfolioData();
    }

    /**
     * Same steps as loadEquityList, for the derivatives account and the futures client id.
     */
    public final void loadDerivativesList(String str) {
        Account current = this.derivativesList;
        if (current != null) {
            String accountId = current.accountId;
            if (accountId != null && accountId.equals(str)) {
                return;
            }
        }
        DataSource dataSource = this.derivativesList;
        Account account = null;
        if (dataSource != null) {
            dataSource.removeListener(this);
            this.derivativesList = null;
        }
        if (str != null) {
            account = this.marketData.getPortfolio(AccountType.Derivatives, str, true);
        }
        if (account != null) {
            this.derivativesList = account;
            account.addListener(this, QuoteField.CurrencyList);
        }
        updatePortfolioData();
    }

    /**
     * Same steps as loadEquityList, for the stock-options account and client id.
     */
    public final void loadStockOptsList(String str) {
        Account current = this.stockOptsList;
        if (current != null) {
            String accountId = current.accountId;
            if (accountId != null && accountId.equals(str)) {
                return;
            }
        }
        DataSource dataSource = this.stockOptsList;
        Account account = null;
        if (dataSource != null) {
            dataSource.removeListener(this);
            this.stockOptsList = null;
        }
        if (str != null) {
            account = this.marketData.getPortfolio(AccountType.StockOpts, str, true);
        }
        if (account != null) {
            this.stockOptsList = account;
            account.addListener(this, QuoteField.CurrencyList);
        }
        updatePortfolioData();
    }

    /**
     * Builds the portfolio widget's list in a fixed order: equity, then derivatives, then stock
     * options, each only when its module check passes. A connected market adds each watched code's
     * position and skips codes with none; a connected market without an account adds nothing.
     * Example: a connected paid tier watching three codes, one without a position, plus a demo
     * account with its derivatives link down, gives two equity positions and one derivatives
     * placeholder.
     */
    public final void updatePortfolioData() {
        ArrayList arrayList = new ArrayList();
        // A disconnected market shows a placeholder position
        if (ModuleRegistry.isPaidTier()) {
            if (this.connection.tradeReqStatus == ConnStatus.Connected) {
                Account account = this.equityList;
                if (account != null && account.watchList.size() > 0) {
                    Iterator it = account.watchList.iterator();
                    while (it.hasNext()) {
                        Position position = account.getPosition((String) it.next(), true);
                        if (position != null) {
                            arrayList.add(position);
                        }
                    }
                }
            } else {
                arrayList.add(new Position(null, null, AccountType.Equity));
            }
        }
        if (ModuleRegistry.isDemoAccount()) {
            Account account2 = this.derivativesList;
            TradeState tradeState = this.connection;
            if (tradeState.g2ffConnStatus == ConnStatus.Connected) {
                if (account2 != null && account2.watchList.size() > 0) {
                    Iterator it2 = account2.watchList.iterator();
                    while (it2.hasNext()) {
                        Position position2 = account2.getPosition((String) it2.next(), true);
                        if (position2 != null) {
                            arrayList.add(position2);
                        }
                    }
                }
            } else {
                arrayList.add(new Position(null, null, AccountType.Derivatives));
            }
        }
        if (ModuleRegistry.isStockOptsEnabled()) {
            Account account3 = this.stockOptsList;
            TradeState tradeState2 = this.connection;
            if (tradeState2.g2sofConnStatus == ConnStatus.Connected) {
                if (account3 != null && account3.watchList.size() > 0) {
                    Iterator it3 = account3.watchList.iterator();
                    while (it3.hasNext()) {
                        Position position3 = account3.getPosition((String) it3.next(), true);
                        if (position3 != null) {
                            arrayList.add(position3);
                        }
                    }
                }
            } else {
                arrayList.add(new Position(null, null, AccountType.StockOpts));
            }
        }
        PortfolioMiniView portfolioMiniView = (PortfolioMiniView) this.views.portfolio;
        if (portfolioMiniView != null) {
            portfolioMiniView.setDataContext(arrayList);
        }
    }

    /**
     * Connection-state changes are dispatched by field ordinal. Ordinals 10, 11 and 12 reload the
     * equity, derivatives and stock-options account from the matching client id; those loads
     * rebuild positions themselves, hence the early returns. Ordinal 26 needs trade requests
     * connected or ended, then refreshes quotes and falls through to rebuild positions. Ordinals
     * 28 and 29 make the same check on the derivatives and stock-options links, with no refresh,
     * and other fields are ignored.
     */
    @Override
    public final void onEvent(DataSource dataSource, QuoteField quoteField) {
        super.onEvent(dataSource, quoteField);
        if (dataSource instanceof TradeState) {
            TradeState tradeState = (TradeState) dataSource;
            int ordinal = quoteField.ordinal();
            if (ordinal != 10) {
                if (ordinal != 11) {
                    if (ordinal != 12) {
                        if (ordinal != 26) {
                            if (ordinal != 28) {
                                if (ordinal != 29) {
                                    return;
                                }
                                ConnStatus connStatus = tradeState.g2sofConnStatus;
                                ConnStatus connStatus2 = ConnStatus.Connected;
                                if (connStatus != connStatus2 && connStatus != ConnStatus.End) {
                                    return;
                                }
                            } else {
                                ConnStatus connStatus3 = tradeState.g2ffConnStatus;
                                ConnStatus connStatus4 = ConnStatus.Connected;
                                if (connStatus3 != connStatus4 && connStatus3 != ConnStatus.End) {
                                    return;
                                }
                            }
                        } else {
                            ConnStatus connStatus5 = tradeState.tradeReqStatus;
                            ConnStatus connStatus6 = ConnStatus.Connected;
                            if (connStatus5 != connStatus6 && connStatus5 != ConnStatus.End) {
                                return;
                            }
                            onRefreshRequest();
                        }
                    } else {
                        loadStockOptsList(tradeState.lastStockOptsClientId);
                        return;
                    }
                } else {
                    loadDerivativesList(tradeState.lastFuturesClientId);
                    return;
                }
            } else {
                loadEquityList(tradeState.lastClientId);
                return;
            }
        } else if (!(dataSource instanceof Account)) {
            return;
        } else {
            // From an account, only a currency-list change rebuilds positions; any other source or
            // field is ignored.
            if (quoteField != QuoteField.CurrencyList) {
                return;
            }
        }
        updatePortfolioData();
    }

    /**
     * Returns true only when trade requests are connected and a request could be built from the
     * last client id and the settings region. That request is then dispatched with account info
     * for the same client id. Every other case returns false, which makes onRefreshRequest drop
     * the overlay.
     */
    public final boolean requestQuotesIfConnected() {
        boolean z5;
        AccountInfo accountInfo;
        if (this.connection.tradeReqStatus == ConnStatus.Connected) {
            boolean z6 = false;
            String str = this.connection.lastClientId;
            Object obj = RequestBuilder.milaVanRequest(str, this.settings.region);
            if (obj != null) {
                accountInfo = new AccountInfo(str);
                z5 = true;
            } else {
                accountInfo = null;
                z5 = false;
            }
            if (z5) {
                dispatchAccountData(obj, accountInfo);
                z6 = true;
            }
            if (z6) {
                return true;
            }
            return false;
        }
        return false;
    }
}
