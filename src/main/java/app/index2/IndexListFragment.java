/*
 * Shows a list of index quotes, either as a table with one header and one row per code, or in
 * compact mode as a three-column grid of at most nine cells. Choosing a group (local, two world
 * variants, industry) maps it to a code in switchIndexType. requestPage then stores that code as
 * pendingText, shows the overlay and dispatches the request. onSubscribed accepts only a reply
 * whose text matches pendingText and binds that quote through setIndexData, which subscribes to it
 * with columnTypes. Quote events come back through onEvent into updateRows, which syncs the
 * selected codes, replaces indexCodes and posts a refresh that rebinds rows and cells.
 * onCreateView must run before onViewCreated, because the latter wires and re-adds the views the
 * former looks up.
 */
package app.index2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.mxcustomctrl.UICollectionView;
import com.taltelin.mobilecore.mxcustomctrl.UITableView;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.base.AnchoredDialog;
import app.base.DataSource;
import app.base.UiUpdateRunnable;

import app.base2.WorkspaceFragment;

import app.quote2.OtpViewHolder;

import app.model.Entity;

import app.store.AppSettings;

import app.lang.Language;

import app.ui.stock.StockViewHolder;

import app.util.MarketHelper;
import app.util.ViewUtil;

import app.text.StringUtils;

import app.model2.Quote;

import app.event.Event;

import app.common.ArrayUtils;

import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;

import app.table.BaseViewHolder;
import app.table.ListDataSource;
import app.list.ListListener;

import collection.CollectionAdapter;
import collection.CollectionCell;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Serves as table data source, list listener and grid adapter at once: table rows read indexCodes,
 * while grid cells read the selected codes.
 */
public class IndexListFragment extends WorkspaceFragment
        implements ListDataSource, ListListener, CollectionAdapter {

    public static final int DEFAULT_INDEX_MODE = 0;

    /**
     * Filled in onCreateView; entries stay null when the inflated layout lacks the id, so every
     * use checks for null first.
     */
    public final OtpViewHolder views = new OtpViewHolder();
    /**
     * Codes shown as table rows; updateRows replaces the whole list under its own lock, and
     * getRowCount and bindRowHolder read it by index.
     */
    public final ArrayList indexCodes = new ArrayList();
    /**
     * Fields passed to Quote.subscribe; resetColumnTypes keeps this holding exactly one entry,
     * RicList.
     */
    public final ArrayList columnTypes = new ArrayList();

    /**
     * Quote currently subscribed to; setIndexData unsubscribes it before dropping or replacing it.
     */
    public Quote currentData = null;
    /**
     * None means no group has been chosen yet; onTradeUpdate and onResumeExtra treat None as
     * LOCAL_INDEX.
     */
    public IndexGroup indexType = IndexGroup.None;
    /**
     * None means bindHeaderHolder picks a per-group default column; switchIndexType resets it to
     * None on every load.
     */
    public QuoteField sortColumn = QuoteField.None;
    public IndexTypePopup indexTypePopup = null;

    /**
     * resetColumnTypes runs here so columnTypes already holds RicList before the first subscribe
     * in setIndexData.
     */
    public IndexListFragment() {
        mainType = OrderAction.IndexList;
        subType = ChartMode.HK;

        resetColumnTypes();
    }

    /**
     * Posts the UI update with the current snap permission, then forces a reload of the current
     * group, falling back to LOCAL_INDEX when none is set.
     */
    @Override
    public void onTradeUpdate() {
        final IndexGroup groupType =
                (indexType == IndexGroup.None) ? IndexGroup.LOCAL_INDEX : indexType;
        final boolean snapAllowed = AppSettings.isPackSnapAllowedNow();

        MarketHelper.runOnUi(new UiUpdateRunnable(this, snapAllowed, 19));

        // 刷新指數資料
        switchIndexType(groupType, true);
    }

    @Override
    public void onReadyChanged() {
    }

    @Override
    public BaseViewHolder createHeaderHolder(UITableView view, ViewGroup parent)
    {
        // Popup mode uses the mx_ layouts and otherwise the tc_ layouts; row and view creation
        // follow the same choice.
        int layoutResId = isPopupMode ?
                LayoutIds.mx_index_list_header_ctrl : LayoutIds.tc_index_header_ctrl;
        View layout = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new HeaderRowHolder(layout);
    }

    @Override
    public BaseViewHolder createRowHolder(UITableView view, RecyclerView parent) {
        int layoutResId = isPopupMode ?
                LayoutIds.mx_index_list_row_ctrl : LayoutIds.tc_index_row_ctrl;
        View layout = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        QuoteRowHolder holder = new QuoteRowHolder(layout);
        // Rows are created non-clickable, and onRowClick does nothing.
        holder.clickable = false;
        return holder;
    }

    @Override
    public CollectionCell createCell(RecyclerView parent) {
        int layoutResId = LayoutIds.mx_index_list_box_cell;
        View layout = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new StockViewHolder(layout);
    }

    @Override
    public int getSectionCount() {
        // 指數只有一組
        return 1;
    }

    @Override
    public int getRowCount(int section) {
        return indexCodes.size();
    }

    /**
     * Caps the grid at nine cells: 12 selected codes give 9 cells, 4 give 4.
     */
    @Override
    public int getCellCount(UICollectionView parent) {
        // 最多 9 格
        return copySelectedCodes().size() <= 9 ? copySelectedCodes().size() : 9;
    }

    /**
     * Re-requests pendingCode with reload forced; when snapshots are not allowed it returns
     * without any request. A blank pendingCode becomes the default code inside requestPage.
     */
    @Override
    public void onRefreshRequest() {
        boolean snapAllowed = AppSettings.isPackSnapAllowedNow();
        if (!snapAllowed) return;

        requestPage(this.pendingCode, true);
    }

    @Override
    public void onHeaderClick(UITableView parent, int section) {
        // 不處理
    }

    @Override
    public void onViewAttached(BaseViewHolder holder) {
        if (holder instanceof HeaderRowHolder) {
            // NOP
        }
    }

    /**
     * Clears owner and binds a null quote, so a recycled row keeps no reference to this fragment
     * or its last quote.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        QuoteRowHolder rowHolder = (holder instanceof QuoteRowHolder) ? (QuoteRowHolder) holder : null;
        if (rowHolder != null) {
            rowHolder.owner = null;
            rowHolder.bind(null, indexType);
        }
    }

    /**
     * When no sort column is set, the second column defaults per group: LOCAL_INDEX gives
     * AFEFundFlow, HSI_Industry gives Value, and any other group gives NetChg. The price column is
     * AFEFundFlow for HSI_Industry and Price otherwise; for example, WORLD_INDEX_DELAY with no
     * sort shows NetChg and Price.
     */
    @Override
    public void bindHeaderHolder(UITableView parent, BaseViewHolder holder, int section)
    {
        HeaderRowHolder rowHolder = (holder instanceof HeaderRowHolder) ? (HeaderRowHolder) holder : null;
        if (rowHolder != null) {
            QuoteField otherColumn = sortColumn;
            if (otherColumn == QuoteField.None) {
                if (indexType == IndexGroup.LOCAL_INDEX)
                    otherColumn = QuoteField.AFEFundFlow;
                else if (indexType == IndexGroup.HSI_Industry)
                    otherColumn = QuoteField.Value;
                else
                    otherColumn = QuoteField.NetChg;
            }

            QuoteField priceColumn = (indexType == IndexGroup.HSI_Industry) ?
                    QuoteField.AFEFundFlow : QuoteField.Price;

            rowHolder.otherColumn = otherColumn;
            rowHolder.priceColumn = priceColumn;
            rowHolder.refreshLabels();
        }
    }

    @Override
    public void bindRowHolder(UITableView parent, BaseViewHolder holder, int section, int row) {
        QuoteRowHolder rowHolder = (holder instanceof QuoteRowHolder) ? (QuoteRowHolder) holder : null;
        // A row index past the end of indexCodes yields a null code, which is passed on to
        // findQuote as is.
        String code = (row < indexCodes.size()) ? (String) indexCodes.get(row) : null;
        Quote quote = this.quoteStore.findQuote(code, true);

        if (rowHolder != null) {
            // The width is 55 scaled pixels in popup mode and 75 otherwise, and it is set on each
            // bind before the quote is bound.
            int textSize = MarketHelper.toScaledPixels(isPopupMode ? 55 : 75);
            ViewUtil.setWidth((TextView) rowHolder.views.h, textSize);
            // owner and sortColumn are refreshed on every bind; owner is cleared again in
            // onViewRecycled.
            rowHolder.owner = this;
            rowHolder.sortColumn = this.sortColumn;
            rowHolder.bind(quote, indexType);
        }
    }

    @Override
    public void bindCell(UICollectionView parent, CollectionCell holder, int index) {
        StockViewHolder boxHolder = (holder instanceof StockViewHolder) ? (StockViewHolder) holder : null;
        String code = getSelectedCode(index);
        if (boxHolder != null) {
            Quote quote = this.quoteStore.findQuote(code, true);
            Language lang = this.settings.language;
            // Font ratio and theme are reapplied on every bind, so a reused cell picks up settings
            // that changed since it was last drawn.
            boxHolder.applyFontSize(this.settings.ratio);
            boxHolder.applyTheme(this.settings.theme);
            boxHolder.bindModel(quote);
        }
    }

    @Override
    public void unbindCell(CollectionCell holder) {
        StockViewHolder boxHolder = (holder instanceof StockViewHolder) ? (StockViewHolder) holder : null;
        if (boxHolder != null) {
            boxHolder.bindModel(null);
        }
    }

    @Override
    public void onRowClick(UITableView parent, int section, int row) {
    }

    @Override
    public void onItemSelected(int index) {
        // Every grid selection opens the same detail screen, whatever index was tapped.
        openIndexDetail();
    }

    @Override
    public void onSortChanged(BaseViewHolder holder, int section, QuoteField sortColumn) {
        this.sortColumn = sortColumn; // 指定排序欄位
        // The posted refresh rebinds the rows, and bindRowHolder hands each row the new
        // sortColumn.
        MarketHelper.runOnUi(new RefreshTask(this, 2));
    }

    @Override
    public void onRowMoved(int location, int visibleCount) {
        // 不處理
    }

    @Override
    public void onLayoutChanged(Language language) {
        // Re-reads every localized string, so a language switch updates the buttons, the labels
        // and the title.
        updateTitleWidth();
        setViewText(views.localButton, MarketHelper.getString(StringIds.LBL_IDX_LOCAL_S));
        setViewText(views.worldButton, MarketHelper.getString(StringIds.LBL_IDX_WORLD_S));
        setViewText(views.hsiButton, MarketHelper.getString(StringIds.LBL_IDX_HSI_INDUSTRY_S));

        int worldType;
        switch (indexType) {
            case WORLD_INDEX_DELAY:
                worldType = StringIds.LBL_IDX_WORLD_DELAY;
                break;
            case WORLD_INDEX_LTD:
                worldType = StringIds.LBL_IDX_WORLD_LTD;
                break;
            default:
                worldType = Integer.MIN_VALUE;
                break;
        }
        // Integer.MIN_VALUE marks groups that have no world-type label: WORLD_INDEX_LTD shows the
        // LTD text wrapped in parentheses, while LOCAL_INDEX shows an empty label.
        String labelText = (worldType == Integer.MIN_VALUE) ?
                "" :
                String.format(Locale.US, "(%s)", MarketHelper.getString(worldType));
        setViewText(views.worldTypeLabel, labelText);

        // 標題
        int titleId = StringIds.TT_INDUSTRY;
        // Both title views always show TT_INDUSTRY, whichever group is active.
        setViewText(views.titleView, MarketHelper.getString(titleId));
        setViewText(views.titleCompactView, MarketHelper.getString(titleId));

        // Button styles, the popup and the grid are redrawn after the texts change, so they show
        // the new language too.
        updateButtonStyles();

        if (this.indexTypePopup != null) {
            this.indexTypePopup.refresh();
        }

        if (views.boxView != null) {
            views.boxView.reloadData();
        }
    }

    @Override
    public void onScaleChanged(float ratio) {
        // The full title uses the x-large scaled font size and the compact title the large one;
        // each is applied only when that view exists.
        if (views.titleView != null) {
            float fontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_x_large);
            ViewUtil.applyFontSize(views.titleView, fontSize, true);
        }
        if (views.titleCompactView != null) {
            float fontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_large);
            ViewUtil.applyFontSize(views.titleCompactView, fontSize, true);
        }
    }

    @Override
    public void onStateChanged(Theme theme) {
        super.onStateChanged(theme);

        // Root view stored by onCreateView; it also serves as the container that onViewCreated
        // rebuilds.
        ViewGroup rootContainer = (ViewGroup) this.headerViews.c;
        if (rootContainer != null)
            rootContainer.setBackgroundColor(
                    MarketHelper.getThemeColor(ColorRes.BGCOLOR_APPLICATION));

        int textColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        applyTextColor(views.localButton, textColor);
        applyTextColor(views.worldButton, textColor);
        applyTextColor(views.hsiButton, textColor);

        StringUtils.setImages(views.expandButton,
                MarketHelper.getThemeResourceId(ColorRes.IMG_ARROW_RIGHT_N),
                MarketHelper.getThemeResourceId(ColorRes.IMG_ARROW_RIGHT_H),
                0);

        applyTextColor(views.worldTypeLabel, MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_GRAY));

        int sepColorId = ColorRes.BDCOLOR_SEP_DEF;
        int sepColor = MarketHelper.getThemeColor(sepColorId);
        if (views.separatorV1 != null) {
            views.separatorV1.setBackgroundColor(sepColor);
        }
        if (views.separatorV2 != null) {
            views.separatorV2.setBackgroundColor(sepColor);
        }

        StringUtils.setImages(views.backButton,
                MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_N),
                MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_BACK_H),
                0);

        applyTextColor(views.titleView, MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_TOP));
        applyTextColor(views.titleCompactView, MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_SECTION));

        // Button backgrounds come from theme resources, so they are recomputed after the theme
        // change; the popup and grid are then redrawn to match.
        updateButtonStyles();

        // 更新選單主題
        if (this.indexTypePopup != null) {
            this.indexTypePopup.applyTheme(theme);
        }

        // 更新報價格子重繪主題
        if (views.boxView != null) {
            views.boxView.reloadData();
        }
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (views.localButton != null) {
            // Each control gets a ClickHandler with its own index, 0 through 5, in the order
            // local, world, industry, back, compact bar, expand.
            views.localButton.setOnClickListener(new ClickHandler(this, 0));
        }

        if (views.worldButton != null) {
            views.worldButton.setOnClickListener(new ClickHandler(this, 1));
        }

        if (views.hsiButton != null) {
            views.hsiButton.setOnClickListener(new ClickHandler(this, 2));
        }

        if (views.backButton != null) {
            views.backButton.setOnClickListener(new ClickHandler(this, 3));
        }

        if (views.topCompactView != null) {
            views.topCompactView.setOnClickListener(new ClickHandler(this, 4));
        }

        if (views.expandButton != null) {
            views.expandButton.setOnClickListener(new ClickHandler(this, 5));
        }

        // 先移除, 再依模式加回
        if (views.selectView != null) {
            ((ViewGroup) this.headerViews.c).removeView(views.selectView);
        }
        if (views.topCompactView != null) {
            ((ViewGroup) this.headerViews.c).removeView(views.topCompactView);
        }
        if (views.refreshLayout != null) {
            ((ViewGroup) this.headerViews.c).removeView(views.refreshLayout);
        }
        if (views.boxView != null) {
            ((ViewGroup) this.headerViews.c).removeView(views.boxView);
        }

        // isCompact decides what is re-added to the root below: the compact bar (when present) and
        // the grid in compact mode, otherwise the select bar and the refresh layout.
        boolean isCompact = (this.subType == ChartMode.Compact);

        // The popup is created once, sized 280 by 75, and reused until onDestroyView drops it.
        if (this.indexTypePopup == null) {
            this.indexTypePopup = new IndexTypePopup(this.activity);
            this.indexTypePopup.setSize(280, 75);
            this.indexTypePopup.owner = this;
        }

        if (views.tableView != null) {
            views.tableView.dataSource = this;
            views.tableView.setRefreshLayout(views.refreshLayout);
        }
        // The anchored dialog is created once and anchored to the world button, with a size of 280
        // by 70.
        if (views.anchorDialog == null) {
            views.anchorDialog = new AnchoredDialog(this.activity);
            views.anchorDialog.setAnchor(views.worldButton,
                    MarketHelper.getChartLayout(Boolean.FALSE));
            views.anchorDialog.setSize(280, 70);
        }
        if (views.boxView != null) {
            // Three columns combined with the nine-cell cap in getCellCount give at most three
            // rows.
            views.boxView.setColumnCount(3);
            views.boxView.dataSource = this;
        }

        // 標題列
        RelativeLayout selectView = (isCompact && views.topCompactView != null)
                ? views.topCompactView : views.selectView;
        if (selectView != null) {
            ((ViewGroup) this.headerViews.c).addView(selectView);
        }
        final View bodyView = isCompact ? views.boxView : views.refreshLayout;
        if (bodyView != null) {
            ((ViewGroup) this.headerViews.c).addView(bodyView);
        }
    }

    /**
     * Detaches both data sources and drops the popup and dialog. The dialog is dismissed before it
     * is nulled, so the later dismissMenu call does nothing.
     */
    @Override
    public void onDestroyView() {
        if (this.indexTypePopup != null) {
            this.indexTypePopup = null;
        }
        if (views.tableView != null) {
            views.tableView.dataSource = null;
        }
        if (views.anchorDialog != null) {
            dismissMenu();
            views.anchorDialog = null;
        }
        if (views.boxView != null) {
            views.boxView.dataSource = null;
        }

        dismissMenu();

        super.onDestroyView();
    }

    /**
     * Clearing pendingCode makes the next refresh request fall back to the default code in
     * requestPage.
     */
    @Override
    public void onCashUpdate() {
        clearSelectedCodes();
        this.pendingCode = null;
    }

    @Override
    public void onSubscribed(Entity entity) {
        // Only entities whose level normalizes to 1 are handled; other replies are ignored.
        int result = ArrayUtils.normalizeLevel(entity.level);
        if (result == 1) {
            if (!MarketHelper.isSameSecurity(entity.text, this.pendingText))
                return; // 忽略

            String title = entity.text;
            // An inactive entity binds null instead of the quote, which unsubscribes the current
            // one and empties the rows.
            Quote quote = this.quoteStore.findQuote(title, false);
            // setIndexData must run before pendingCode is set: it restores and then clears the
            // previous pendingCode, so the new title has to be stored after it.
            setIndexData(entity.active ? quote : null);
            // 更新標題
            this.pendingCode = title;
            this.pendingText = null;
            // 隱藏進度圖
            setOverlayShown(false);
            // 觸發更新 UI
            MarketHelper.runOnUi(new RefreshTask(this, 1));

            // The market date is updated only when the reply carries one.
            if (entity.date != null) this.marketData.updateDate(entity.date);
        }
    }

    @Override
    public void onBeforePause() {
        // Unsubscribes the current quote, restores the saved pendingCode through
        // dispatchSymbolDefault and empties the rows before the pause.
        setIndexData(null);
        dismissMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        int layoutResId = isPopupMode ?
                LayoutIds.mx_index_list_view_ctrl : LayoutIds.tc_index_view_ctrl;
        View layout = inflater.inflate(layoutResId, container, false);
        // Stores the inflated root as the container that later lifecycle methods add to, remove
        // from and recolour.
        this.headerViews.c = (ViewGroup) layout;

        // Button
        views.worldButton = (Button)layout.findViewById(ViewIds.btn_WorldIndex);
        views.localButton = (Button)layout.findViewById(ViewIds.btn_LocalIndex);
        views.hsiButton = (Button)layout.findViewById(ViewIds.btn_HSIIndustry);

        // TextView
        views.worldTypeLabel = (TextView)layout.findViewById(ViewIds.lbl_WorldIndexType);

        // View
        views.separatorV1 = layout.findViewById(ViewIds.viewSepV1);
        views.separatorV2 = layout.findViewById(ViewIds.viewSepV2);

        views.tableView = (UITableView)layout.findViewById(ViewIds.viewTable);
        views.refreshLayout = (SwipeRefreshLayout)layout.findViewById(ViewIds.viewDragRefresh);

        // 標題列
        views.selectView = (RelativeLayout)layout.findViewById(ViewIds.viewSelect);
        views.topCompactView = (RelativeLayout)layout.findViewById(ViewIds.viewTopCompact);

        // 文字
        views.titleView = (TextView)layout.findViewById(ViewIds.lblTitle);
        views.titleCompactView = (TextView)layout.findViewById(ViewIds.lblTitleCompact);

        views.backButton = (CustImageButton)layout.findViewById(ViewIds.btnBack);
        views.expandButton = (CustImageButton)layout.findViewById(ViewIds.btnExpand);

        // 格子
        views.boxView = (UICollectionView)layout.findViewById(ViewIds.viewBox);

        return layout;
    }

    @Override
    public void onEvent(DataSource source, QuoteField column) {
        super.onEvent(source, column);
        // Only quote events reach updateRows, with notify set so that subscription changes are
        // dispatched.
        if (source instanceof Quote) {
            updateRows(column, (Quote)source, true);
        }
    }

    @Override
    public void onResumeExtra() {
        final boolean snapAllowed = AppSettings.isPackSnapAllowedNow();
        MarketHelper.runOnUi(new UiUpdateRunnable(this, snapAllowed, 19));
        final IndexGroup groupType =
                (indexType == IndexGroup.None)
                ? IndexGroup.LOCAL_INDEX : indexType;
        // 刷新指數資料
        switchIndexType((isPopupMode ? IndexGroup.HSI_Industry : groupType), true);
    }

    // Internal Method
    public void updateButtonStyles() {
        // Every button starts with the plain selected background, and only the active group's
        // button gets SELECTED_ALWAYS. Both world groups mark the world button and set its label,
        // HSI_Industry marks the industry button, and any other value, None included, marks the
        // local button.
        int worldImage = ColorRes.IMG_BG_BTN_SELECTED;
        int localImage = ColorRes.IMG_BG_BTN_SELECTED;
        int hsiImage = ColorRes.IMG_BG_BTN_SELECTED;

        int worldType = Integer.MIN_VALUE;
        switch (indexType) {
            case WORLD_INDEX_DELAY:
                worldImage = ColorRes.IMG_BG_BTN_SELECTED_ALWAYS;
                worldType = StringIds.LBL_IDX_WORLD_DELAY;
                break;
            case WORLD_INDEX_LTD:
                worldImage = ColorRes.IMG_BG_BTN_SELECTED_ALWAYS;
                worldType = StringIds.LBL_IDX_WORLD_LTD;
                break;
            case HSI_Industry:
                hsiImage = ColorRes.IMG_BG_BTN_SELECTED_ALWAYS;
                break;
            default:
                localImage = ColorRes.IMG_BG_BTN_SELECTED_ALWAYS;
                break;
        }

        int worldReourceId = MarketHelper.getThemeResourceId(worldImage);
        int localResourceId = MarketHelper.getThemeResourceId(localImage);
        int hsiResourceId = MarketHelper.getThemeResourceId(hsiImage);

        String labelText = (worldType == Integer.MIN_VALUE) ?
                "" :
                String.format(Locale.US, "(%s)", MarketHelper.getString(worldType));
        setViewText(views.worldTypeLabel, labelText);

        // The label is set directly and is also passed along with the three background ids to the
        // posted UpdateTask.
        MarketHelper.runOnUi(new UpdateTask(this,
                localResourceId, worldReourceId, labelText, hsiResourceId, 0));
    }

    public void updateRows(QuoteField reason, Quote quote, boolean notify)
    {
        // Only the case whose reason has ordinal 126 does any work; None and every other field
        // fall through without effect.
        if (reason == QuoteField.None)
            return;

        switch (reason.ordinal()) {
            case 126: {
                // A null quote yields an empty list, so indexCodes ends up empty and the table
                // shows no rows.
                ArrayList codes = (quote != null) ? quote.codes : new ArrayList();
                ArrayList unsubList = filterNotSelected(codes);
                ArrayList subList = filterUnmatchedSelected(codes);

                if (isTradeConnected()) {
                    // Without notify, the whole current selection is dispatched; with notify, only
                    // subList is, and unsubList is dispatched as a request list after the new
                    // codes are added. Nothing is dispatched when trade is not connected.
                    dispatchSelectedCodes(
                            ((!notify) ? copySelectedCodes() : subList),
                            5);
                    addSelectedCodes(codes, true);
                    if (notify)
                        dispatchRequestList(unsubList, 5);
                }

                // 復制到內部
                synchronized (indexCodes) {
                    // The row list is replaced whole under its own lock, so a reader never sees
                    // old and new codes mixed.
                    if (indexCodes.size() > 0) {
                        indexCodes.clear();
                    }
                    if (codes.size() > 0) {
                        indexCodes.addAll(codes);
                    }
                }

                // 觸發更新 UI
                MarketHelper.runOnUi(new RefreshTask(this, 0));
                break;
            }
        } // switch
    }

    public void resetColumnTypes() {
        this.subType.equals(ChartMode.Compact);
        // Whatever the list held before, it ends holding exactly RicList.
        synchronized (columnTypes) {
            if (columnTypes.size() > 0)
                columnTypes.clear();
            columnTypes.add(QuoteField.RicList);
        }
    }

    public void switchIndexType(IndexGroup switchType, boolean reloadDate) {
        // None is ignored. A repeat of the current group is also ignored unless reloadDate forces
        // a reload, which prevents a duplicate load.
        if (switchType.equals(IndexGroup.None)) {
            // 不處理
            return;
        }
        // 防止重複觸發載入
        if (reloadDate || switchType != this.indexType) {
            this.indexType = switchType;
            this.sortColumn = QuoteField.None; // 重新排序
            updateButtonStyles();

            String indexCode = "";
            switch (this.indexType) {
                case LOCAL_INDEX: {
                    // The local code depends on the realtime setting. A group with no case here
                    // leaves the code empty, and requestPage turns that into its default.
                    boolean isRealtime = AppSettings.isLocalIndexRealtime();
                    indexCode = isRealtime ? "M#LIDX.HK" : "M#/LIDX.HK";
                    break;
                }
                case WORLD_INDEX_DELAY: {
                    indexCode = "M#/WRLD";
                    break;
                }
                case WORLD_INDEX_LTD: {
                    indexCode = "M#/CLS.WRLD";
                    break;
                }
                case HSI_Industry: {
                    indexCode = "M#IND.HK";
                    break;
                }
                default:
                    break;
            }
            // 請求報價
            requestPage(indexCode, reloadDate);
        }
    }

    public void requestPage(String code, boolean reload) {
        // Without a trade connection nothing is requested, and the overlay and pendingText stay
        // untouched.
        if (!isTradeConnected())
            return;
        String title = code;
        // A blank code becomes the default. Without reload, a code equal to the current quote's
        // code is skipped: requestPage of "M#IND.HK" with reload false while "M#IND.HK" is bound
        // dispatches nothing, but with reload true it is requested again.
        if (StringUtils.isBlank(code)) {
            title = "M#/LIDX.HK"; // default
        }
        else if (!reload) {
            Quote data = currentData;
            if (data != null && code.equals(data.code)) {
                title = "";
            }
        }

        if (!StringUtils.isBlank(title)) {
            // onSubscribed compares each reply against this value and ignores the ones that do not
            // match.
            this.pendingText = title;
            // 顯示進度圖 (旋轉效果)
            setOverlayShown(true);
            // 請求訂閱
            dispatchSymbolText(this.pendingText);
        }
    }

    public void setIndexData(Quote value) {
        // Releasing the old quote also restores its saved pendingCode once and clears it, so
        // restoring happens only while a quote was bound.
        if (this.currentData != null) {
            this.currentData.unsubscribe(this);
            this.currentData = null;
            if (!StringUtils.isBlank(this.pendingCode)) {
                // 恢復原標題
                dispatchSymbolDefault(this.pendingCode);
                this.pendingCode = null;
            }
        }
        if (value != null) {
            this.currentData = value;
            // columnTypes is reset before subscribing, so the new quote is always watched for
            // RicList only.
            resetColumnTypes();
            // 綁定更新
            this.currentData.subscribe(this, columnTypes);
        }
        // Rebuilds the rows from whatever is bound now, without notify, so a null value empties
        // the table.
        updateRows(QuoteField.RicList,
                this.currentData, false);
    }

    public void openIndexDetail() {
        Event event = new Event();
        event.chartMode = ChartMode.Full;
        // Always opens the same fixed code in full chart mode.
        event.code = "M#IND.HK";

        routeWithDefaults(AccountAction.EquityInfo, event);
    }

    public void dismissMenu() {
        // Dismisses only when the dialog exists and is showing, so repeated calls are harmless.
        if (views.anchorDialog != null &&
                views.anchorDialog.isShowing()) {
            views.anchorDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void q1() {
        H = true;
    }

    @Override
    public void o1() {
        H = true;
    }

}
