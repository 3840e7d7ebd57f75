/*
 * A single ViewPager2 page-change callback whose behaviour is chosen by kind a. Kind 0 asks a b_2
 * to re-sync fragment lifecycles, kind 1 fans every event out to a list of callbacks, and kinds 2
 * to 14 plus the default branch pass page selection to one specific screen object. Only kind 1
 * reacts to all three events. Kind 0 reacts to scroll-state changes and page selection, and the
 * screen kinds react only to page selection. The target b is cast on each event, so a kind paired
 * with the wrong target type fails with ClassCastException the first time that event arrives.
 */
package androidx.viewpager2.adapter;

import android.view.View;

import androidx.activity.k_2;

import app.banner.AdBannerView;
import app.banner.PageScrollTask;

import app.base2.WorkspaceFragment;

import com.taltelin.mobilecore.mxworkspace.portfolio.PortfolioMiniView;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcworkspace.trade.alderel.OrderbookView;
import com.taltelin.mobilecore.tcworkspace.trade.alderel.PositionView;

import app.text.StringUtils;

import app.derivatives2.DerivativesFragment;
import app.derivatives2.DerivativesFragment2;
import app.derivatives2.DerivativesViews;
import app.derivatives2.EquityFragment;

import app.ui.dispatch.PageChangeCallback;

import app.alderel.AldeRelFragment;

import app.types.QuoteField;

import app.melvetec.StockDetailFragment;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import app.model2.Position;

import app.order.view.EquityTicketFragment;

import app.ui.orderexec.OrderDetailFragment;

import app.portfolio.PortfolioListener;
import portfolio.ChangePwdTask;

import portfolio.derivatives.PortfolioDerivativesFragment;

import app.quote.QuoteFragment;

import app.ui.summary.UiTask;

import app.ticket.derivatives.TicketDerivativesFragment;
import app.ticket.derivatives.TextUtil;

import app.ui.WelcomeFragment;

import app.util.MarketHelper;

// a selects the page-change behaviour; b is the object that behaviour acts on.
public final class a_2 extends PageChangeCallback {
    /**
     * 0 means the b_2 updater, 1 means list fan-out, 2 to 14 mean particular screens, and any
     * other value, including negatives, falls to the EquityTicketFragment branch.
     */
    public final int a;
    /**
     * Must be a b_2, a List of PageChangeCallback, or the screen type that the kind casts to.
     */
    public final Object b;

    /**
     * Fan-out form: an empty list with initial capacity 3. Callbacks added to it later receive
     * every event in list order.
     */
    public a_2() {
        this.a = 1;
        this.b = new ArrayList(3);
    }

    /**
     * Kind and target are stored as given, and nothing checks that the target suits the kind.
     */
    public a_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    /**
     * For kind 0, b_2.b returns early unless the pager's scroll state is 0, so in effect only
     * reaching idle triggers a lifecycle re-sync.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                ((b_2) obj).b(false);
                return;
            case 1:
                // The plain list iterator can fail fast if a callback adds or removes entries
                // during dispatch. That ConcurrentModificationException is rethrown as
                // IllegalStateException with the original kept as the cause.
                try {
                    Iterator it = ((List) obj).iterator();
                    while (it.hasNext()) {
                        ((PageChangeCallback) it.next()).onPageScrollStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException e2) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e2);
                }
            // Kinds 2 and above ignore scroll-state changes.
            default:
                return;
        }
    }

    /**
     * Only the fan-out kind forwards scroll progress, so kind 0 and the screen kinds do no work
     * per scrolled frame.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.a) {
            case 1:
                try {
                    Iterator it = ((List) this.b).iterator();
                    while (it.hasNext()) {
                        ((PageChangeCallback) it.next()).onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e2) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e2);
                }
            default:
                return;
        }
    }

    /**
     * Kind 0 re-syncs lifecycles without the data-set-changed flag, kind 1 fans out, and every
     * other kind updates its screen's selected page.
     */
    @Override
    public final void onPageSelected(int position) {
        switch (this.a) {
            case 0:
                ((b_2) this.b).b(false);
                return;
            case 1:
                try {
                    Iterator it = ((List) this.b).iterator();
                    while (it.hasNext()) {
                        ((PageChangeCallback) it.next()).onPageSelected(position);
                    }
                    return;
                } catch (ConcurrentModificationException e2) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e2);
                }
            case 2:
                PortfolioMiniView portfolioMiniView = (PortfolioMiniView) this.b;
                // Out-of-range or unchanged positions are ignored, so re-selecting the current
                // page runs neither the UI task nor the listener. For example, with 3 items and
                // currentPage 1, position 2 is accepted and position 3 is not.
                if (position >= 0) {
                    if (position < portfolioMiniView.items.size() && position != portfolioMiniView.currentPage) {
                        portfolioMiniView.currentPage = position;
                        // currentPage is stored before the task is queued and before the listener
                        // reads items at that index.
                        MarketHelper.runOnUi(new ChangePwdTask(portfolioMiniView, 1));
                        WorkspaceFragment portfolioListener;
                        // The listener is called only when scrollEnabled is set and a listener
                        // exists. The stored WorkspaceFragment must implement PortfolioListener or
                        // the cast fails.
                        if (portfolioMiniView.scrollEnabled && (portfolioListener = portfolioMiniView.listener) != null) {
                            ((PortfolioListener) portfolioListener).onPositionSelected((Position) portfolioMiniView.items.get(portfolioMiniView.currentPage));
                        }
                    }
                    return;
                }
                // A negative position leaves the view unchanged.
                int miniViewDefaultPage = PortfolioMiniView.DEFAULT_PAGE;
                return;
            case 3:
                WelcomeFragment welcomeFragment = (WelcomeFragment) this.b;
                int noAction = WelcomeFragment.NO_ACTION;
                // Invalid pages are ignored. For a valid page, currentPage is set before
                // refreshNextButton and before the posted k_2 task, so both see the new page.
                if (welcomeFragment.isValidPage(position)) {
                    welcomeFragment.currentPage = position;
                    welcomeFragment.refreshNextButton();
                    MarketHelper.runOnUi(new k_2(23, welcomeFragment));
                    return;
                }
                return;
            case 4:
                AdBannerView adBannerView = (AdBannerView) this.b;
                // Direction is worked out before currentIndex changes: moving from index 1 to 3
                // gives true, and from 3 to 1 gives false.
                boolean z = position > adBannerView.currentIndex;
                int size = adBannerView.displayItems.size();
                // Only positions inside displayItems are handled. The scroll task runs 200 ms
                // later with the direction, position and item count captured at this moment.
                if (position >= 0 && position < size) {
                    adBannerView.lastAttachTime = StringUtils.now();
                    adBannerView.currentIndex = position;
                    adBannerView.updateIndicator();
                    adBannerView.postDelayed(new PageScrollTask(adBannerView, z, position, size, 0), 200L);
                    return;
                }
                return;
            case 5:
                UCMenuView uCMenuView = (UCMenuView) this.b;
                // No bounds check here; every position is stored and the indicator redrawn.
                uCMenuView.selectedPage = position;
                uCMenuView.refreshIndicator();
                return;
            case 6:
                DerivativesFragment derivativesFragment = (DerivativesFragment) this.b;
                // The old selection is unboxed from an Integer, so selectedIndex must be non-null
                // here. The task posted 100 ms later receives both the new and the old position.
                int num = derivativesFragment.selectedIndex;
                derivativesFragment.holder.container.postDelayed(new UiTask(derivativesFragment, position, num, 4), 100L);
                derivativesFragment.selectedIndex = Integer.valueOf(position);
                derivativesFragment.updateDrawerState(false, true);
                DerivativesViews derivativesViews = derivativesFragment.views;
                UCTextSelectView uCTextSelectView = derivativesViews.filterSelect;
                // Both selectors and the edit button are optional, and null ones are skipped.
                if (uCTextSelectView != null) {
                    uCTextSelectView.setSelected(position);
                }
                UCTextSelectView uCTextSelectView2 = derivativesViews.drawerSelect;
                if (uCTextSelectView2 != null) {
                    uCTextSelectView2.setSelected(position);
                }
                View view = derivativesViews.btnEdit;
                if (view != null) {
                    // Edit button is VISIBLE (0) only on page 0 and GONE (8) on every other page.
                    view.setVisibility(derivativesFragment.selectedIndex.intValue() != 0 ? 8 : 0);
                    return;
                }
                return;
            case 7:
                EquityFragment equityFragment = (EquityFragment) this.b;
                // Re-selecting the current index resets it to -1 first, so the posted task sees -1
                // as the old page. For example, with selectedIndex 2, position 2 gives the task
                // (2, -1) and position 3 gives (3, 2).
                if (position == equityFragment.selectedIndex.intValue()) {
                    equityFragment.selectedIndex = -1;
                }
                int num2 = equityFragment.selectedIndex;
                equityFragment.holder.container.postDelayed(new UiTask(equityFragment, position, num2, 5), 100L);
                equityFragment.selectedIndex = Integer.valueOf(position);
                equityFragment.updateCompactMode(false, true);
                // The last query time is cleared on every page change, and onReady runs for every
                // page except 0.
                equityFragment.prefs.setLastQueryTime(null);
                if (equityFragment.selectedIndex.intValue() != 0) {
                    equityFragment.onReady();
                }
                DerivativesViews derivativesViews2 = equityFragment.views;
                UCTextSelectView uCTextSelectView3 = derivativesViews2.filterSelect;
                if (uCTextSelectView3 != null) {
                    uCTextSelectView3.setSelected(position);
                }
                UCTextSelectView uCTextSelectView4 = derivativesViews2.drawerSelect;
                if (uCTextSelectView4 != null) {
                    uCTextSelectView4.setSelected(position);
                }
                View view2 = derivativesViews2.btnEdit;
                if (view2 != null) {
                    view2.setVisibility(equityFragment.selectedIndex.intValue() != 0 ? 8 : 0);
                    return;
                }
                return;
            case 8:
                DerivativesFragment2 derivativesFragment2 = (DerivativesFragment2) this.b;
                // The old index is passed to scheduleScroll before being replaced. Unlike kind 6,
                // there is no reset to -1 when the same page is selected again.
                derivativesFragment2.scheduleScroll(derivativesFragment2.selectedIndex, position);
                derivativesFragment2.selectedIndex = Integer.valueOf(position);
                derivativesFragment2.updateMenuState(false, true);
                DerivativesViews derivativesViews3 = derivativesFragment2.viewHolder;
                UCTextSelectView uCTextSelectView5 = derivativesViews3.filterSelect;
                if (uCTextSelectView5 != null) {
                    uCTextSelectView5.setSelected(position);
                }
                UCTextSelectView uCTextSelectView6 = derivativesViews3.drawerSelect;
                if (uCTextSelectView6 != null) {
                    uCTextSelectView6.setSelected(position);
                }
                View view3 = derivativesViews3.btnEdit;
                if (view3 != null) {
                    view3.setVisibility(derivativesFragment2.selectedIndex.intValue() != 0 ? 8 : 0);
                    return;
                }
                return;
            case 9:
                StockDetailFragment stockDetailFragment = (StockDetailFragment) this.b;
                // Same reset rule as kind 7: re-selecting page 2 sets currentPage to -1, so the
                // pause step below is skipped and selectPage(2) still runs.
                if (position == stockDetailFragment.currentPage) {
                    stockDetailFragment.currentPage = -1;
                }
                int i = stockDetailFragment.currentPage;
                // The outgoing page's fragment, if it exists, gets onBeforePause before the new
                // page is selected.
                if (i > -1) {
                    WorkspaceFragment workspaceFragment = stockDetailFragment.getFragment(i);
                    if (workspaceFragment != null) {
                        workspaceFragment.onBeforePause();
                    }
                }
                stockDetailFragment.selectPage(position);
                stockDetailFragment.currentPage = position;
                return;
            case 10:
                QuoteFragment quoteFragment = (QuoteFragment) this.b;
                // Re-selecting the current page passes -1 as the old page to updatePageSelection.
                // pageType takes the new position before updateMenu runs.
                if (position == quoteFragment.pageType) {
                    quoteFragment.pageType = -1;
                }
                quoteFragment.updatePageSelection(quoteFragment.pageType, position);
                quoteFragment.pageType = position;
                quoteFragment.updateMenu();
                return;
            case 11:
                // Kinds 11, 13, 14 and the default branch pass the position unchanged to the
                // screen's own selector.
                PortfolioDerivativesFragment portfolioDerivativesFragment = (PortfolioDerivativesFragment) this.b;
                int portfolioDefaultTab = PortfolioDerivativesFragment.DEFAULT_TAB;
                portfolioDerivativesFragment.setSelectedTab(position);
                return;
            case 12:
                TicketDerivativesFragment ticketDerivativesFragment = (TicketDerivativesFragment) this.b;
                Boolean trueFlag = TicketDerivativesFragment.TRUE_FLAG;
                ticketDerivativesFragment.getClass();
                // The ticket screen has only two pages, so any other position is ignored and
                // pageIndex stays as it was.
                if (position != 0 && position != 1) {
                    return;
                }
                ticketDerivativesFragment.pageIndex = position;
                // Page 1 lists futures orders and page 0 lists stock holdings, so the initial None
                // is always replaced.
                QuoteField quoteField = QuoteField.None;
                if (position == 1) {
                    quoteField = QuoteField.FuturesOrders;
                } else {
                    quoteField = QuoteField.StockHoldings;
                }
                MarketHelper.runOnUi(new TextUtil(ticketDerivativesFragment, 4));
                // Each embedded view that is present is told the selection changed and refreshed
                // before the list reloads with marketData.
                OrderbookView orderbookView = ticketDerivativesFragment.orderbookView;
                if (orderbookView != null) {
                    orderbookView.onSelectionChanged(false);
                    ticketDerivativesFragment.orderbookView.refresh();
                }
                PositionView positionView = ticketDerivativesFragment.positionView;
                if (positionView != null) {
                    positionView.onSelectionChanged(false);
                    ticketDerivativesFragment.positionView.refresh();
                }
                ticketDerivativesFragment.updateList(quoteField, ticketDerivativesFragment.marketData);
                return;
            case 13:
                OrderDetailFragment pagedScreen = (OrderDetailFragment) this.b;
                int screenDefaultPage = OrderDetailFragment.DEFAULT_PAGE;
                pagedScreen.setSelectedPage(position);
                return;
            case 14:
                AldeRelFragment aldeRelFragment = (AldeRelFragment) this.b;
                int equityDefaultTab = AldeRelFragment.DEFAULT_TAB;
                aldeRelFragment.selectTab(position);
                return;
            // Any unlisted kind, including negatives and values above 14, casts b to
            // EquityTicketFragment here.
            default:
                EquityTicketFragment equityTicketFragment = (EquityTicketFragment) this.b;
                int ticketDefaultTab = EquityTicketFragment.DEFAULT_TAB;
                equityTicketFragment.selectTab(position);
                return;
        }
    }
}
