/*
 * Hosts one child workspace page inside a ViewPager2, with a title bar of buttons and two
 * text-select views whose one entry is the watchlist label. n1 inflates the layout and fills
 * viewHolder, and x1 then wires the buttons and selectors. x1 also creates the child once, queues
 * it in pending and builds an ItemAdapter over that pending list for the pager. t1 fills both
 * selectors when the screen resumes, and p1 undoes the wiring in roughly reverse order.
 * selectedIndex is the shared state: it drives the toolbar state, the edit button's visibility,
 * the selectors' current entry and scheduled scrolls.
 */
package app.derivatives2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.banner.TextSelectListener;
import app.banner.UiActionTask;
import app.base.ItemAdapter;
import app.base2.ScreenActions;
import app.base2.WorkspaceFragment;
import app.dialog.BaseFragment;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;
import app.ui.summary.UiTask;
import app.ui2.BaseActivity;
import app.util.MarketHelper;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import java.util.ArrayList;

/**
 * StockOpts main compound control.
 */
public class DerivativesFragment2 extends BaseFragment implements TextSelectListener, ScreenActions {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Views found in n1. Each is null-checked before use because findViewById returns null when
     * the inflated layout lacks that id.
     */
    public final DerivativesViews viewHolder = new DerivativesViews();
    /**
     * Boxed index of the chosen entry, where 0 is the watchlist entry. intValue() is called on it
     * in several places, so it must never be null. t1 treats -1 as no selection.
     */
    public Integer selectedIndex = 0;
    /**
     * Created in x1 over the pending list and released in p1 after its items are cleared.
     */
    public ItemAdapter pagerAdapter = null;
    /**
     * The child page. It is created at most once per fragment instance, so a view rebuilt through
     * x1 reuses the same child instead of queuing a second one.
     */
    public WorkspaceFragment stockOptsFragment = null;
    /**
     * Last toolbar state applied by updateMenuState, which compares against it to skip redundant
     * layout passes.
     */
    public boolean menuVisible = false;

    // region Constructor/Finalizer
    public DerivativesFragment2() {
        new ArrayList<>();
        menuVisible = false;
    }

    /**
     * Repeats the pending-queue flush and child-reference release that p1 performs.
     */
    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        this.flushPending();
        if (this.stockOptsFragment != null) {
            this.stockOptsFragment = null;
        }
    }
    // endregion

    // region Screen routines
    public final void scheduleScroll(final int selectedIndex, final int pageIndex) {
        // The UiTask receives pageIndex before selectedIndex, with task code 6, and runs on the
        // container 100 ms later. holder.container must already have been set by n1.
        Runnable runnable = new UiTask(this, pageIndex, selectedIndex, 6);
        holder.container.postDelayed(runnable, 100L);
    }

    /**
     * The toolbar counts as shown only when entry 0 is selected and ready is true. For example,
     * selectedIndex 0 with ready true and menuVisible false stores true and queues layout tasks 1
     * and 0. selectedIndex 1 with force false and menuVisible already false returns at once.
     */
    public final void updateMenuState(final boolean ready, final boolean force) {
        boolean hasToolbar = (selectedIndex.intValue() == 0) && ready;
        if (!force && (hasToolbar == menuVisible)) {
            return;
        }

        menuVisible = hasToolbar;
        MarketHelper.runOnUi(new StockOptsLayoutTask(this, 1));
        MarketHelper.runOnUi(new StockOptsLayoutTask(this, 0));
    }
    // endregion

    // region State Provider
    @Override
    public final void onScreenChanged(final WorkspaceFragment e) {

    }

    /**
     * Only an AccountAction whose ordinal is 9 resets the selection to the first entry. Views are
     * not refreshed here; other results are ignored.
     */
    @Override
    public final void onResult(final Object result) {
        if (result instanceof AccountAction && ((AccountAction) result).ordinal() == 9) {
            selectedIndex = 0;
        }
    }

    /**
     * This and the other ScreenActions callbacks that follow have empty bodies, so this fragment
     * takes no action for them.
     */
    @Override
    public final void onEditCancelled() {

    }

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
    public final void onNavigateBack() {
    }

    @Override
    public final void onScrollToEnd() {
    }
    // endregion

    // region TextSelectListener Members
    @Override
    public final void onItemSelected(final UCTextSelectView e, final int index) {
        // Check index value
        if (index < pending.size()) {
            // The index is checked against the pending child list, so a pick beyond the queued
            // pages posts no LayoutUpdater. selectedIndex is not changed here.
            MarketHelper.runOnUi(new LayoutUpdater(this, index, 2));
        }

        // Check activity value
        BaseActivity activity = delegate.uiHelper;
        // The activity may be absent while detached. When it is present, its layout is reapplied
        // even if the index was out of range.
        if (activity != null) {
            activity.applyLayout(null, false);
        }
    }
    // endregion

    // region Lifecycle Management
    @Override
    public final void l1(Context context) {
        super.l1(context);
    }

    @Override
    public final void m1(Bundle savedInstanceState) {
        super.m1(savedInstanceState);
    }

    @Override
    public final View n1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated without attaching it and stored in holder.container.
        // scheduleScroll, t1 and x1 post to it or remove views from it, so this must run before
        // them.
        View view = inflater.inflate(LayoutIds.derivatives_comp_ctrl, container, false);
        holder.container = (ViewGroup) view;

        // Retrieve views from layout
        CustImageButton btnMenu = (CustImageButton) view.findViewById(ViewIds.btn_Menu);
        this.viewHolder.btnMenu = btnMenu;
        this.viewHolder.btnSearch = (CustImageButton) view.findViewById(ViewIds.btn_Search);
        this.viewHolder.btnBack = (CustImageButton) view.findViewById(ViewIds.btn_Back);
        this.viewHolder.btnEdit = (CustImageButton) view.findViewById(ViewIds.btn_Edit);
        this.viewHolder.top = (RelativeLayout) view.findViewById(ViewIds.viewTitle);
        this.viewHolder.bottom = (RelativeLayout) view.findViewById(ViewIds.viewTitleCompact);
        this.viewHolder.filterSelect = (UCTextSelectView) view.findViewById(ViewIds.view_select);
        this.viewHolder.pager = (ViewPager2) view.findViewById(ViewIds.view_CompContent);
        this.viewHolder.drawer = (RelativeLayout) view.findViewById(ViewIds.viewDrawer);
        TextView drawerTitle = (TextView) view.findViewById(ViewIds.lbl_DrawerTitle);
        this.viewHolder.drawerSelect = (UCTextSelectView) view.findViewById(ViewIds.viewDrawerSelect);
        return view;
    }

    @Override
    public final void o1() {
        H = true;
    }

    @Override
    public final void p1() {
        // Teardown clears the selectors' listeners and lists and parks their selection at
        // Integer.MAX_VALUE, past the end of any list. It then empties and drops the adapter,
        // detaches the pager and flushes the pending children.
        DerivativesViews holder = this.viewHolder;

        // TextSelectView
        if (holder.filterSelect != null) {
            holder.filterSelect.selectListener = null;
            holder.filterSelect.setSelections(null);
            holder.filterSelect.setSelected(Integer.MAX_VALUE);
        }

        if (holder.drawerSelect != null) {
            holder.drawerSelect.selectListener = null;
            holder.drawerSelect.setSelections(null);
            holder.drawerSelect.setSelected(Integer.MAX_VALUE);
        }

        // ItemAdapter
        if (this.pagerAdapter != null) {
            this.pagerAdapter.setItems(null);
            this.pagerAdapter = null;
        }

        // ViewPager
        if (holder.pager != null) {
            // Unregistering needs the same callback instance registered in x1, so it happens
            // before pageListener is nulled.
            holder.pager.unregisterOnPageChangeCallback(holder.pageListener);
            holder.pageListener = null;
            holder.pager.removeAllViews();
        }

        // Others
        this.flushPending();
        if (this.stockOptsFragment != null) {
            this.stockOptsFragment = null;
        }
        H = true;
    }

    @Override
    public final void q1() {
        H = true;
    }

    @Override
    public final void s1() {
        // Passes -1 as the page index together with the current selection.
        this.scheduleScroll(this.selectedIndex, -1);
        H = true;
    }

    @Override
    public final void t1() {
        H = true;
        // Both selectors get the same one-entry list. A selectedIndex of -1 becomes 0, and any
        // other value is passed through unchanged.
        ArrayList<String> listItems = new ArrayList<>();
        listItems.add(MarketHelper.getString2(StringIds.TT_STOCKOPTS_WL));

        int fromIndex = (this.selectedIndex.intValue() != -1) ? this.selectedIndex : 0;
        if (this.viewHolder.filterSelect != null) {
            this.viewHolder.filterSelect.setSelections(listItems);
            this.viewHolder.filterSelect.setSelected(fromIndex);
        }
        if (this.viewHolder.drawerSelect != null) {
            this.viewHolder.drawerSelect.setSelections(listItems);
            this.viewHolder.drawerSelect.setSelected(fromIndex);
        }
        // Task code 3 is posted on the root view only after both selectors hold their selections.
        holder.container.post(new UiActionTask(3, this));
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
    public final void x1(final View view, final Bundle savedInstanceState) {
        // Wiring here depends on the views found in n1.
        super.x1(view, savedInstanceState);
        DerivativesViews holder = this.viewHolder;

        // Resources preparation
        if (holder.btnMenu != null) {
            // Each button gets its own code, 0 to 3 (menu, search, edit, back), so a single
            // listener class can tell the clicks apart.
            View.OnClickListener listener = new StockOptsClickListener(this, 0);
            holder.btnMenu.setOnClickListener(listener);
        }
        if (holder.btnSearch != null) {
            View.OnClickListener listener = new StockOptsClickListener(this, 1);
            holder.btnSearch.setOnClickListener(listener);
        }
        if (holder.btnEdit != null) {
            View.OnClickListener listener = new StockOptsClickListener(this, 2);
            holder.btnEdit.setOnClickListener(listener);
        }
        if (holder.btnBack != null) {
            View.OnClickListener listener = new StockOptsClickListener(this, 3);
            holder.btnBack.setOnClickListener(listener);
        }

        // Drawer is not used
        if (holder.drawer != null) {
            // removeView has an effect only if the drawer is a direct child of the root.
            // drawerSelect is still configured below and filled in t1.
            this.holder.container.removeView(holder.drawer);
        }

        if (holder.filterSelect != null) {
            holder.filterSelect.mode = 3;
            // Picks from either selector arrive in onItemSelected. p1 clears this listener again.
            holder.filterSelect.selectListener = this;
        }
        if (holder.drawerSelect != null) {
            holder.drawerSelect.clickable = true;
            holder.drawerSelect.mode = 2;
            holder.drawerSelect.selectListener = this;
        }

        // Create child control
        if (this.stockOptsFragment == null) {
            // The child is created as a watchlist in the StockOpts chart mode, and its controller
            // points back here. It has to be queued in pending before the ItemAdapter below is
            // built over that list.
            WorkspaceFragment targetCtrl = (WorkspaceFragment) delegate.netService.createFragment(OrderAction.Watchlist, ChartMode.StockOpts, true);
            this.stockOptsFragment = targetCtrl;
            targetCtrl.controller = this;
            this.addPending(targetCtrl, Boolean.FALSE);
        }

        // Show/Hide button
        if (holder.btnSearch != null) {
            // INVISIBLE keeps the button's space in the title bar, unlike GONE.
            holder.btnSearch.setVisibility(View.INVISIBLE);
        }
        if (holder.btnEdit != null) {
            // The edit button shows only for entry 0. For example, selectedIndex 1 gives GONE.
            holder.btnEdit.setVisibility((selectedIndex.intValue() != 0) ? View.GONE : View.VISIBLE);
        }

        // ViewPager adapter
        if (holder.pager != null) {
            // The pager does not save or restore its own state, so the page comes from
            // selectedIndex and scheduled scrolls.
            holder.pager.setSaveEnabled(false);
            // The callback is kept in the holder so p1 can unregister that exact instance.
            holder.pageListener = new androidx.viewpager2.adapter.a_2(8, this);
            holder.pager.registerOnPageChangeCallback(holder.pageListener);
            this.pagerAdapter = new ItemAdapter(this.Y0(), this.pending, this.getLifecycle());
            holder.pager.setAdapter(this.pagerAdapter);
        }
    }
    // endregion
}
