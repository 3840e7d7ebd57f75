/*
 * Builds the home screen as a vertical stack inside a CompositeCtrl: an ad banner, an
 * account-action menu, a compact watchlist page, and a compact news page that also serves as
 * footer. n1 inflates the layout and creates those four parts when missing, and x1 wires the
 * buttons, adds the parts to the control in that order and lays it out. p1 releases the control
 * and drops the banner and menu. v1 registers for advertisement changes in prefs and s1
 * unregisters; between them onEvent pushes new ads into the banner. Pull-to-refresh arrives in
 * onRefreshEvent, and onReady asks both pages to refresh.
 */
package app.derivatives2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;

import composite.CompositeListener;

import app.banner.AdBannerView;
import app.banner.ItemListener;
import app.base.DataListener;
import app.base.DataSource;
import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;
import app.dialog.BaseFragment;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.store.TradeState;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;
import app.types.QuoteField;
import app.ui.loader.LoadingListener;
import app.ui.tasks.FragmentTask;
import app.util.MarketHelper;

import java.util.ArrayList;
import java.util.Timer;

public class MainFragment extends BaseFragment implements ItemListener, LoadingListener, ScreenActions, DataListener, CompositeListener {

    public final MainViews views;

    public WorkspaceFragment watchlistPage;
    public WorkspaceFragment newsPage;

    public AdBannerView adBanner;
    public UCMenuView menuView;
    public final ArrayList<Integer> pendingItems;

    public static final int defaultCode = 0;
    public int pageIndex = 0;

    /**
     * Only s1 touches it here, cancelling and clearing it.
     */
    public Timer refreshTimer;

    public MainFragment() {
        super();
        views = new MainViews(0);
        pendingItems = new ArrayList<>();
        isLoading = true;
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();

        if (watchlistPage != null) {
            watchlistPage = null;
        }
        if (newsPage != null) {
            newsPage = null;
        }
    }

    @Override
    public final void l1(Context context) {
        super.l1(context);
    }

    @Override
    public final void m1(Bundle savedInstState) {
        super.m1(savedInstState);
    }

    @Override
    public final View n1(LayoutInflater inflater, ViewGroup container, Bundle savedInstState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(LayoutIds.main_comp_view_ctrl, container, false);
        holder.container = rootView;

        views.compositeCtrl = rootView.findViewById(ViewIds.compCtrl);
        views.searchBarOverlay = rootView.findViewById(ViewIds.view_SearchBar_overlay);
        views.accountButton = rootView.findViewById(ViewIds.btn_Account);
        views.shareButton = rootView.findViewById(ViewIds.btn_Share);
        views.searchLabel = rootView.findViewById(ViewIds.lbl_Search);
        views.refreshLayout = rootView.findViewById(ViewIds.dragToRefresh);
        views.topLogo = rootView.findViewById(ViewIds.imgView_appTopLogo);
        views.titleImage = rootView.findViewById(ViewIds.imgTitleTop);
        views.infoLabel = rootView.findViewById(ViewIds.lbl_InfoProvidedBy);

        // p1 nulls the banner and menu, so they are rebuilt here after it. The two pages are
        // cleared only in finalize, so later inflations reuse the same page instances.
        if (adBanner == null) {
            adBanner = new AdBannerView(activity);
            adBanner.pageHost = this;
        }
        if (menuView == null) {
            menuView = new UCMenuView(activity);
            menuView.listener = this;
        }
        if (watchlistPage == null) {
            watchlistPage = (WorkspaceFragment)delegate.netService.createFragment(OrderAction.Watchlist, ChartMode.Compact, true);
            watchlistPage.controller = this;
        }
        if (newsPage == null) {
            newsPage = (WorkspaceFragment)delegate.netService.createFragment(OrderAction.News, ChartMode.Compact, true);
            newsPage.controller = this;
        }
        return rootView;
    }

    @Override
    public final void o1() {
        H = true;
    }

    @Override
    public final void p1() {
        H = true;
        // Releasing the control and clearing its listener undo the wiring x1 did; the page fields
        // survive for the next n1.
        if (views.compositeCtrl != null) {
            ((CompositeCtrl) views.compositeCtrl).release();
            ((CompositeCtrl) views.compositeCtrl).listener = null;
        }
        if (adBanner != null) {
            adBanner.pageHost = null;
            adBanner = null;
        }
        if (menuView != null) {
            menuView.listener = null;
            menuView = null;
        }
    }

    @Override
    public final void q1() {
        H = true;
    }

    @Override
    public final void s1() {
        H = true;
        // s1 undoes v1: the timer is stopped and the advertisement listener added in v1 is
        // removed.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        prefs.removeListener(this, QuoteField.Advertisements);
    }

    @Override
    public final void t1() {
        H = true;
        holder.container.post(new FragmentTask(14, this));
        appSettings.ready = true;
    }

    @Override
    public final void v1() {
        H = true;
        // The banner gets the current advertisements at once, since changes made while
        // unregistered never reached onEvent.
        prefs.addListener(this, QuoteField.Advertisements);

        if (adBanner != null) {
            adBanner.setDataContext(prefs.advertisements);
        }
    }

    @Override
    public final void w1() {
        H = true;
    }

    @Override
    public final void x1(View view, Bundle savedInstanceState) {
        super.x1(view, savedInstanceState);

        if (views.searchBarOverlay != null) {
            views.searchBarOverlay.setOnClickListener(new MainClickListener(this, 0));
        }
        if (views.accountButton != null) {
            views.accountButton.setOnClickListener(new MainClickListener(this, 1));
        }
        if (views.shareButton != null) {
            views.shareButton.setOnClickListener(new MainClickListener(this, 2));
        }
        if (views.compositeCtrl != null) {
            ((CompositeCtrl) views.compositeCtrl).setFragmentManager(Y0());
            ((CompositeCtrl) views.compositeCtrl).setRefreshLayout((SwipeRefreshLayout) views.refreshLayout, true);
            ((CompositeCtrl) views.compositeCtrl).setAutoRefresh(true);
            ((CompositeCtrl) views.compositeCtrl).listener = this;
        }
        if (adBanner != null) {
            new ArrayList<>().clear();

            // Height follows a width-to-height ratio of 2.484. For example, a 1080-pixel-wide
            // screen gives 1080 / 2.484 = 434.78, truncated to 434.
            int height = (int)((double)appSettings.screenWidth / 2.484);
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            adBanner.setLayoutParams(params);
            adBanner.pageHost = this;
            adBanner.setDataContext(prefs.advertisements);
            ((CompositeCtrl) views.compositeCtrl).addSubview(adBanner);
        }
        if (menuView != null) {
            int height = MarketHelper.appSettings.scale(100);
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            menuView.setLayoutParams(params);
            menuView.simpleMode = false;
            menuView.listener = this;

            // Menu entries are built as OpenAccount, then IPO only when isPaidTier is true, then
            // News and EService.
            final ArrayList<AccountAction> actions = new ArrayList<>();
            actions.add(AccountAction.OpenAccount);
            if (delegate.uiManager.isPaidTier()) {
                actions.add(AccountAction.IPO);
            }
            actions.add(AccountAction.News);
            actions.add(AccountAction.EService);
            menuView.setMenus(actions, AccountAction.None);
            ((CompositeCtrl) views.compositeCtrl).addSubview(menuView);
        }
        // Parts join the composite control in the order banner, menu, watchlist, news. The news
        // page is also set as footer, and both pages are queued with addPending.
        if (watchlistPage != null) {
            int height = MarketHelper.appSettings.scale(335);
            ((CompositeCtrl) views.compositeCtrl).addFragment(watchlistPage, height, Integer.MAX_VALUE);
            addPending(watchlistPage, Boolean.FALSE);
        }
        if (newsPage != null) {
            newsPage.onLoadingChanged(false);
            int height = MarketHelper.appSettings.scale(200);
            ((CompositeCtrl) views.compositeCtrl).addFragment(newsPage, height, Integer.MAX_VALUE);
            ((CompositeCtrl) views.compositeCtrl).setFooterFragment(newsPage);
            addPending(newsPage, Boolean.FALSE);
        }
        // Layout runs once, after every part has been added.
        if (views.compositeCtrl != null) {
            ((CompositeCtrl) views.compositeCtrl).layoutContent();
        }
    }

    @Override
    public final void onRefreshEvent(Boolean refreshed) {
        ((CompositeCtrl) views.compositeCtrl).refreshAll();
        // A refresh from the composite control refreshes all its parts first and then the menu.
        if (menuView != null) {
            menuView.refresh();
        }
    }

    @Override
    public final void onRetry() {}

    @Override
    public final void onCompleted() {}

    @Override
    public final void onEditCancelled() {}

    @Override
    public final void onScrollToEnd() {}

    @Override
    public final void onNavigateBack() {}

    @Override
    public final void onReady() {
        // News refreshes whenever it exists; the watchlist refreshes only when the UI manager
        // reports one.
        if (newsPage != null) {
            newsPage.onRefreshRequest();
        }
        if (delegate.uiManager.hasWatchlist()) {
            watchlistPage.onRefreshRequest();
        }
    }

    @Override
    public final void onLoadingChanged(Boolean loading) {
        // Loading state is forwarded to the news page alone.
        if (newsPage != null) {
            newsPage.onLoadingChanged(loading);
        }
    }

    @Override
    public final void onItemSelected(AccountAction action) {
        // Menu choices go straight to navigation with no event attached.
        dispatchToViewCtrl(action, null);
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        // Only TradeState sources with field ordinal 181 reload the banner, and the banner reads
        // prefs.advertisements rather than the source.
        if (source instanceof TradeState) {
            TradeState state = (TradeState) source;
            if (field.ordinal() == 181 && adBanner != null) {
                adBanner.setDataContext(prefs.advertisements);
            }
        }
    }

    @Override
    public final void onReset() {}

    @Override
    public final void onScreenChanged(WorkspaceFragment fragment) {}
}
