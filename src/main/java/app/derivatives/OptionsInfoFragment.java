/*
 * Shows a three-column grid of option series for one selected option group, with a drop-down list
 * of contract keys, a menu, a login strip and a connection-status indicator. On resume it loads
 * the groups from the connection, selects the first, and derives the sorted keys (codes) and then
 * the series to display (items). It subscribes to their quote codes through updateList. It then
 * reacts to TradeState events until onStop unsubscribes. groups, codes and items are each guarded
 * by synchronizing on the list itself, and rebuildItems must run after filterDerivatives because
 * it reads codes.
 */
package app.derivatives;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.GroupAdapter;
import app.banner.ItemListener;
import app.banner.TextSelectListener;
import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base.UiUpdateRunnable;
import app.base2.WorkspaceFragment;
import app.common.ArrayUtils;
import app.model.Entity;
import app.types.AccountAction;
import app.types.ConnStatus;
import app.types.QuoteField;
import app.types.Theme;
import app.lang.Language;
import app.model.OptionEntry;
import app.model.OptionKey;
import app.model.OptionSeries;
import app.model2.Quote;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.event.Event;
import app.select.SelectMode;
import app.sort.KeyComparator;
import app.store.AppSettings;
import app.store.TradeState;
import app.sync.ModuleRegistry;
import app.text.StringUtils;
import app.ui.summary.ViewClickListener;
import app.util.MarketHelper;
import app.util.ViewUtil;

import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import collection.CollectionAdapter;
import collection.CollectionCell;
import composite.CompositeListener;
import summary.OrderScreen;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as data source for the grid (getCellCount, createCell, bindCell, unbindCell) and as
 * listener for the grid, menu, drop-down adapter and login strip, so most callbacks arrive on this
 * one object.
 */
public class OptionsInfoFragment extends WorkspaceFragment implements
TextSelectListener, CollectionAdapter, OrderScreen, ItemListener, CompositeListener {
    // ==== variables ====
    public final ArrayList<OptionEntry> groups = new ArrayList<>();
    /**
     * The group whose category and subCategory filterDerivatives matches; onResume resets it to
     * the first group, and null makes the filter keep nothing.
     */
    public OptionEntry selectedGroup;
    /**
     * Holds the child views found in onCreateView; any of them may be null, so later code checks
     * each before use.
     */
    public final OptionsViews views = new OptionsViews();

    /**
     * Built once in onViewCreated and kept until onDestroyView nulls it, so a recreated view gets
     * a fresh adapter; filterDerivatives pushes the current codes into it.
     */
    public GroupAdapter adapter = null;
    public AnchoredDialog dialog = null;

    /**
     * Series shown by the grid, at most 12 because rebuildItems stops there; cell count and
     * binding both read this list.
     */
    public final ArrayList<OptionSeries> items = new ArrayList<>();
    /**
     * Sorted, distinct keys of the series matching selectedGroup; rebuildItems copies it under the
     * same lock before doing lookups.
     */
    public final ArrayList<OptionKey> codes = new ArrayList<>();

    public static final int INITIAL_STATE = 0;

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the children are located by id and rearranged in
        // onViewCreated.
        ViewGroup layout = (ViewGroup)inflater.inflate(LayoutIds.mx_options_info_view_ctrl, container, false);
        headerViews.c = layout;
        views.ctrl  = layout.findViewById(ViewIds.compCtrl);
        views.menu  = layout.findViewById(ViewIds.viewMenu);
        views.loginMini = layout.findViewById(ViewIds.viewLoginMini);
        views.box   = layout.findViewById(ViewIds.viewBox);
        views.panel = layout.findViewById(ViewIds.viewPanel);
        views.label = layout.findViewById(ViewIds.lblSelectMenu);
        return layout;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // View creation
        if (views.menu != null) { ((ViewGroup) headerViews.c).removeView(views.menu); }
        // The panel gets its click listener before it is detached. Menu, panel, box and login
        // strip are all removed from the inflated layout so they can be re-added in a fixed order.
        if (views.panel != null) {
            views.panel.setOnClickListener(new ViewClickListener(4, this));
            ((ViewGroup) headerViews.c).removeView(views.panel); }
        if (views.box != null) { ((ViewGroup) headerViews.c).removeView(views.box); }
        if (views.loginMini != null) { ((ViewGroup) headerViews.c).removeView(views.loginMini); }
        // The container is configured and given this as listener before any subviews are added to
        // it.
        if (views.ctrl != null) {
            views.ctrl.setFragmentManager(Y0());
            views.ctrl.mode = 0;
            views.ctrl.scrollEnabled = true;
            views.ctrl.listener = this;
        }
        if (views.menu != null) {
            views.menu.visible = false;
            views.menu.listener = this;
            if (views.menu != null){
                // Menus are built from connection.events; onEvent rebuilds them the same way when
                // the matching field fires.
                views.menu.setMenus(connection.events, AccountAction.None);
            }
            if (views.ctrl != null) { views.ctrl.addSubview(views.menu); }
        }

        //Box initialization
        if (adapter == null) {
            // The final state is single selection, sticky off and this as listener; columns come
            // from TradeState defaults and the item list starts empty.
            adapter = new GroupAdapter(activity);
            adapter.columns = TradeState.getDefaultColumns();
            adapter.listener = null;
            adapter.sticky = true;
            adapter.headers = null;
            adapter.items = new ArrayList<>();
            adapter.setMode(SelectMode.Single);
            adapter.sticky = false;
            adapter.listener = this;
        }
        // The dialog is created once with size (0, 310) and reused; it hosts the adapter and is
        // anchored to the panel.
        if (dialog == null) { dialog = new AnchoredDialog(activity); dialog.setSize(0, 310); }
        dialog.setContentView(adapter);
        dialog.setAnchor(views.panel, MarketHelper.getChartLayout(false));
        // The login strip goes back into the inflated layout, not into the container, and is
        // enabled according to ModuleRegistry.isDemoAccount().
        if (views.loginMini != null) {
            ((ViewGroup) headerViews.c).addView(views.loginMini);
            views.loginMini.setEnableLogin(ModuleRegistry.isDemoAccount());
            views.loginMini.loginHelper = this;
        }
        // Panel and then box are added after the menu, so the container holds menu, panel, box in
        // that order.
        if (views.panel != null) { views.ctrl.addSubview(views.panel); }
        if (views.box != null) {
            // Three columns, with this as data source, so the grid asks getCellCount and bindCell
            // for its content.
            views.box.setColumnCount(3);
            views.box.dataSource = this;
            views.ctrl.addSubview(views.box);
        }
        // Layout runs only after every subview has been added.
        if (views.ctrl != null) { views.ctrl.layoutContent(); }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Initial Derivatives Selection
        synchronized (groups) {
            // The group list is refetched on every resume under its lock; a null or empty result
            // leaves groups empty.
            if (groups.size() > 0) groups.clear();
            ArrayList<OptionEntry> list = connection.getFuturesOptionList("HK");
            if (list != null && list.size() > 0) {
                for (OptionEntry e : list) groups.add(e);
            }
        }
        selectedGroup = null;
        // Selects the first group, or null when there are none, in which case codes and items both
        // end up empty.
        selectedGroup = (groups.size() > 0) ? groups.get(0) : null;
        filterDerivatives();

        // hide is true whenever the connection status is anything other than Connected.
        boolean hide = (connection.g2ffConnStatus != ConnStatus.Connected);
        MarketHelper.runOnUi(new UiUpdateRunnable(this, hide, 8));

        // Register interest in receiving conn status updates for Derivatives
        QuoteField field = QuoteField.G2FFConnStatus;
        // Registered here and removed in onStop, so onEvent only sees this field between resume
        // and stop.
        connection.addListener(this, field);

        // Runs after filterDerivatives because it builds items from the codes just computed.
        rebuildItems();
    }

    @Override
    public final void onEvent(@NonNull final DataSource src, @NonNull final QuoteField field) {
        // Synchronize Fragment's details
        super.onEvent(src, field);
        // Events from other sources are handled only by the superclass.
        if (!(src instanceof TradeState)) return;

        // Ordinal 884 rebuilds the menus. Ordinal 28 repeats the resume work (filter, rebuild,
        // status indicator) without refetching groups, so selectedGroup is kept.
        switch (field.ordinal()) {
            case 884:
                if (views.menu != null) {
                    views.menu.setMenus(connection.events, AccountAction.None);
                }
                break;
            case 28:
                filterDerivatives();
                rebuildItems();
                final boolean hide = connection.g2ffConnStatus != ConnStatus.Connected;
                MarketHelper.runOnUi(new UiUpdateRunnable(this, hide, 8));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The dialog is closed first; the listener is removed next. After that, updateList(null)
        // clears the selected codes and, if connected, dispatches empty lists.
        if (dialog != null) dialog.dismiss();

        // Un-register interest in receiving events
        QuoteField field = QuoteField.G2FFConnStatus;
        connection.removeListener(this, field);

        // Remove the options contracts subscriber
        updateList(null);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Nulling both makes onViewCreated create a new adapter and dialog for the next view.
        if (adapter != null) adapter = null;
        if (dialog != null) dialog = null;
        if (views.box != null) { views.box.dataSource = null; }
        // Releases the container and drops its reference to this so it no longer calls back.
        if (views.ctrl != null) { views.ctrl.release(); views.ctrl.listener = null; }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Overrides: Multilingual, theme, scaling
    ///////////////////////////////////////////////////////////////////////////

    /** Language changed */
    @Override
    public final void onLayoutChanged(Language language) {
        // Reapplies every language-dependent text; box.reloadData rebinds visible cells through
        // bindCell.
        updateTitleWidth();
        if (views.label != null) { views.label.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_SECTION)); }
        if (views.label != null) { views.label.setText(MarketHelper.getString2(StringIds.LBL_OPTIONS_ALL)); }
        if (adapter != null) adapter.updateLanguage();
        if (views.menu != null) { views.menu.refreshLabels(language); }
        if (views.loginMini != null) { views.loginMini.updateSubscribeLabel(); }
        if (views.box != null) { views.box.reloadData(); }
    }

    /** Scale changed */
    @Override
    public final void onScaleChanged(float mult) {
        // Label size comes from the large font dimension; the other views scale by mult.
        if (views.label != null) ViewUtil.setFontSize(views.label, MarketHelper.getScaledFontSize(DimenIds.fontsize_large), true);
        if (views.menu != null) { views.menu.applyTextSize(mult); }
        if (views.loginMini != null) { views.loginMini.applyFontSize(mult); }
        if (adapter != null) adapter.updateScale();
    }

    /** Theme changed */
    @Override
    public final void onStateChanged(@NonNull Theme theme) {
        super.onStateChanged(theme);
        final ViewGroup container = (ViewGroup) headerViews.c;
        if (container != null) { container.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION)); }
        final AppSettings s = MarketHelper.appSettings;
        // Both paddings use the same scaled size of 35.
        final int padding = s.getScaledSize(35);
        final int padding2 = s.getScaledSize(35);
        final int davM = MarketHelper.getThemeResourceId(ColorRes.IMG_ARROW_DOWN_N);
        // Puts the theme's down-arrow image on the label with the scaled padding values.
        StringUtils.setDrawables(views.label, padding, padding2, 0, davM);
        if (views.label != null) { views.label.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_SECTION)); }
        if (views.label != null) { views.label.setText(MarketHelper.getString2(StringIds.LBL_OPTIONS_ALL)); }
        if (adapter != null) adapter.applyTheme(theme);
        if (views.menu != null) { views.menu.applyTheme(theme); }
        if (views.loginMini != null) { views.loginMini.onThemeChanged(theme); }
        if (views.box != null) { views.box.reloadData(); }
    }

    @Override
    public final void onReadyChanged() {
        if (views.menu != null) { views.menu.onLayoutReady(); }
        if (views.ctrl != null) { views.ctrl.relayout(); }
    }

    @Override
    public final void onSubscribed(@NonNull final Entity rates) {
        // Only a level whose ordinal is 1 hides the overlay; any other level leaves it as it is.
        final int state = ArrayUtils.ordinalOf(rates.level);
        if (state == 1) setOverlayShown(false);
    }

    @Override
    public final void onRefreshEvent(@Nullable final Boolean show) {
        show.booleanValue();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Methods: Derivatives List
    ///////////////////////////////////////////////////////////////////////////

    public final void filterDerivatives() {
        // Keys are collected from connection.optionContracts, skipping null series and series with
        // no contracts. For example, series A and B share a key in group (1,2) and C is in (1,3);
        // with (1,2) selected, one key is kept.
        ArrayList<OptionKey> filtered = new ArrayList<>();
        ArrayList<OptionSeries> list = connection.optionContracts;
        for (OptionSeries s : list) {
            if (s == null || s.contracts.size() <= 0) continue;
            if (selectedGroup != null && s.category == selectedGroup.category && s.subCategory == selectedGroup.subCategory) {
                // The contains check drops duplicate keys coming from several series.
                if (!filtered.contains(s.key)) { filtered.add(s.key); }
            }
        }
        // Sorted with KeyComparator(4) before publishing.
        Collections.sort(filtered, new KeyComparator(4));
        // codes is replaced under its lock and the same list is handed to the adapter, so the
        // drop-down matches the grid's source.
        synchronized (codes) {
            codes.clear();
            codes.addAll(filtered);
            if (adapter != null) adapter.setItems(codes);
        }
    }

    public final void rebuildItems() {
        ArrayList<OptionSeries> temp = new ArrayList<>();
        ArrayList<String> copy = new ArrayList<>();
        final ArrayList<OptionKey> keys;
        // The copy lets the lookups below run without holding the codes lock.
        synchronized (codes) { keys = new ArrayList<>(codes); }
        for (OptionKey key : keys) {
            OptionSeries x = connection.findOptionContract(key, false);
            if (x != null && !StringUtils.isEmpty(x.code)) {
                temp.add(x);
            }
            // Only series with a non-empty code count, and the loop stops at 12; 20 keys whose
            // first 15 have codes yield 12 items.
            if (temp.size() >= 12) break;
        }

        // When keys exist but no lookup gave a code, the first key is looked up again with true. A
        // fixed fallback code is set if its code is still empty, so the grid shows one cell.
        if (temp.size() == 0 && keys.size() > 0) {
            OptionSeries x = connection.findOptionContract(keys.get(0), true);
            if(StringUtils.isEmpty(x.code)) {
                x.code = ".HSI";
            }
            temp.add(x);
        }
        // items is replaced under its lock, and copy collects the codes in display order for
        // subscription.
        synchronized (items) {
            if (items.size() > 0) items.clear();
            if (temp.size() > 0) {
                for (OptionSeries x : temp) {
                    items.add(x);
                    copy.add(x.code);
                }
            }
        }
        updateList(copy);

        MarketHelper.runOnUi(new androidx.activity.k_2(22, this));
    }

    /**
     * A null argument is treated as an empty list. Both derived lists are computed before
     * clearSelectedCodes, so they see the previous selection.
     */
    public final void updateList(final ArrayList<String> codes) {

        ArrayList<String> copy = codes != null ? codes : new ArrayList<>();
        ArrayList<String> xCodes = filterNotSelected(copy);
        ArrayList<String> nCodes = filterUnmatchedSelected(copy);

        clearSelectedCodes();
        // When not connected, the selection is cleared and nothing is dispatched.
        if (isInfoConnected()) {
            dispatchSelectedCodes(nCodes, 2);
            addSelectedCodes(copy, true);
            dispatchRequestList(xCodes, 2);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Overrides: UICollectionView
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final int getCellCount(UICollectionView box) {
        // Follows items, so 0 to 12 cells.
        return items.size();
    }

    @NonNull
    @Override
    public final CollectionCell createCell(@NonNull RecyclerView parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View layout = inflater.inflate(LayoutIds.mx_derivatives_box_cell, parent, false);
        // Every cell uses the derivatives cell layout wrapped in an OptionCell.
        return new OptionCell(layout);
    }

    @Override
    public final void bindCell(UICollectionView box, @NonNull final CollectionCell holder, int i) {
        // A holder of another type is ignored. An index past items gives a null series and null
        // quote, and the cell is still bound with null.
        OptionCell cell = (holder instanceof OptionCell) ? (OptionCell)holder : null;
        final OptionSeries derivatives = (i < items.size()) ? items.get(i) : null;
        final Quote quote = (derivatives != null) ? quoteStore.getQuote(derivatives.code, true) : null;
        if (cell != null) {
            // The title width is fixed at 110 scaled pixels for every cell.
            final int width = MarketHelper.toScaledPixels(110);
            ViewUtil.setWidth(cell.titleView, width);
            cell.bind(quote, null);
        }
    }

    @Override
    public final void unbindCell(@NonNull final CollectionCell holder) {
        if (!(holder instanceof OptionCell)) return;
        OptionCell cell = (OptionCell)holder;
        // Binding nulls clears the cell's quote when the grid recycles it.
        if (cell != null) { cell.bind(null, null); }
    }

    @Override
    public final void onItemSelected(int i) {
        // An index past the end routes the event with a null payload.
        final OptionSeries derivatives = (i < items.size()) ? items.get(i) : null;
        Event event = new Event();
        event.payload = derivatives;
        routeWithDefaults(AccountAction.Options, event);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Overrides: Public
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void onItemSelected(UCTextSelectView select, int which) {
    }

    @Override
    public final void onFlagChanged(Boolean on) {
    }

    @Override
    public final void onItemSelected(@NonNull final AccountAction menu) {
        // Menu selections are routed with no event.
        routeWithDefaults(menu, null);
    }

    @Override
    public final void onPositionUpdate() {
        // Re-requests a copy of the current selection, only when one exists.
        if (hasSelectedCodes()) { dispatchRequestList(copySelectedCodes(), 2); }
    }

    @Override
    public final void onLoginClicked() {
        // The login strip always routes to the derivatives login action.
        routeWithDefaults(AccountAction.LoginDerivatives, null);
    }
}
