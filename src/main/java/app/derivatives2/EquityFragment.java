/*
 * Hosts five workspace pages (watchlist, HK, US and AH equity info, grey market) in a pager, with
 * two text-select views, one in the header and one in a detachable drawer, that list the page
 * titles. x1 wires the buttons and detaches the drawer, then creates the pages and queues them
 * with addPending, and sets the pager's adapter over the pending list. t1 fills both selectors
 * with titles and resets the header layout, and p1 undoes listeners, adapter and pages.
 * selectedIndex is the shared state: onResult sets it, x1 opens the pager on it, onReady refreshes
 * that page, and updateCompactMode gates compact mode on it. compact is read by EquityLayoutTask
 * to choose which header shows and where the pager sits.
 */
package app.derivatives2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.a_2;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.base.ItemAdapter;
import app.base.UiUpdateRunnable2;
import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;
import app.banner.TextSelectListener;
import app.dialog.BaseFragment;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;
import app.ui.summary.UiTask;
import app.util.DisplayFormats;
import app.util.MarketHelper;

import java.util.ArrayList;

public class EquityFragment extends BaseFragment implements ScreenActions, TextSelectListener {

    /**
     * Views found in n1. Any of them stays null when the layout lacks its id, hence the null
     * checks around most uses.
     */
    public final DerivativesViews views;

    public ItemAdapter pageAdapter;
    public WorkspaceFragment watchlistPage;
    public WorkspaceFragment equityInfoHkPage;
    public WorkspaceFragment equityInfoUsPage;
    public WorkspaceFragment equityInfoAhPage;
    public WorkspaceFragment greyMktPage;

    /**
     * Pager position shared by the selectors, onResult, onReady and compact mode. Index 0 is the
     * watchlist page because x1 queues it first, and t1 treats -1 as 0.
     */
    public Integer selectedIndex = 0;
    /**
     * True only while the watchlist page is selected and its edit toggle is on. The layout tasks
     * read it to pick which header shows.
     */
    public boolean compact = false;

    public static final int defaultCode = 0;

    public EquityFragment() {
        super();
        views = new DerivativesViews();
        isLoading = true;
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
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
        // Inflated with attachToRoot false. The root is kept in holder.container so later tasks
        // can be posted on it and x1 can detach the drawer from it.
        View view = inflater.inflate(LayoutIds.equity_comp_ctrl, container, false);
        holder.container = (ViewGroup)view;

        views.top = view.findViewById(ViewIds.viewTitle);
        views.bottom = view.findViewById(ViewIds.viewTitleCompact);
        views.btnMenu = view.findViewById(ViewIds.btn_Menu);
        views.btnSearch = view.findViewById(ViewIds.btn_Search);
        views.btnBack = view.findViewById(ViewIds.btn_Back);
        views.btnEdit = view.findViewById(ViewIds.btn_Edit);
        views.filterSelect = view.findViewById(ViewIds.view_select);
        views.pager = view.findViewById(ViewIds.view_CompContent);
        views.drawer = view.findViewById(ViewIds.viewDrawer);
        TextView drawerTitle = view.findViewById(ViewIds.lbl_DrawerTitle);
        views.drawerSelect = view.findViewById(ViewIds.viewDrawerSelect);
        return view;
    }

    @Override
    public final void o1() {
        H = true;
    }

    @Override
    public final void p1() {
        H = true;

        // Each selector loses this fragment as listener and has its list and selection reset,
        // undoing what x1 and t1 set.
        if (views.filterSelect != null) {
            views.filterSelect.selectListener = null;
            views.filterSelect.setSelections(null);
            views.filterSelect.setSelected(Integer.MAX_VALUE);
        }
        if (views.drawerSelect != null) {
            views.drawerSelect.selectListener = null;
            views.drawerSelect.setSelections(null);
            views.drawerSelect.setSelected(Integer.MAX_VALUE);
        }

        if (pageAdapter != null) {
            pageAdapter.setItems(null);
            pageAdapter = null;
        }
        if (views.pager != null) {
            // Unregistering needs the same callback instance that x1 registered, so it happens
            // before pageListener is nulled.
            views.pager.unregisterOnPageChangeCallback(views.pageListener);
            views.pageListener = null;
            views.pager.removeAllViews();
        }
        // After the pending list is flushed the page fields are dropped. Since x1 builds any page
        // whose field is null, the next pass creates fresh pages and queues them again.
        flushPending();
        if (watchlistPage != null) {
            watchlistPage = null;
        }
        if (equityInfoHkPage != null) {
            equityInfoHkPage = null;
        }
        if (equityInfoUsPage != null) {
            equityInfoUsPage = null;
        }
        if (equityInfoAhPage != null) {
            equityInfoAhPage = null;
        }
        if (greyMktPage != null) {
            greyMktPage = null;
        }
    }

    @Override
    public final void q1() {
        H = true;
    }

    @Override
    public final void s1() {
        holder.container.postDelayed(new UiTask(this, -1, selectedIndex, 5), 100);
        H = true;
    }

    @Override
    public final void t1() {
        H = true;
        // Titles are built in pending order, the same list the pager adapter is given. This keeps
        // selector index i and pager page i naming the same screen.
        final ArrayList<String> names = new ArrayList<>();
        for (Fragment fragment : (ArrayList<Fragment>) pending) {
            if (fragment instanceof WorkspaceFragment) {
                names.add(DisplayFormats.screenTitle(((WorkspaceFragment)fragment).mainType, ((WorkspaceFragment)fragment).subType));
            }
        }
        int selected = (selectedIndex != -1) ? selectedIndex : 0;
        if (views.filterSelect != null) {
            views.filterSelect.setSelections(names);
            views.filterSelect.setSelected(selected);
        }
        if (views.drawerSelect != null) {
            views.drawerSelect.setSelections(names);
            views.drawerSelect.setSelected(selected);
        }

        // The layout task and the forced compact-off update run after both selectors are filled,
        // so each t1 pass resets the headers.
        holder.container.post(new EquityLayoutTask(this, 0));

        updateCompactMode(false, true);
    }

    @Override
    public final void v1() {
        H = true;
    }

    @Override
    public final void w1() {
        H = true;
    }

    @Override
    public final void x1(View view, Bundle savedInstanceState) {
        super.x1(view, savedInstanceState);

        // Codes 0 to 3 pick the EquityClickListener branch: menu opens the drawer, search
        // dispatches a search, edit toggles compact mode, and back forces it off.
        if (views.btnMenu != null) {
            views.btnMenu.setOnClickListener(new EquityClickListener(this, 0));
        }
        if (views.btnSearch != null) {
            views.btnSearch.setOnClickListener(new EquityClickListener(this, 1));
        }
        if (views.btnEdit != null) {
            views.btnEdit.setOnClickListener(new EquityClickListener(this, 2));
        }
        if (views.btnBack != null) {
            views.btnBack.setOnClickListener(new EquityClickListener(this, 3));
        }

        // Detach the side drawer from the root layout.
        if (views.drawer != null) {
            // The drawer is taken out of the inflated hierarchy. The menu button later hands this
            // detached view to the activity's applyLayout.
            holder.container.removeView(views.drawer);
        }

        if (views.filterSelect != null) {
            // Both selectors report to onItemSelected, so a pick from the header list or the
            // drawer list goes down the same path.
            views.filterSelect.selectListener = this;
            views.filterSelect.mode = 3;
        }
        if (views.drawerSelect != null) {
            views.drawerSelect.clickable = true;
            views.drawerSelect.mode = 2;
            views.drawerSelect.selectListener = this;
        }

        // Each page is made only when its field is null and is queued with addPending in this
        // order. That order fixes the pager indices: watchlist 0, HK 1, US 2, AH 3, grey market 4.
        // Every page gets this fragment as controller.
        if (watchlistPage == null) {
            watchlistPage = (WorkspaceFragment)delegate.netService.createFragment(OrderAction.Watchlist, ChartMode.None, true);
            watchlistPage.keepRegistered = true;
            watchlistPage.controller = this;
            addPending(watchlistPage, Boolean.FALSE);
        }
        if (equityInfoHkPage == null) {
            equityInfoHkPage = (WorkspaceFragment)delegate.netService.createFragment(OrderAction.EquityInfo, ChartMode.HK, true);
            equityInfoHkPage.keepRegistered = true;
            equityInfoHkPage.controller = this;
            addPending(equityInfoHkPage, Boolean.FALSE);
        }
        if (equityInfoUsPage == null) {
            equityInfoUsPage = (WorkspaceFragment) delegate.netService.createFragment(OrderAction.EquityInfo, ChartMode.US, true);
            equityInfoUsPage.keepRegistered = true;
            equityInfoUsPage.controller = this;
            addPending(equityInfoUsPage, Boolean.FALSE);
        }
        if (equityInfoAhPage == null) {
            equityInfoAhPage = (WorkspaceFragment) delegate.netService.createFragment(OrderAction.EquityInfo, ChartMode.AH, true);
            equityInfoAhPage.keepRegistered = true;
            equityInfoAhPage.controller = this;
            addPending(equityInfoAhPage, Boolean.FALSE);
        }
        if (greyMktPage == null) {
            greyMktPage = (WorkspaceFragment)delegate.netService.createFragment(OrderAction.GreyMkt, ChartMode.None, true);
            greyMktPage.controller = this;
            addPending(greyMktPage, Boolean.FALSE);
        }

        if (views.btnEdit != null) {
            // Edit shows only for the watchlist page at index 0, the one page where compact mode
            // can turn on.
            views.btnEdit.setVisibility((selectedIndex == 0) ? View.VISIBLE : View.GONE);
        }

        // Initialize view pager component.
        if (views.pager != null) {
            // With state saving off, the pager does not restore its own position, so the page
            // shown comes from selectedIndex.
            views.pager.setSaveEnabled(false);
            views.pageListener = new a_2(7, this);
            views.pager.registerOnPageChangeCallback((a_2) views.pageListener);

            // The adapter is given pending, the same list t1 reads for titles.
            pageAdapter = new ItemAdapter(Y0(), pending, getLifecycle());
            views.pager.setAdapter(pageAdapter);
            // Opens on the page the route asked for (onResult), not always the first.
            views.pager.setCurrentItem(selectedIndex, false);
        }
    }

    @Override
    public final void onRetry() {}

    @Override
    public final void onCompleted() {}

    @Override
    public final void onReady() {
        // Only the page at the current selection is asked to refresh. Nothing happens if
        // getPendingAt returns null.
        WorkspaceFragment fragment = getPendingAt(selectedIndex);
        if (fragment != null) {
            fragment.onRefreshRequest();
        }
    }

    @Override
    public final void onEditCancelled() {}

    @Override
    public final void onNavigateBack() {}

    @Override
    public final void onScrollToEnd() {}

    @Override
    public final void onResult(Object result) {
        // EquityWL and EquityInfoHK/US/AH (ordinals 17 to 20) open their page; others keep it.
        if ((result instanceof AccountAction) && (((AccountAction)result).ordinal() >= 17) && (((AccountAction)result).ordinal() <= 20)) {
            // Example: ordinal 19 gives index 2, the US page in x1's order, while the grey market
            // page at index 4 cannot be reached this way. Only selectedIndex changes here; the
            // pager itself is not moved.
            selectedIndex = ((AccountAction)result).ordinal() - 17;
        }
    }

    @Override
    public final void onItemSelected(UCTextSelectView sender, int index) {
        // Indices at or past the number of pending pages are skipped, but the applyLayout call
        // below runs either way.
        if (index < pending.size()) {
            MarketHelper.runOnUi(new UiUpdateRunnable2(this, index, true, 4));
        }
        if (delegate.uiHelper != null) {
            delegate.uiHelper.applyLayout(null, false);
        }
    }

    @Override
    public final void onReset() {}

    @Override
    public final void onScreenChanged(WorkspaceFragment fragment) {}

    public final void updateCompactMode(boolean showWatch, boolean forceUpdate) {
        // Example: selectedIndex 1 with showWatch true gives false. If compact is already false
        // and forceUpdate is false, nothing is queued.
        boolean newValue = selectedIndex == 0 && showWatch;
        if (forceUpdate || newValue != compact) {
            compact = newValue;
            // Task 1 swaps header visibility and watchlist edit mode, then task 2 re-anchors the
            // pager below the header now shown. Both read compact when they run, so it is assigned
            // first.
            MarketHelper.runOnUi(new EquityLayoutTask(this, 1));
            MarketHelper.runOnUi(new EquityLayoutTask(this, 2));
        }
    }
}
