package base;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.DataListener;
import app.base.DataSource;
import app.base.ItemAdapter;
import app.base.ListItem;

import app.banner.ItemListener;

import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;

import app.event.Event;
import app.model.PageType;
import app.otp.OrderEntryFragment;
import app.resources.AppBaseDelegate;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.store.TradeState;
import app.sync.ModuleRegistry;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.ConnStatus;
import app.types.OrderAction;
import app.types.QuoteField;
import app.ui2.BaseActivity;

/**
 * Extends {@link BaseActivity} with the {@link DataListener}, {@link ItemListener} and {@link ScreenActions} interfaces.
 * It is the workspace root: the pages of the workspace, and the pages they open.
 */
public class BaseComponent extends BaseActivity implements DataListener, ItemListener, ScreenActions {

    /** The workspace pages, in the order ModuleRegistry lists them. */
    public final ArrayList<Fragment> pages = new ArrayList<>();
    /** A page opened on request, shown over the pages until it closes or another is opened. */
    public WorkspaceFragment overlayPage;
    /** The trade login, shown over the pages (frame_Login) until the user has logged in. */
    public OrderEntryFragment loginPage;
    /** The page (action and mode) each AccountAction opens, as RootTCViewCtrl.showScreen sets them. */
    public static final HashMap<AccountAction, Event> ROUTES = new HashMap<>();

    static {
        route(AccountAction.EquityTrade, OrderAction.PortfolioEquity, ChartMode.None);
        route(AccountAction.EquityTradeHist, OrderAction.HistOrderbook, ChartMode.None);
        route(AccountAction.DerivativesTrade, OrderAction.PortfolioDerivatives, ChartMode.None);
        route(AccountAction.DerivativesTradeHist, OrderAction.HistOrderbook, ChartMode.Derivatives);
        route(AccountAction.StockOptionsTrade, OrderAction.PortfolioStockOptions, ChartMode.StockOpts);
        route(AccountAction.StockOptionsTicket, OrderAction.Ticket, ChartMode.StockOpts);
        route(AccountAction.StockOptionsMelbeLio, OrderAction.MelbeLio, ChartMode.StockOpts);
        route(AccountAction.StockOptionsCancelOrder, OrderAction.CancelOrder, ChartMode.StockOpts);
        route(AccountAction.StockOptionsTradeHist, OrderAction.HistOrderbook, ChartMode.StockOpts);
        route(AccountAction.News, OrderAction.News, ChartMode.Full);
        route(AccountAction.QuoteL1, OrderAction.Quote, ChartMode.None);
        route(AccountAction.QuoteL2, OrderAction.Quote, ChartMode.None);
        route(AccountAction.QuoteTlog, OrderAction.Quote, ChartMode.None);
        route(AccountAction.StockOptions, OrderAction.StockOptions, ChartMode.StockOpts);
        route(AccountAction.EquityTicket, OrderAction.Ticket, ChartMode.Equity);
        route(AccountAction.DerivativesTicket, OrderAction.Ticket, ChartMode.Derivatives);
        route(AccountAction.IPO, OrderAction.EService, ChartMode.IPO);
        route(AccountAction.FINI, OrderAction.EService, ChartMode.FINI);
        route(AccountAction.EquityMelbeLio, OrderAction.MelbeLio, ChartMode.Equity);
        route(AccountAction.DerivativesMelbeLio, OrderAction.MelbeLio, ChartMode.Derivatives);
        route(AccountAction.EquityCancelOrder, OrderAction.CancelOrder, ChartMode.Equity);
        route(AccountAction.DerivativesCancelOrder, OrderAction.CancelOrder, ChartMode.Derivatives);
        route(AccountAction.BrowserURL, OrderAction.WebBrowser, ChartMode.None);
        route(AccountAction.ChangePassword, OrderAction.ChangePassword, ChartMode.ChangePW);
        route(AccountAction.ChangePasswordFutures, OrderAction.ChangePassword, ChartMode.Futures);
        route(AccountAction.ChangePasswordStockOpts, OrderAction.ChangePassword, ChartMode.StockOpts);
        route(AccountAction.EquityOrderDetail, OrderAction.OrderDetails, ChartMode.Equity);
    }

    private static void route(AccountAction action, OrderAction page, ChartMode mode) {
        ROUTES.put(action, new Event(page, mode));
    }

    public BaseComponent() {
        this.session = (AppBaseDelegate) AppBaseDelegate.appContext;
        this.settings = AppSettings.getInstance();
        this.appState = TradeState.getInstance();
    }

    /**
     * Builds each page ModuleRegistry lists for this board through the screen factory and shows
     * them in a pager. Page types that no screen serves are left out.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.root_activity);

        ArrayList list = this.settings.deviceType == 3 ? ModuleRegistry.phonePages : ModuleRegistry.fullPages;
        synchronized (list) {
            for (Object entry : list) {
                WorkspaceFragment page = this.createPage(((Event) entry).pageType.name(), ChartMode.None);
                if (page != null) {
                    this.pages.add(page);
                }
            }
        }
        ViewPager2 pager = (ViewPager2) this.findViewById(ViewIds.viewPager);
        if (pager != null) {
            pager.setAdapter(new ItemAdapter(this.y_3.y(), this.pages, this.getLifecycle()));
            // A page keeps its view once made, as the pages expect (ClientInfoFragment's onStop marks
            // it destroyed): the pager recycles no page, which would remove its fragment.
            ((androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0)).setItemViewCacheSize(this.pages.size());
        }
        // The info bar is no page of the lists: ModuleRegistry lists it as always visible, above the pages.
        WorkspaceFragment infobar = ModuleRegistry.isPageVisible(PageType.Infobar) ? this.createPage(PageType.Infobar.name(), ChartMode.None) : null;
        if (infobar != null) {
            this.y_3.y().beginTransaction().replace(ViewIds.frame_infobar, infobar).commit();
        }
        if (this.appState.tradeReqStatus != ConnStatus.Connected) {
            this.loginPage = new OrderEntryFragment();
            this.loginPage.controller = this;
            this.findViewById(ViewIds.frame_Login).setVisibility(View.VISIBLE);
            this.y_3.y().beginTransaction().replace(ViewIds.frame_Login, this.loginPage).commit();
        }
    }

    /** The page of the OrderAction named like the page type, or null when none serves it. */
    public final WorkspaceFragment createPage(String actionName, ChartMode mode) {
        OrderAction action;
        try {
            // The cash holding page is listed as MilaVan.
            action = OrderAction.valueOf(actionName.equals("MilaVan") ? "CashHolding" : actionName);
        } catch (IllegalArgumentException e) {
            return null;
        }
        WorkspaceFragment page = (WorkspaceFragment) this.session.netService.createFragment(action, mode, true);
        if (page != null) {
            page.controller = this;
        }
        return page;
    }

    /** A page asks for another page: it is shown below the pages in the main frame. */
    @Override
    public final void onDetailShown(AccountAction action, Event event) {
        if (event == null) {
            event = new Event();
        }
        if (action == AccountAction.ExternURL) {
            this.openUrl(event.url);
            return;
        }
        Event route = ROUTES.get(action);
        if (route != null) {
            event.action = route.action;
            event.chartMode = route.chartMode;
        }
        // The page asked for is the AccountAction's page, else the event's action, else the one
        // named like the AccountAction (NewsStory opens the story page); mainType and subType are
        // the asking page's own.
        String target = event.action != OrderAction.None ? event.action.name() : action.name();
        WorkspaceFragment page = this.createPage(target, event.chartMode);
        if (page == null) {
            return;
        }
        // A page opened from the overlay page takes its place.
        this.onScreenChanged(this.overlayPage);
        // The page gets what the asking page handed on, as in the phone shell.
        if (event.payload != null) {
            page.onDataReceived(event.payload);
        }
        this.overlayPage = page;
        View frame = this.findViewById(ViewIds.frame_Main);
        if (frame != null) {
            frame.setVisibility(View.VISIBLE);
        }
        this.y_3.y().beginTransaction().replace(ViewIds.frame_Main, page).commit();
    }

    /** The overlay page closed: it is removed and the pages show again. */
    @Override
    public final void onScreenChanged(WorkspaceFragment workspace) {
        if (workspace != null && workspace == this.loginPage) {
            // Logged in: the login leaves the pages.
            this.loginPage.controller = null;
            this.y_3.y().beginTransaction().remove(this.loginPage).commit();
            this.loginPage = null;
            this.findViewById(ViewIds.frame_Login).setVisibility(View.GONE);
            return;
        }
        if (workspace == null || workspace != this.overlayPage) {
            return;
        }
        // A forced password change left unfinished ends the login, as the phone's login does.
        if (workspace.mainType == OrderAction.ChangePassword && this.appState.tradeReqStatus == ConnStatus.ForceChgPW) {
            this.session.mainController.handleForceChangePassword();
        }
        this.overlayPage.controller = null;
        this.y_3.y().beginTransaction().remove(this.overlayPage).commit();
        this.overlayPage = null;
        View frame = this.findViewById(ViewIds.frame_Main);
        if (frame != null) {
            frame.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onNavigateBack() {
        this.onScreenChanged(this.overlayPage);
    }

    @Override
    public final void onItemSelected(AccountAction action) {
        this.onSessionUpdate(action);
    }

    @Override
    public final void onSessionUpdate(AccountAction action) {
        this.onDetailShown(action, null);
    }

    @Override
    public final void applyLayout(RelativeLayout pageRootview, boolean isRefresh) {
    }

    /**
     * A page that resumes gets the network results until it pauses; it loads its data when shown
     * (markPendingRefresh) and gives it up when hidden (onPendingRefreshDone).
     */
    @Override
    public final void onItemAdded(ListItem item) {
        if (item instanceof WorkspaceFragment) {
            this.session.netService.register((WorkspaceFragment) item);
            ((WorkspaceFragment) item).markPendingRefresh();
        }
    }

    @Override
    public final void onItemRemoved(ListItem item) {
        if (item instanceof WorkspaceFragment) {
            ((WorkspaceFragment) item).onPendingRefreshDone(true);
            this.session.netService.unregister((WorkspaceFragment) item);
        }
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onEditCancelled() {
    }

    @Override
    public final void onScrollToEnd() {
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onRetry() {
        // A page's controller asks for its data: each shown page waiting for a refresh sends its request.
        java.util.ArrayList<Fragment> shown = new java.util.ArrayList<>(this.pages);
        shown.add(this.overlayPage);
        for (Fragment f : shown) {
            if (f instanceof WorkspaceFragment && ((WorkspaceFragment) f).isPendingRefresh) {
                ((WorkspaceFragment) f).onRefreshRequest();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.session.onActivityStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.session.onActivityStopped(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.session.onActivityDestroyed(this);
    }
}
