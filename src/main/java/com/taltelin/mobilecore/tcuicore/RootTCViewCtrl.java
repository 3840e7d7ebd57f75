/*
 * Root activity that routes every screen request to a fragment and keeps the navigation state for
 * it. showScreen turns an AccountAction into an event action and chart mode. If the trade channel
 * that screen needs is not connected, it shows a login screen instead and remembers the target,
 * which onSessionUpdate replays after the login. Two lists track where the user is: screenStack
 * holds the AccountAction history, whose top drives updateMenu, and overlayStack holds the
 * fragments shown in the main frame, which back steps and closing pages unwind. Stock search lives
 * in a separate overlay frame with its own open and close path. Views are bound once in onCreate,
 * settings and connection listeners are added in onStart and removed in onStop, and UI changes are
 * posted through MarketHelper.runOnUi.
 */
package com.taltelin.mobilecore.tcuicore;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.activity.o_2;
import androidx.activity.q_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.emoji2.text.p_2;
import androidx.fragment.app.a_2;

import app.banner.BaseAdLayout;
import app.banner.ItemListener;
import app.banner.StatusViewCallback;
import app.base.DataListener;
import app.base.DataSource;
import app.base.ListItem;
import app.base2.ScreenActions;
import app.base2.BaseTerminalFragment;
import app.base2.WorkspaceFragment;
import app.config.AlertDialogs;
import app.config.UrlBuilder;
import app.derivatives2.DerivativesFragment;
import app.derivatives2.DerivativesFragment2;
import app.derivatives2.EquityFragment;
import app.derivatives2.MainFragment;
import app.dialog.BaseFragment;
import app.equity.login.EquityLoginView;
import app.equity.login.LoginScreen;
import app.event.Event;
import app.lang.Language;
import app.click.ButtonClickListener;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.AccountType2;
import app.types.ConnStatus;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;
import app.sync.ModuleRegistry;
import app.resources.AnimationIds;
import app.resources.AppBaseDelegate;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.AppSettings;
import app.store.TradeState;
import app.common.ArrayUtils;
import app.text.StringUtils;
import app.ui.summary.StatusViewHolder;
import app.ui2.BaseActivity;
import app.ui2.MenuLayoutTask;
import app.ui2.UiTask;
import app.util.MarketHelper;
import app.view.helpers.ViewHelperDelegate;
import app.view.helpers.WebResponseHandler;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCStatusView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Stack;

/**
 * Menu picks, status view taps, settings and state changes, and closing workspace pages all come
 * back into this one controller through the implemented interfaces.
 */
public class RootTCViewCtrl extends BaseActivity implements ItemListener, ScreenActions, DataListener, StatusViewCallback {

    public static final int DEFAULT_SCREEN_INDEX = 0;

    /**
     * The stock search fragment in frame_Overlay. Non-null means the overlay is open: showScreen
     * builds a new one only while this is null, and closeOverlay sets it back to null.
     */
    public Fragment overlayFragment;
    /**
     * This and the next three fragments are built once in onCreate and reused. showScreen's inner
     * switch picks one by the value ArrayUtils.fragmentTypeOf returns for fragmentType 2 to 5.
     */
    public MainFragment equityTicketFragment;
    public EquityFragment derivativesTicketFragment;
    public DerivativesFragment stockOptionsFragment;
    public DerivativesFragment2 orderBookFragment;
    /**
     * The three login fragments, shown directly for ordinals 38, 39 and 40. Each gets rootView set
     * to this activity in onCreate.
     */
    public EquityLoginView firstLoginView;
    public LoginScreen secondLoginView;
    public LoginScreen thirdLoginView;
    public Object parentCtrl;
    public Object childCtrl;
    /**
     * The screen that asked for the login shown now, and its event (loginEvent); a completed login
     * shows it with that event (onSessionUpdate).
     */
    public AccountAction loginTarget = AccountAction.None;
    /**
     * Reused only when the completed login reports the same AccountAction as loginTarget;
     * otherwise onSessionUpdate passes a null event.
     */
    public Event loginEvent;

    /**
     * Holds this activity's views in generic slots, filled in onCreate: app is the drawer, state
     * the overlay frame, settings the main frame, cache the menu, config the status view, registry
     * the number pad and worker the slide menu container.
     */
    public final WebResponseHandler viewHolder;
    /**
     * ListItems registered through onItemAdded, kept without duplicates and locked on itself while
     * changed.
     */
    public final ArrayList<ListItem> listeners;
    /**
     * History of shown screens; the last entry is the current screen. Reads and writes lock on the
     * list. popScreen never removes the last entry, so the root screen stays.
     */
    public final ArrayList<AccountAction> screenStack;
    /**
     * Fragments shown in the main frame, in order; the top is visible. showFragment either adds to
     * it or replaces it, and back steps remove the top before the one below is shown again.
     */
    public final ArrayList<Fragment> overlayStack;
    /**
     * Keeps the closed change-password pages (q_2 kind 22) apart from overlayStack, so a later
     * back step does not show them again.
     */
    public final WorkspaceCtrl workspaceCtrl = new WorkspaceCtrl();

    public static final class WorkspaceCtrl {
        public final Stack<WorkspaceFragment> fragmentStack = new Stack<WorkspaceFragment>();
    }

    /**
     * Runs before onCreate, so only non-view state is set here; viewHolder starts with empty view
     * slots.
     */
    public RootTCViewCtrl() {
        this.parentCtrl = null;
        this.childCtrl = null;
        this.orientation = Configuration.ORIENTATION_PORTRAIT;
        // The session comes from the static application context and is cast to AppBaseDelegate;
        // settings and appState are shared singletons.
        this.session = (AppBaseDelegate) AppBaseDelegate.appContext;
        this.settings = AppSettings.getInstance();
        this.appState = TradeState.getInstance();
        // Casting null to o_2 selects which WebResponseHandler constructor is called.
        this.viewHolder = new WebResponseHandler((o_2) null);
        this.listeners = new ArrayList<ListItem>();
        this.screenStack = new ArrayList<AccountAction>();
        this.overlayStack = new ArrayList<Fragment>();
    }

    /**
     * Status view callback. It posts MenuLayoutTask with 0 to the UI thread; onEvent posts the
     * same task with 1 when the connection state changes.
     */
    @Override
    public void statusView(View view) {
        MarketHelper.runOnUi(new MenuLayoutTask(this, 0));
    }

    /**
     * Returns the top of screenStack, or None when the stack is empty. It takes the same lock as
     * pushScreen and popScreen, so size and index are read consistently.
     */
    public final AccountAction currentScreen() {
        AccountAction bRet = AccountAction.None;
        synchronized (this.screenStack) {
            if (this.screenStack.size() > 0)
                bRet = this.screenStack.get(this.screenStack.size() - 1);
        }
        return bRet;
    }

    /**
     * Recolours the status view, menu, number pad and main frame. Each view is null-checked, so a
     * layout without one still works. Only the menu and keypad receive the theme argument; the
     * other colours come from MarketHelper theme lookups.
     */
    public final void applyTheme(Theme theme) {
        // Apply new color to status view
        UCStatusView statusView = (UCStatusView) this.viewHolder.config;
        if (statusView != null) {
            // In quiet mode the status bar gets a plain background colour; otherwise it gets the
            // title image.
            if (BaseAdLayout.quietMode)
                statusView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_ROOTVIEW));
            else
                statusView.setBackgroundResource(MarketHelper.getThemeImage(ColorRes.IMG_BG_TITLE));

            // Headline and status text use the main top colour; title, subtitle and change text
            // use the secondary one.
            int textColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP);
            int subTextColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP_SUB);
            StatusViewHolder holder = statusView.viewHolder;

            TextView titleText = holder.titleText;
            if (titleText != null)
                titleText.setTextColor(subTextColor);

            TextView subtitleText = holder.subtitleText;
            if (subtitleText != null)
                subtitleText.setTextColor(subTextColor);

            TextView headlineText = (TextView) holder.headlineText;
            if (headlineText != null)
                headlineText.setTextColor(textColor);

            TextView changeText = (TextView) holder.changeText;
            if (changeText != null)
                changeText.setTextColor(subTextColor);

            TextView statusText = (TextView) holder.statusText;
            if (statusText != null)
                statusText.setTextColor(textColor);

            // The connection status line and mode are redrawn after the colours change.
            statusView.updateStatus(QuoteField.FreeInfoConnStatus, statusView.prefManager);

            ImageView refreshButton = (CustImageButton) holder.refreshButton;
            if (refreshButton != null)
                refreshButton.setImageResource(MarketHelper.getThemeImage(ColorRes.IMG_BTN_REFRESH2));

            statusView.updateMode();
        }

        // Apply new color to menu, keypad view
        UCMenuView menuView = (UCMenuView) this.viewHolder.cache;
        if (menuView != null)
            menuView.applyTheme(theme);
        TCUCNumPadView keypadView = (TCUCNumPadView) this.viewHolder.registry;
        if (keypadView != null)
            keypadView.applyTheme(theme);
        // The main frame gets the application background colour.
        FrameLayout mainFrame = (FrameLayout) this.viewHolder.settings;
        if (mainFrame != null)
            mainFrame.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));
    }

    /**
     * Does nothing when no overlay is open. Otherwise the overlay frame is filled with an empty
     * Fragment and the reference is cleared, so the next stock search creates a new overlay.
     */
    public final void closeOverlay() {
        if (this.overlayFragment == null)
            return;

        FragmentManager fragmentManager = y_3.y();
        a_2 fragmentTransaction = new a_2(fragmentManager);
        // Slides in from the left and out to the right, the reverse of the opening animation in
        // showScreen, so closing looks like a back step.
        fragmentTransaction.j(AnimationIds.slide_in_left, AnimationIds.slide_out_right);

        fragmentTransaction.c();
        fragmentTransaction.i(ViewIds.frame_Overlay, new Fragment());
        fragmentTransaction.e(false);
        // frame_Overlay keeps the visibility showScreen gave it; only its content becomes the
        // empty Fragment.
        this.overlayFragment = null;
    }

    /**
     * For example, if the asking page is the stock search and newScreen is any other screen, the
     * overlay closes first and the screen then opens in the main frame. If newScreen is
     * StockSearch, the overlay is left alone.
     */
    @Override
    public final void onDetailShown(AccountAction newScreen, Event event) {
        // Leaving the stock search overlay for another screen (the asking page's type, as
        // WorkspaceFragment.routeWithDefaults gives it)
        if (!newScreen.equals(AccountAction.StockSearch) && event != null && event.mainType.equals(OrderAction.StockSearch))
            this.closeOverlay();
        this.showScreen(newScreen, event);
    }

    /**
     * Shows the entry below the top of overlayStack with bBack true, and showFragment then drops
     * the top entry. With [A, B, C], B is shown and the list becomes [A, B]. With one or no
     * entries nothing happens.
     */
    public final void showPreviousOverlay() {
        int size = this.overlayStack.size();
        Fragment previous = null;
        if (size > 1)
            previous = this.overlayStack.get(size - 2);
        if (previous != null)
            this.showFragment(previous, false, true);
    }

    /**
     * Does nothing for None or for the screen already on top. Otherwise the switch fills in the
     * event's action and chart mode and decides three things: whether a login is needed first,
     * whether the history is kept (keepScreenStack), and which fragment type is shown.
     */
    public final void showScreen(AccountAction newScreen, Event event) {
        if ((newScreen == AccountAction.None) || (newScreen == this.currentScreen()))
            return; // Dont allow pushing None ViewId
        // Every real navigation clears the pending login target. The login branch below sets it
        // again only after its own recursive call has cleared it.
        this.loginTarget = AccountAction.None;

        // A default event lets every case write its action and chart mode without a null check.
        if (null == event)
            event = new Event(OrderAction.None, ChartMode.None);

        // One status per trade channel: tradeReqStatus gates equity-login screens, g2ffConnStatus
        // gates derivatives-login screens and g2sofConnStatus gates stock-options-login screens.
        boolean bTradeConn = (this.appState.tradeReqStatus == ConnStatus.Connected);
        boolean g2ffConnStatus = (this.appState.g2ffConnStatus == ConnStatus.Connected);
        boolean g2sofConnStatus = (this.appState.g2sofConnStatus == ConnStatus.Connected);

        // Set when a login screen is needed, or when the screen was already handled here
        boolean bLogon = false;
        boolean equityLogin = false;
        boolean derivativesLogin = false;
        boolean stockOptsLogin = false;
        boolean keepScreenStack = false;
        // 1: fragment created for event.action; 2-5: the fixed fragments created in onCreate
        int fragmentType = 1;

        // Cases are AccountAction ordinals
        switch (newScreen.ordinal()) {
            // Shows the fixed fragment of type 2 with no connection check.
            case 1:
                fragmentType = 2;
                break;

            case 3:
                // check Trade Connection status
                event.action = OrderAction.PortfolioEquity;
                if (!bTradeConn) {
                    bLogon = true;
                    equityLogin = true;
                }
                break;

            case 4:
                // check Trade Connection status
                event.action = OrderAction.HistOrderbook;
                if (!bTradeConn) {
                    bLogon = true;
                    equityLogin = true;
                }
                // keepScreenStack set to true puts the new screen on top of the history, so a back
                // step returns to the caller. When it is false, the history is cleared and the new
                // screen becomes the only entry.
                keepScreenStack = true;
                break;

            case 5:
                // check Trade Connection status
                event.action = OrderAction.PortfolioDerivatives;
                if (!g2ffConnStatus) {
                    bLogon = true;
                    derivativesLogin = true;
                }
                break;

            case 6:
                // check Trade Connection status
                event.action = OrderAction.HistOrderbook;
                event.chartMode = ChartMode.Derivatives;
                if (!g2ffConnStatus) {
                    bLogon = true;
                    derivativesLogin = true;
                }
                keepScreenStack = true;
                break;

            case 7:
                event.action = OrderAction.PortfolioStockOptions;
                event.chartMode = ChartMode.StockOpts;
                if (!g2sofConnStatus) {
                    bLogon = true;
                    stockOptsLogin = true;
                }
                break;

            // Ordinals 8 and 9 share fixed fragment type 5 after the stock-options connection
            // check.
            case 8:
            case 9:
                if (!g2sofConnStatus) {
                    bLogon = true;
                    stockOptsLogin = true;
                }
                fragmentType = 5;
                break;

            case 10:
                event.action = OrderAction.Ticket;
                event.chartMode = ChartMode.StockOpts;
                if (!g2sofConnStatus) {
                    bLogon = true;
                    stockOptsLogin = true;
                }
                keepScreenStack = true;
                break;

            // This case and the next set only action and chart mode, with no connection check.
            case 11:
                event.action = OrderAction.MelbeLio;
                event.chartMode = ChartMode.StockOpts;
                keepScreenStack = true;
                break;

            case 12:
                event.action = OrderAction.CancelOrder;
                event.chartMode = ChartMode.StockOpts;
                keepScreenStack = true;
                break;

            case 13:
                event.action = OrderAction.HistOrderbook;
                event.chartMode = ChartMode.StockOpts;
                if (!g2sofConnStatus) {
                    bLogon = true;
                    stockOptsLogin = true;
                }
                keepScreenStack = true;
                break;

            case 14:
                event.action = OrderAction.News;
                event.chartMode = ChartMode.Full;
                keepScreenStack = true;
                break;

            case 15:
                event.action = OrderAction.NewsStory;
                keepScreenStack = true;
                break;

            // These ordinals share fixed fragment type 3 and need no login.
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 27:
                fragmentType = 3;
                break;

            // These ordinals share fixed fragment type 4, gated on the derivatives channel.
            case 21:
            case 25:
            case 26:
                if (!g2ffConnStatus) {
                    bLogon = true;
                    derivativesLogin = true;
                }
                fragmentType = 4;
                break;

            // Three ordinals share the Quote action; they differ only in which AccountAction is
            // pushed.
            case 28:
            case 29:
            case 30:
                event.action = OrderAction.Quote;
                keepScreenStack = true;
                break;

            case 32:
                event.action = OrderAction.QuoteMeter;
                keepScreenStack = true;
                break;

            case 33:
                event.action = OrderAction.Options;
                if (!g2ffConnStatus) {
                    bLogon = true;
                    derivativesLogin = true;
                }
                break;

            case 34:
                event.action = OrderAction.StockOptions;
                event.chartMode = ChartMode.StockOpts;
                if (!g2sofConnStatus) {
                    bLogon = true;
                    stockOptsLogin = true;
                }
                break;

            case 35:
                // check Trade Connection status
                event.action = OrderAction.Ticket;
                event.chartMode = ChartMode.Equity;
                if (!bTradeConn) {
                    bLogon = true;
                    equityLogin = true;
                }
                keepScreenStack = true;
                break;

            case 36:
                event.action = OrderAction.Ticket;
                event.chartMode = ChartMode.Derivatives;
                if (!g2ffConnStatus) {
                    bLogon = true;
                    derivativesLogin = true;
                }
                keepScreenStack = true;
                break;

            case 37:
                event.action = OrderAction.StockSearch;
                keepScreenStack = true;
                break;

            // The login page is shown directly with bReset true, so overlayStack keeps the page
            // underneath. The screen is pushed only if showFragment accepted the fragment. bLogon
            // is set with no login kind, so the login block below returns without pushing a second
            // time.
            case 38:
                if (this.showFragment(this.firstLoginView, true, false)) {
                    this.pushScreen(newScreen);
                    this.updateMenu();
                }
                bLogon = true;
                break;

            case 39:
                if (this.showFragment(this.secondLoginView, true, false)) {
                    this.pushScreen(newScreen);
                    this.updateMenu();
                }
                bLogon = true;
                break;

            case 40:
                if (this.showFragment(this.thirdLoginView, true, false)) {
                    this.pushScreen(newScreen);
                    this.updateMenu();
                }
                bLogon = true;
                break;

            case 22:
                // MobileX pages open their sub-pages as a popup: the page comes as the event's
                // payload and is stacked over the current screen, like the login screens.
                if (event.payload instanceof Fragment) {
                    // The payload page gets this activity as its controller before it is shown, so
                    // it can report back through onScreenChanged.
                    if (event.payload instanceof WorkspaceFragment)
                        ((WorkspaceFragment) event.payload).controller = this;
                    if (this.showFragment((Fragment) event.payload, true, false)) {
                        this.pushScreen(newScreen);
                        this.updateMenu();
                    }
                }
                bLogon = true;
                break;

            case 23:
                // A fund holding or a fund of the fund list opens the fund ticket.
                event.action = OrderAction.FundTicket;
                if (!bTradeConn) {
                    bLogon = true;
                    equityLogin = true;
                }
                keepScreenStack = true;
                break;

            case 42:
                event.action = OrderAction.UserProfile;
                keepScreenStack = true;
                break;

            case 43: {
                // Builds "<base>?theme=<code>&language=<id>" from the configured e-service URL.
                // The fallback URL is used only when the primary is empty and uiManager is
                // enabled. If both are empty, url is the empty string.
                UrlBuilder config = this.session.configSettings;
                StringBuilder builder = new StringBuilder();
                String baseUrl = config.eServiceUrl;
                if (StringUtils.isEmpty(baseUrl) && this.session.uiManager.enabled)
                    baseUrl = config.fallbackEServiceUrl;
                if (!StringUtils.isEmpty(baseUrl)) {
                    builder.append(String.format(Locale.US, "%s?", baseUrl));
                    AppSettings urlSettings = UrlBuilder.userSettings;
                    builder.append(String.format(Locale.US, "theme=%s", UrlBuilder.themeCode(urlSettings.theme)));
                    builder.append(String.format(Locale.US, "&language=%s", UrlBuilder.languageId(urlSettings.language)));
                }
                String url = builder.toString();
                // TS clients open the URL outside the app and no screen is pushed. Other clients
                // get an embedded EService fragment that receives the URL through payload.
                if (this.appState.clientType == AccountType2.TS) {
                    this.openUrl(url);
                    bLogon = true;
                } else {
                    event.action = OrderAction.EService;
                    event.chartMode = ChartMode.OpenAccount;
                    event.payload = url;
                    keepScreenStack = true;
                }
                break;
            }

            case 44:
                // check Trade Connection status
                event.action = OrderAction.EService;
                event.chartMode = ChartMode.IPO;
                if (!bTradeConn) {
                    bLogon = true;
                    equityLogin = true;
                }
                keepScreenStack = true;
                break;

            case 45:
                // check Trade Connection status
                event.action = OrderAction.EService;
                if (!bTradeConn) {
                    bLogon = true;
                    equityLogin = true;
                }
                keepScreenStack = true;
                break;

            // finiUrl is called on the config first; the payload is cleared, so the EService
            // fragment gets no URL through onDataReceived.
            case 46:
                this.session.configSettings.finiUrl();
                event.action = OrderAction.EService;
                event.chartMode = ChartMode.FINI;
                event.payload = null;
                keepScreenStack = true;
                break;

            case 50:
                event.action = OrderAction.MelbeLio;
                event.chartMode = ChartMode.Equity;
                keepScreenStack = true;
                break;

            case 51:
                event.action = OrderAction.MelbeLio;
                event.chartMode = ChartMode.Derivatives;
                keepScreenStack = true;
                break;

            case 52:
                event.action = OrderAction.CancelOrder;
                event.chartMode = ChartMode.Equity;
                keepScreenStack = true;
                break;

            case 53:
                event.action = OrderAction.CancelOrder;
                event.chartMode = ChartMode.Derivatives;
                keepScreenStack = true;
                break;

            case 56:
                event.action = OrderAction.WebBrowser;
                keepScreenStack = true;
                break;

            // Opens event.url outside the app when it is set. bLogon is used only to skip every
            // push and fragment step.
            case 57:
                if (!StringUtils.isEmpty(event.url))
                    this.openUrl(event.url);
                bLogon = true;
                break;

            // The three change-password ordinals share one action and differ only in chart mode.
            case 58:
                event.action = OrderAction.ChangePassword;
                event.chartMode = ChartMode.ChangePW;
                keepScreenStack = true;
                break;

            case 59:
                event.action = OrderAction.ChangePassword;
                event.chartMode = ChartMode.Futures;
                keepScreenStack = true;
                break;

            case 60:
                event.action = OrderAction.ChangePassword;
                event.chartMode = ChartMode.StockOpts;
                keepScreenStack = true;
                break;

            case 62:
                event.action = OrderAction.GreyMktDetail;
                keepScreenStack = true;
                break;

            case 63:
                event.action = OrderAction.OrderDetails;
                event.chartMode = ChartMode.Equity;
                keepScreenStack = true;
                break;

            // Unlisted ordinals, such as 2 or 24, keep the caller's event action, clear the
            // history and use the per-event fragment path.
            default:
                break;
        }

        // Only one login target is chosen, checked in the order equity, derivatives, stock
        // options. The recursive call shows that login screen instead of the requested one, and
        // the requested screen is kept for the login to show once it completes.
        if (bLogon) {
            // Skip to log in page
            AccountAction action;
            // The first flag set wins. A screen sets at most one of them, but the order still
            // matters if that changes.
            if (equityLogin) {
                // Equity login needs free or paid permission
                if (!ModuleRegistry.isFreeTier() && !ModuleRegistry.isPaidTier()) {
                    AlertDialogs.showNotice(MarketHelper.getString(StringIds.MSG_NO_PERMISSION));
                    return;
                }
                action = AccountAction.LoginEquity;
            }
            else if (derivativesLogin)
                action = AccountAction.LoginDerivatives;
            else if (stockOptsLogin)
                action = AccountAction.LoginStockOpts;
            else
                return;
            // The recursive call resets loginTarget, so the target and event are saved after it.
            // For example, the equity ticket (ordinal 35) without a trade connection shows
            // LoginEquity and keeps the Ticket and Equity event for onSessionUpdate.
            this.showScreen(action, null);
            this.loginTarget = newScreen;
            this.loginEvent = event;
        } else {
            // Not keeping the history makes newScreen the only entry in screenStack.
            if (!keepScreenStack) {
                synchronized (this.screenStack) {
                    if (this.screenStack.size() > 0)
                        this.screenStack.clear();
                }
            }

            // Stock search is never pushed because it sits in the overlay frame; the screen under
            // it stays the current screen and keeps its menu.
            if (!newScreen.equals(AccountAction.StockSearch))
                this.pushScreen(newScreen);

            // The last query time survives only for stock search; every other screen starts with
            // it cleared.
            if (event.action != OrderAction.StockSearch)
                this.appState.setLastQueryTime(null);

            // A fixed fragment learns through onResult which screen it is showing, then goes
            // through showFragment with keepScreenStack as bReset, so a kept history also keeps
            // overlayStack.
            if (fragmentType != 1) {
                BaseFragment fragment = null;
                switch (ArrayUtils.fragmentTypeOf(fragmentType)) {
                    case 1:
                        fragment = this.equityTicketFragment;
                        break;
                    case 2:
                        fragment = this.derivativesTicketFragment;
                        break;
                    case 3:
                        fragment = this.stockOptionsFragment;
                        break;
                    case 4:
                        fragment = this.orderBookFragment;
                        break;
                }
                fragment.onResult(newScreen);

                this.showFragment(fragment, keepScreenStack, false);
            } else {
                // A new fragment is created for each call from the event's action and chart mode.
                // Its payload is delivered through onDataReceived before it is shown.
                WorkspaceFragment fragment = (WorkspaceFragment) this.session.netService.createFragment(event.action, event.chartMode, true);
                fragment.controller = this;
                if (event.payload != null)
                    fragment.onDataReceived(event.payload);

                // While an overlay is already open, the fragment just created is not shown and the
                // open search stays.
                if (event.action.equals(OrderAction.StockSearch)) {
                    // Stock search is shown in the overlay frame
                    if (this.overlayFragment == null) {
                        View overlay = findViewById(ViewIds.frame_Overlay);
                        if (overlay != null)
                            overlay.setVisibility(View.VISIBLE);

                        this.overlayFragment = fragment;

                        FragmentManager fragmentManager = y_3.y();
                        a_2 fragmentTransaction = new a_2(fragmentManager);
                        fragmentTransaction.j(AnimationIds.slide_in_right, AnimationIds.slide_out_left);

                        fragmentTransaction.c();
                        fragmentTransaction.i(ViewIds.frame_Overlay, this.overlayFragment);
                        fragmentTransaction.e(false);
                    }
                } else this.showFragment(fragment, keepScreenStack, false);
            }
            // The menu is rebuilt after every screen this branch shows, including stock search,
            // where the top screen is unchanged.
            this.updateMenu();
        }
    }

    /**
     * Rebuilds the menu items from the current screen's ordinal and picks the item to highlight,
     * then posts both to the UI thread. For example, top ordinal 17 gives Main, EquityInfo and a
     * trade or news item with EquityInfo highlighted, while ordinal 18 gives no items (bEmptyMenu
     * true) but still highlights EquityInfo.
     */
    public final void updateMenu() {
        // Update menu: add menu items, update highlight
        UCMenuView menuView = (UCMenuView) this.viewHolder.cache;
        if (menuView == null)
            return;

        menuView.getVisibility();

        // get permissions here
        final Boolean bPaid = ModuleRegistry.isPaidTier();
        final Boolean bDemo = ModuleRegistry.isDemoAccount();
        final Boolean bStockOpts = ModuleRegistry.isStockOptionsAccount();

        ArrayList<AccountAction> newMenu = new ArrayList<AccountAction>();
        // Cases are AccountAction ordinals
        switch (this.currentScreen().ordinal()) {
            case 1:
            case 16:
            case 17:
                newMenu.add(AccountAction.Main);
                newMenu.add(AccountAction.EquityInfo);
                // Paid users get EquityTrade in the third slot, others get News. The demo and
                // stock-options flags each add one more item.
                newMenu.add(bPaid.booleanValue() ? AccountAction.EquityTrade : AccountAction.News);
                if (bDemo)
                    newMenu.add(AccountAction.DerivativesTrade);
                if (bStockOpts)
                    newMenu.add(AccountAction.StockOptionsTrade);
                break;

            case 3:
                newMenu.add(AccountAction.Main);
                newMenu.add(AccountAction.EquityInfo);
                newMenu.add(AccountAction.EquityTrade);
                break;

            case 5:
            case 21:
            case 25:
            case 33:
                newMenu.add(AccountAction.Main);
                newMenu.add(AccountAction.DerivativesInfo);
                newMenu.add(AccountAction.DerivativesTrade);
                newMenu.add(AccountAction.Options);
                break;

            case 7:
            case 8:
            case 9:
            case 34:
                newMenu.add(AccountAction.Main);
                newMenu.add(AccountAction.StockOptionsInfo);
                newMenu.add(AccountAction.StockOptionsTrade);
                newMenu.add(AccountAction.StockOptions);
                break;

            default:
                break;
        }

        // Map sub screens to the menu item to highlight
        AccountAction selectionId = this.currentScreen();
        switch (selectionId.ordinal()) {
            case 17:
            case 18:
            case 19:
            case 20:
            case 27:
                selectionId = AccountAction.EquityInfo;
                break;
            case 25:
            case 26:
                selectionId = AccountAction.DerivativesInfo;
                break;
            default:
                break;
        }

        final boolean bEmptyMenu = (newMenu.size() == 0);
        MarketHelper.runOnUi(new UiTask(this, bEmptyMenu, newMenu, selectionId, 0));
    }

    /**
     * Removes the top screen only when more than one remains, so the root screen is never popped.
     */
    public final void popScreen() {
        synchronized (this.screenStack) {
            if (this.screenStack.size() > 1)
                this.screenStack.remove(this.screenStack.size() - 1);
        }
    }

    /**
     * Returns false and leaves overlayStack unchanged for a null fragment. bBack drops the top
     * entry; the caller has already chosen the entry below to show. Otherwise bReset false clears
     * the list so the fragment becomes the only entry, and bReset true stacks it on top. The
     * fragment change itself runs later in UiTask on the UI thread.
     */
    public final Boolean showFragment(Fragment fragment, Boolean bReset, Boolean bBack) {
        Boolean bRet = false;

        if (fragment != null) {
            if (bBack)
                this.overlayStack.remove(this.overlayStack.size() - 1);
            else {
                if (!bReset)
                    this.overlayStack.clear();
                this.overlayStack.add(fragment);
            }

            MarketHelper.runOnUi(new UiTask(this, fragment, bBack, bReset));
            bRet = true;
        }

        return bRet;
    }

    @Override
    public final void onScreenChanged(final WorkspaceFragment fragment) {
        boolean bCloseOverlay = false;
        boolean bChangePW = false;
        // This test is false only for null, which then takes the plain back-step path.
        if (fragment instanceof WorkspaceFragment) {
            // The closing page no longer holds this activity as its controller.
            fragment.controller = null;  // De-couple the relationship

            OrderAction request = fragment.mainType;
            bCloseOverlay = request.equals(OrderAction.StockSearch);  // This is in overlay
            bChangePW = request.equals(OrderAction.ChangePassword);
        }

        // Closing the search only clears the overlay; screenStack is untouched because the search
        // was never pushed.
        if (bCloseOverlay)
            this.closeOverlay();
        else {
            // Any other page goes back one step: the page below is shown again, the history is
            // popped and the menu is redrawn.
            this.appState.setLastQueryTime(null);  // Clear when close the top fragment

            this.showPreviousOverlay();  // Reload the previous overlay fragment when close this one
            this.popScreen();

            this.updateMenu();
            if (bChangePW)
                MarketHelper.runOnUi(new q_2(this, 22, fragment));
        }
    }

    /**
     * This and the empty callbacks below are interface methods this activity does not act on.
     */
    @Override
    public final void onReset() {
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onItemSelected(final AccountAction actionId) {
        this.showScreen(actionId, null);
    }

    @Override
    public final void onScrollToEnd() {
    }

    /**
     * Binds the views, creates the fixed and login fragments, and sets the initial menu and drawer
     * state. Fragments are created only while null, so existing instances are kept.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is held in portrait.
        this.setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);

        this.setContentView(LayoutIds.root_base_activity);

        this.viewHolder.app = (DrawerLayout) this.findViewById(ViewIds.rootDrawer);
        this.viewHolder.state = (FrameLayout) this.findViewById(ViewIds.frame_Overlay);
        this.viewHolder.settings = (FrameLayout) this.findViewById(ViewIds.frame_Main);

        // Bind view controls and add menu
        this.viewHolder.cache = (UCMenuView) this.findViewById(ViewIds.choiceView);
        this.viewHolder.config = (UCStatusView) this.findViewById(ViewIds.statusView);
        this.viewHolder.registry = (TCUCNumPadView) this.findViewById(ViewIds.numPadView);
        this.viewHolder.worker = (ViewGroup) this.findViewById(ViewIds.viewSlideMenu);

        // Create fragments
        if (this.equityTicketFragment == null) {
            this.equityTicketFragment = new MainFragment();
            // Each fixed fragment gets viewCtrl pointing back here so it can call this controller.
            this.equityTicketFragment.viewCtrl = this;
        }

        if (this.derivativesTicketFragment == null) {
            this.derivativesTicketFragment = new EquityFragment();
            this.derivativesTicketFragment.viewCtrl = this;
        }

        if (this.stockOptionsFragment == null) {
            this.stockOptionsFragment = new DerivativesFragment();
            this.stockOptionsFragment.viewCtrl = this;
        }

        if (this.orderBookFragment == null) {
            this.orderBookFragment = new DerivativesFragment2();
            this.orderBookFragment.viewCtrl = this;
        }

        // The first menu has four items and no highlighted item (None). Item picks come back
        // through onItemSelected.
        if ((UCMenuView) this.viewHolder.cache != null) {
            ArrayList<AccountAction> menuList = new ArrayList<AccountAction>();
            menuList.add(AccountAction.Main);
            menuList.add(AccountAction.EquityInfo);
            menuList.add(AccountAction.EquityTrade);
            menuList.add(AccountAction.DerivativesTrade);
            ((UCMenuView) this.viewHolder.cache).setMenus(menuList, AccountAction.None);
            ((UCMenuView) this.viewHolder.cache).listener = this;
        }

        UCStatusView statusView = (UCStatusView) this.viewHolder.config;
        if (statusView != null)
            statusView.rootViewCtrl = this;

        if (this.firstLoginView == null) {
            this.firstLoginView = new EquityLoginView();
            this.firstLoginView.rootView = this;
        }

        if (this.secondLoginView == null) {
            this.secondLoginView = new LoginScreen();
            this.secondLoginView.rootView = this;
        }

        if (this.thirdLoginView == null) {
            this.thirdLoginView = new LoginScreen();
            // Only the third login screen starts with isReady set.
            this.thirdLoginView.isReady = true;
            this.thirdLoginView.rootView = this;
        }

        TCUCNumPadView numPadView = (TCUCNumPadView) this.viewHolder.registry;
        if (numPadView != null)
            numPadView.setVisibility(View.INVISIBLE);

        // The static delegate points at this activity until onDestroy clears it.
        ViewHelperDelegate.sInstance = new ViewHelperDelegate(this);

        // Keep the slide menu drawer locked closed
        DrawerLayout drawer = (DrawerLayout) this.viewHolder.app;
        if (drawer != null) {
            // The slide menu stays locked closed until applyLayout opens it with content.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawer.closeDrawers();
            ViewGroup internalMenu = (ViewGroup) this.viewHolder.worker;
            if (internalMenu != null) {
                internalMenu.setOnClickListener(new ButtonClickListener(2, this));
            }
        }
    }

    /**
     * The static delegate and overlay fragment references are cleared before super.onDestroy; the
     * session is told afterwards.
     */
    @Override
    public final void onDestroy() {
        ViewHelperDelegate.sInstance = null;
        this.overlayStack.clear();
        super.onDestroy();
        this.session.onActivityDestroyed(this);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The session hears of the start every time. When settings are locked, listeners, the main
     * screen, labels and theme are all skipped.
     */
    @Override
    public final void onStart() {
        super.onStart();

        this.session.onActivityStarted(this);

        if (this.settings.isLocked)
            return;

        // Register data listener
        this.settings.addListener(this, QuoteField.CurrRatio);
        this.settings.addListener(this, QuoteField.CurrLang);
        this.settings.addListener(this, QuoteField.CurrTheme);
        this.appState.addListener(this, QuoteField.InfoConnStatus);

        // Opens Main; if Main is already the top screen, showScreen returns without doing
        // anything.
        this.showScreen(AccountAction.Main, null);

        // Apply language
        Language newLang = this.settings.language;

        UCStatusView statusView = (UCStatusView) this.viewHolder.config;
        if (statusView != null) {
            String rs = MarketHelper.getString(StringIds.LBL_COPYRIGHT);
            String rsUserLabel = MarketHelper.getString(StringIds.LBL_UPDATE_DELAY_REMARK);
            if (BaseAdLayout.quietMode)
                rs = String.format(Locale.US, "%s %s", rs, rsUserLabel);

            TextView subtitleText = statusView.viewHolder.subtitleText;
            if (subtitleText != null)
                subtitleText.setText(rs);

            TextView titleText = statusView.viewHolder.titleText;
            if (titleText != null)
                titleText.setText(rsUserLabel);

            TextView changeText = (TextView) statusView.viewHolder.changeText;
            if (changeText != null)
                changeText.setText(MarketHelper.getString(StringIds.LBL_UPD));

            statusView.updateStatus(QuoteField.FreeInfoConnStatus, statusView.prefManager);
            statusView.updateMode();
        }

        // Set labels on numeric buttons
        TCUCNumPadView numPadView = (TCUCNumPadView) this.viewHolder.registry;
        if (numPadView != null)
            numPadView.setButtonLabels(newLang);

        this.applyTheme(this.settings.theme);
        float fontScale = this.settings.fontScale;

        // Set as the last step of onStart.
        this.appState.isSuspended = true;
    }

    @Override
    public final void onStop() {
        // The removals below mirror onStart's registrations and are skipped under the same
        // isLocked test.
        super.onStop();

        this.session.onActivityStopped(this);

        if (this.settings.isLocked) {
            return;
        }

        // Unregister data listener
        this.settings.removeListener(this, QuoteField.CurrRatio);
        this.settings.removeListener(this, QuoteField.CurrLang);
        this.settings.removeListener(this, QuoteField.CurrTheme);
        this.appState.removeListener(this, QuoteField.InfoConnStatus);

        final AppSettings currSettings = AlertDialogs.settings;
        MarketHelper.runOnUi(new p_2(1));
    }

    /**
     * Login completion. The search overlay is closed, then the reported screen is shown. If it
     * matches the saved target, the saved event is passed along, so the screen opens with the
     * action and chart mode chosen before the login.
     */
    @Override
    public final void onSessionUpdate(AccountAction actionId) {
        if (this.overlayFragment != null)
            this.closeOverlay();

        this.showScreen(actionId, actionId == this.loginTarget ? this.loginEvent : null);
    }

    @Override
    public final void onEvent(DataSource owner, QuoteField key) {
        // Cases are QuoteField ordinals. Case 4 reloads the status bar and keypad labels in the
        // current language (the same steps as onStart), case 5 reapplies the theme and case 6 only
        // reads the font scale.
        if (owner instanceof AppSettings) {
            AppSettings settings = (AppSettings) owner;
            // Cases are QuoteField ordinals
            switch (key.ordinal()) {
                case 4: {
                    Language newLang = settings.language;

                    // Set labels on status bar
                    UCStatusView statusView = (UCStatusView) this.viewHolder.config;
                    if (statusView != null) {
                        String rs = MarketHelper.getString(StringIds.LBL_COPYRIGHT);
                        String rsUserLabel = MarketHelper.getString(StringIds.LBL_UPDATE_DELAY_REMARK);
                        if (BaseAdLayout.quietMode)
                            rs = String.format(Locale.US, "%s %s", rs, rsUserLabel);

                        TextView subtitleText = statusView.viewHolder.subtitleText;
                        if (subtitleText != null)
                            subtitleText.setText(rs);

                        TextView titleText = statusView.viewHolder.titleText;
                        if (titleText != null)
                            titleText.setText(rsUserLabel);

                        TextView changeText = (TextView) statusView.viewHolder.changeText;
                        if (changeText != null)
                            changeText.setText(MarketHelper.getString(StringIds.LBL_UPD));
                        statusView.updateStatus(QuoteField.FreeInfoConnStatus, statusView.prefManager);
                        statusView.updateMode();
                    }

                    // Set labels on numeric buttons
                    TCUCNumPadView numPadView = (TCUCNumPadView) this.viewHolder.registry;
                    if (numPadView != null)
                        numPadView.setButtonLabels(newLang);
                    break;
                }

                case 5:
                    applyTheme(settings.theme);
                    break;

                case 6: {
                    float textScale = settings.fontScale;
                    break;
                }
            }
        } else if (owner instanceof TradeState && key.ordinal() == 30) {
            MarketHelper.runOnUi(new MenuLayoutTask(this, 1));
        }
    }

    /**
     * With bShowMenu and a layout, a closed drawer gets its content replaced, is unlocked and
     * opened. Any other call closes an open drawer, empties it and locks it closed again. Calls
     * that match the current state change nothing.
     */
    @Override
    public final void applyLayout(RelativeLayout parentLayout, boolean bShowMenu) {
        DrawerLayout drawer = (DrawerLayout) this.viewHolder.app;
        if (drawer != null) {
            ViewGroup internalMenu = (ViewGroup) this.viewHolder.worker;
            boolean bOpened = drawer.isDrawerVisible(internalMenu);

            if (bShowMenu && (parentLayout != null)) {
                if (!bOpened) {
                    ((ViewGroup) this.viewHolder.worker).removeAllViews();
                    ((ViewGroup) this.viewHolder.worker).addView(parentLayout);
                    ((DrawerLayout) this.viewHolder.app).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    ((DrawerLayout) this.viewHolder.app).openDrawer(((ViewGroup) this.viewHolder.worker));
                }
            } else {
                if (bOpened) {
                    ((ViewGroup) this.viewHolder.worker).removeAllViews();
                    ((DrawerLayout) this.viewHolder.app).closeDrawer(((ViewGroup) this.viewHolder.worker));
                    ((DrawerLayout) this.viewHolder.app).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }
        }
    }

    @Override
    public final void onEditCancelled() {
    }

    /**
     * Adds the item only if it is not already registered. A screen gets the network results while
     * it is registered.
     */
    @Override
    public final void onItemAdded(ListItem item) {
        synchronized (this.listeners) {
            if (!this.listeners.contains(item))
                this.listeners.add(item);
        }
        // Registration with netService happens on every call, even when the item was already in
        // the list.
        if (item instanceof WorkspaceFragment)
            this.session.netService.register((WorkspaceFragment) item);
    }

    /**
     * The back key: closes the slide menu, the search overlay, the page a login shows in the
     * overlay frame or the page the top screen shows in its overlay, or else goes back to the previous screen. The root screen stays.
     */
    @Override
    public final void onNavigateBack() {
        DrawerLayout drawer = (DrawerLayout) this.viewHolder.app;
        // The top of overlayStack is read once, before the checks, and each check below handles
        // the first open layer in order.
        Fragment top = this.overlayStack.isEmpty() ? null : this.overlayStack.get(this.overlayStack.size() - 1);
        if (drawer != null && drawer.isDrawerVisible((ViewGroup) this.viewHolder.worker)) {
            this.applyLayout(null, false);
        } else if (this.overlayFragment != null) {
            this.closeOverlay();
        } else if (top instanceof BaseTerminalFragment && ((BaseTerminalFragment) top).childFragment instanceof WorkspaceFragment) {
            // A login's page in the overlay frame (Disclaimer, OTP, ...) closes as its own back button does.
            ((WorkspaceFragment) ((BaseTerminalFragment) top).childFragment).notifyControllerAttached();
        } else if (top instanceof WorkspaceFragment && ((WorkspaceFragment) top).overlayFragment != null) {
            ((WorkspaceFragment) top).hideOverlay(true);
        } else if (this.overlayStack.size() > 1) {
            // Goes back only when a page lies below; with one entry in overlayStack the back key
            // does nothing here.
            this.showPreviousOverlay();
            this.popScreen();
            this.updateMenu();
        }
    }

    /**
     * Mirrors onItemAdded: the item leaves the list if present, and a WorkspaceFragment is
     * unregistered from netService in either case.
     */
    @Override
    public final void onItemRemoved(ListItem item) {
        synchronized (this.listeners) {
            if (this.listeners.contains(item))
                this.listeners.remove(item);
        }
        if (item instanceof WorkspaceFragment)
            this.session.netService.unregister((WorkspaceFragment) item);
    }

    /**
     * No duplicate check here; showScreen's early return for the current screen prevents the same
     * screen from being pushed twice in a row.
     */
    public final void pushScreen(AccountAction newScreen) {
        synchronized (this.screenStack) {
            this.screenStack.add(newScreen);
        }
    }

    /**
     * The session is told of the pause; the locked flag is read but changes nothing here.
     */
    @Override
    public final void onPause() {
        super.onPause();

        this.session.onActivityPaused(this);
        boolean locked = this.settings.isLocked;
    }

    /**
     * The session is told of the resume; the locked flag is read but changes nothing here.
     */
    @Override
    public final void onResume() {
        super.onResume();

        this.session.onActivityResumed(this);
        boolean locked = this.settings.isLocked;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
