/*
 * Shows a searchable list of stock codes taken from connection.stockInfos and hands the picked
 * code to the page that passed itself in through onDataReceived. onResume rebuilds allItems from
 * the connection, restores the saved tab and text from connection.userLevel and
 * connection.displayText, and calls filterItems. filterItems rebuilds the results: it splits the
 * entries that match the text into matchedItems (those fitting the current tab) and
 * remainingItems, then loads both into resultAdapter as sections that each start with a header
 * row. Text changes, Enter, clear and saveSearchState all run it again. The widgets in views are
 * only set in onCreateView, so the methods that cast them need that call to have run first.
 */
package app.stocksearch;

import app.quote.ShapeModelBuilder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.DataSource;
import app.base.EditTextCallbacks;
import app.base2.WorkspaceFragment;
import app.lang.Language;
import app.stock.StockInfo;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.data.BrokerList;
import app.store.TradeState;
import app.table.AmendListener;
import app.table.ChartStatics;
import app.tasks.TaskRunnable;
import app.text.StringUtils;
import app.types.OrderAction;
import app.types.QuoteField;
import app.enums.SortOrder;
import app.types.Theme;
import app.util.MarketHelper;
import app.view.helpers.TouchHandler;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.AbstractMap;
import java.util.ArrayList;

/**
 * Stock search screen. It lists entries from connection.stockInfos, filters them by the typed text,
 * and places the items that fit the selected tab in a first section.
 */
public class StockSearchFragment extends WorkspaceFragment implements
        AmendListener,
        EditTextCallbacks {
    /**
     * Widget holder filled in onCreateView under positional names: bottomLeftSize is the search
     * field, topLeftSize, topEdge and rightEdge are the All, Index and Futures buttons, and
     * leftEdge is the row that holds the filter buttons.
     */
    public final ShapeModelBuilder views;
    /**
     * Entries that pass the text filter but do not fit the current tab; they form the only section
     * when matchedItems is empty, and the second section otherwise.
     */
    public final ArrayList remainingItems;
    /**
     * Entries that pass the text filter and fit the current tab, where filterType 1 takes codes
     * with price data and filterType 2 takes index codes; always empty when filterType is 0.
     */
    public final ArrayList matchedItems;
    public String searchText;
    /**
     * Candidate pool rebuilt by rebuildAllItems; filterItems only reads it, so it must be rebuilt
     * before filtering whenever the connection's list or the tab flags change.
     */
    public final ArrayList allItems;
    public EquityViewHolder resultAdapter;
    /**
     * 0 is All, 1 is the Futures tab and 2 is the Index tab; saveSearchState stores it in
     * connection.userLevel and onResume reads it back.
     */
    public int filterType;
    /**
     * The requesting page; onRowClick does nothing while this is null.
     */
    public WorkspaceFragment listener3;
    /**
     * Together with hasFutures, decides which tab buttons are shown and whether index or futures
     * codes enter allItems; both start false in the constructor.
     */
    public boolean hasIndex;
    public boolean hasFutures;
    public TableBaseView tableView;


    public StockSearchFragment() {
        this.views = new ShapeModelBuilder();
        this.searchText = null;
        this.remainingItems = new ArrayList();
        this.matchedItems = new ArrayList();
        this.allItems = new ArrayList();
        this.filterType = 0;
        this.hasIndex = false;
        this.hasFutures = false;
        // Marks this fragment as the stock search page for the workspace.
        this.mainType = OrderAction.StockSearch;
        QuoteField quoteField = QuoteField.None;
        this.remainingItems.clear();
        this.matchedItems.clear();
        this.allItems.clear();
    }

    @Override
    public final void l1(Context context) {
        super.l1(context);
    }

    @Override
    public final void onSearchCancelled() {
        this.refreshController(true);
    }

    /** The page that asked for the search (routed with itself as payload) gets the picked code. */
    @Override
    public final void onDataReceived(Object data) {
        if (data instanceof StockSelectListener) {
            this.listener3 = (WorkspaceFragment) data;
        }
    }

    @Override
    public final void onClearClicked(CustEditText editText) {
        // Reads the search field itself rather than the editText argument, so the filter always
        // follows the visible text.
        this.searchText = ((CustEditText) this.views.bottomLeftSize).getText().toString();
        this.filterItems(this.searchText);
    }

    @Override
    public final void m1(Bundle bundle) {
        super.m1(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container, as a fragment's onCreateView must return an
        // unattached view.
        View view = layoutInflater.inflate(LayoutIds.stock_search_vn_view_ctrl, viewGroup, false);
        this.views.bottomRightCorner = (CustImageButton) view.findViewById(ViewIds.btn_Cancel);
        ((View)this.views.bottomRightCorner).setOnClickListener(new OtpUiTask(this, 0));
        this.views.topRightSize = (TextView) view.findViewById(ViewIds.lbl_Total);
        this.views.topLeftSize = (Button) view.findViewById(ViewIds.btn_All);
        ((View)this.views.topLeftSize).setOnClickListener(new OtpUiTask(this, 1));
        this.views.topEdge = (Button) view.findViewById(ViewIds.btn_Index);
        ((View)this.views.topEdge).setOnClickListener(new OtpUiTask(this, 2));
        this.views.rightEdge = (Button) view.findViewById(ViewIds.btn_Futures);
        ((View)this.views.rightEdge).setOnClickListener(new OtpUiTask(this, 3));
        this.views.topLeftCorner = view.findViewById(ViewIds.viewSepH);
        this.views.bottomLeftCorner = view.findViewById(ViewIds.viewSearch);
        this.views.bottomLeftSize = (CustEditText) view.findViewById(ViewIds.view_SearchBar);
        ((CustEditText) this.views.bottomLeftSize).setPlaceHolder(StringIds.LBL_STOCK_SEARCH_INPUT_HINT);
        ((CustEditText) this.views.bottomLeftSize).setInputType(144);
        this.views.topRightCorner = (RelativeLayout) view.findViewById(ViewIds.view_SearchBar_overlay);
        this.views.bottomRightSize = (TextView) view.findViewById(ViewIds.lbl_stock_search_input_hint);
        ((RelativeLayout)this.views.topRightCorner).setOnTouchListener(new TouchHandler(4, this));
        ((CustEditText) this.views.bottomLeftSize).callbacks = this;
        this.views.bottomEdge = view.findViewById(ViewIds.viewBody);
        this.views.leftEdge = (LinearLayout) view.findViewById(ViewIds.view_DayRangeContainer);
        this.tableView = (TableBaseView) view.findViewById(ViewIds.view_TableContent);
        // resultAdapter is only created when the layout has the table view.
        if (this.tableView != null) {
            TableBaseView cfg = this.tableView;
            cfg.presenter = this;
            cfg.setAdapterFlag(true);
            this.resultAdapter = new EquityViewHolder(this.activity, this.tableView.views.listView, 0);
            this.tableView.setAdapter(this.resultAdapter);
        }
        // Sets which tabs are visible and how wide they are before the view is first shown.
        this.updateFilterButtons();
        return view;
    }

    @Override
    public final void loadMore() {
    }

    @Override
    public final void onEnterPressed(CustEditText editText) {
        if (editText == null) return;
        // Focus is released before the text check, so Enter hides the input focus even when
        // nothing is searched.
        this.handleFocus(editText, false);
        String input = ((CustEditText) this.views.bottomLeftSize).getText().toString();
        // Enter on an empty field returns here, leaving searchText, displayText and the list
        // unchanged.
        if (StringUtils.isEmpty(input) || input.length() < 1) return;
        this.searchText = input;
        // Stored in connection.displayText so that onResume can restore the text.
        this.connection.displayText = input;
        this.filterItems(input);
    }

    @Override
    public final void onFocusGained(CustEditText editText) {
        WorkspaceFragment.rememberEditText(editText);
    }

    @Override
    public final void onFocusLost(CustEditText editText) {
        if (this.views.bottomLeftSize == null) return;
        ((CustEditText) this.views.bottomLeftSize).clearInputFocus();
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.isPendingRefresh = true;
    }

    @Override
    public final void markPendingRefresh() {
        this.isPendingRefresh = true;
    }

    @Override
    public final void onLayoutChanged(Language language) {
        this.updateTitleWidth();
        ((CustEditText) this.views.bottomLeftSize).setPlaceHolder(StringIds.LBL_STOCK_SEARCH_INPUT_HINT);
        if (this.tableView == null) return;
        this.tableView.updateChildrenData(language);
    }

    @Override
    public final void onPendingRefreshDone(boolean enabled) {
        super.onPendingRefreshDone(enabled);
        if (enabled) {
            this.application.netService.register(this);
        } else {
            this.application.netService.unregister(this);
        }
    }

    @Override
    public final void o1() {
        this.H = true;
    }

    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);
        WorkspaceFragment.applyThemeBackground((View) this.views.bottomLeftCorner, ColorRes.BGCOLOR_VIEW_WS_SOLID);
        WorkspaceFragment.applyThemeBackground((View) this.views.bottomEdge, ColorRes.BGCOLOR_VIEW_WS_SOLID);
        WorkspaceFragment.applyThemeBackground((View) this.views.topLeftCorner, ColorRes.BGCOLOR_PANEL_SEP);
        WorkspaceFragment.applyBackgroundResource((CustImageButton) this.views.bottomRightCorner, ColorRes.DRAW_BTN_ZOOM_OUT);
        WorkspaceFragment.applyThemeTextColor((TextView) this.views.topRightSize, ColorRes.FGCOLOR_TEXT_CAP);
        WorkspaceFragment.applyThemeTextColor((TextView) this.views.bottomRightSize, ColorRes.FGCOLOR_TEXT_CAP);
        if (this.tableView == null) return;
        this.tableView.updateChildrenState(theme);
    }

    @Override
    public final void onSortChanged(QuoteField quoteField, SortOrder sortOrder) {
    }

    public final void rebuildAllItems() {
        this.allItems.clear();
        TradeState dataManager = this.connection;
        // With one or no entries in the connection, allItems stays empty; a list holding a single
        // stock yields no results at all.
        if (dataManager.stockInfos.size() <= 1) return;
        // Index and futures symbols are only listed when their filter tab is available.
        for (StockInfo stockInfo : dataManager.stockInfos) {
            // An index code is kept only when hasIndex is set and is never checked for price data.
            // Any other code with price data is kept only when hasFutures is set, and all
            // remaining codes are always kept.
            if (MarketHelper.isIndexSymbol(stockInfo.code)) {
                if (!this.hasIndex) continue;
            }
            else if (MarketHelper.hasPriceData(stockInfo.code) && !this.hasFutures) continue;
            this.allItems.add(stockInfo);
        }
    }

    /**
     * Shows or hides the tab buttons to match hasIndex and hasFutures and divides the row's width
     * among the visible ones.
     */
    public final void updateFilterButtons() {

        if (this.views.leftEdge != null) {
            if (!this.hasIndex && !this.hasFutures) {
                ((LinearLayout) this.views.leftEdge).setVisibility(View.GONE);
            } else {
                ((LinearLayout) this.views.leftEdge).setVisibility(View.VISIBLE);
            }
        }
        if (this.views.rightEdge != null) {
            if (!this.hasFutures) {
                ((Button) this.views.rightEdge).setVisibility(View.GONE);
            } else {
                ((Button) this.views.rightEdge).setBackgroundResource(MarketHelper.getThemeResourceId(this.hasIndex ? ColorRes.DRAW_ROUNDED_GROUP_BTN_CENTER : ColorRes.DRAW_ROUNDED_GROUP_BTN_RIGHT)
                );
                ((Button) this.views.rightEdge).setVisibility(View.VISIBLE);
            }
        }
        if (this.views.topEdge != null) {
            if (!this.hasIndex) {
                ((Button) this.views.topEdge).setVisibility(View.GONE);
            } else {
                ((Button) this.views.topEdge).setVisibility(View.VISIBLE);
            }
        }
        // The weights are only set when the search container view was found in the layout.
        if (this.views.bottomLeftCorner != null) {
            ((View) this.views.bottomLeftCorner).getLayoutParams();
            LinearLayout.LayoutParams layParam;
            // All is always counted. Example: with hasIndex and hasFutures both set the count is 3
            // and each weight is 1.0; with only one of them it is 2 and each weight is 1.5.
            int buttonCount = 1;
            if (this.hasIndex) {
                buttonCount = 2;
            }
            if (this.hasFutures) {
                ++buttonCount;
            }
            // The visible filter buttons share a total weight of 3.
            float weight = 3.0f / (float) buttonCount;
            if (this.views.topLeftSize != null) {
                layParam = (LinearLayout.LayoutParams) ((Button) this.views.topLeftSize).getLayoutParams();
                layParam.weight = weight;
                ((Button) this.views.topLeftSize).setLayoutParams(layParam);
            }
            if (this.hasFutures && this.views.rightEdge != null) {
                layParam = (LinearLayout.LayoutParams) ((Button) this.views.rightEdge).getLayoutParams();
                layParam.weight = weight;
                ((Button) this.views.rightEdge).setLayoutParams(layParam);
            }
            if (this.hasIndex && this.views.topEdge != null) {
                layParam = (LinearLayout.LayoutParams) ((Button) this.views.topEdge).getLayoutParams();
                layParam.weight = weight;
                ((Button) this.views.topEdge).setLayoutParams(layParam);
            }
        }
    }



    @Override
    public final void onRowClick(View view, int section, int row) {
        StockInfo stockInfo;
        ArrayList list;
        // Section 0 is matchedItems only when it has entries, because filterItems leaves out the
        // empty matched section and remainingItems then becomes section 0.
        if (section == 0 && this.matchedItems.size() > 0) {
            list = this.matchedItems;
        } else {
            list = this.remainingItems;
        }
        if ((stockInfo = ((StockInfo) list.get(row))) == null) return;
        String code = stockInfo.code;
        if (code == null || code.length() <= 0 || this.listener3 == null) {
            return;
        }
        String text = ((CustEditText) this.views.bottomLeftSize).getText().toString();
        // Saves the current text so that onResume shows it again when the search reopens.
        this.connection.displayText = text;
        ((StockSelectListener) this.listener3).onStockChosen(code);
        // Opened as the controller's page (not a popover), the search closes itself.
        this.notifyControllerAttached();
    }

    @Override
    public final void q1() {
        this.H = true;
    }

    /**
     * Stores the text and the tab in the connection for onResume and refreshes the list once more
     * after dropping input focus.
     */
    public final void saveSearchState() {
        ((CustEditText) this.views.bottomLeftSize).clearInputFocus();
        this.searchText = ((CustEditText) this.views.bottomLeftSize).getText().toString();
        this.connection.displayText = ((CustEditText) this.views.bottomLeftSize).getText().toString();
        this.filterItems(this.searchText);
        this.connection.userLevel = this.filterType;
    }

    @Override
    public final void w1() {
        super.w1();
    }

    @Override
    public final void onCellClick(View view, int n, QuoteField quoteField) {
    }

    /**
     * An entry passes when its code matches, its name matches in the current settings language, or
     * the text is empty. An empty text therefore lets every entry of allItems through, and only
     * the tab rule then splits them.
     */
    public final void filterItems(String searchText) {
        this.matchedItems.clear();
        this.remainingItems.clear();
        for (StockInfo stockInfo : (ArrayList<StockInfo>) this.allItems) {
            BrokerList codeMatch = stockInfo.matchCode(stockInfo.code, searchText);
            BrokerList matchName = stockInfo.matchName(this.settings.language, searchText);
            if (codeMatch != null && codeMatch.isValid() || matchName.isValid() || searchText.length() == 0) {
                boolean isMatched = false;
                // Example: with filterType 2, an index code that passes goes to matchedItems while
                // a plain stock code goes to remainingItems; with filterType 0 every entry goes to
                // remainingItems.
                if (this.filterType == 2 && MarketHelper.isIndexSymbol(stockInfo.code) || this.filterType == 1 && MarketHelper.hasPriceData(stockInfo.code)) {
                    isMatched = true;
                }
                if (isMatched) {
                    this.matchedItems.add(stockInfo);
                    continue;
                }
                this.remainingItems.add(stockInfo);
            }
        }
        // One column definition is built per section, in the same order as the sections below.
        ArrayList<ChartStatics> header = new ArrayList<>();
        if (this.matchedItems.size() > 0) {
            String groupTitle = "";
            // The first section's title is the text of the selected tab's button, and stays empty
            // if that button is missing.
            if (this.filterType == 2 && this.views.topEdge != null) {
                groupTitle = ((Button) this.views.topEdge).getText().toString();
            } else if (this.filterType == 1 && this.views.rightEdge != null) {
                groupTitle = ((Button) this.views.rightEdge).getText().toString();
            }
            ChartStatics colDefn = new ChartStatics();
            colDefn.columnCount = 1;
            colDefn.fixedCount = 1;
            colDefn.visibleCount = 1;
            colDefn.setWidths(150);
            colDefn.setFlags(false);
            colDefn.setCellTypes(2);
            colDefn.setHeaders(groupTitle);
            colDefn.setGravities(3);
            header.add(colDefn);
        }
        ChartStatics mainColumn = new ChartStatics();
        mainColumn.columnCount = 1;
        mainColumn.fixedCount = 1;
        mainColumn.visibleCount = 1;
        mainColumn.setWidths(150);
        mainColumn.setFlags(false);
        mainColumn.setCellTypes(2);
        // The second header reads All when no tab is chosen and Other when a tab splits the
        // results.
        int titleId = this.filterType == 0 ? StringIds.LBL_ALL : StringIds.LBL_TL_OTHER;
        mainColumn.setHeaders(titleId);
        mainColumn.setGravities(3);
        header.add(mainColumn);
        this.resultAdapter.rows = header;
        String currentText = this.searchText;
        this.resultAdapter.items.clear();
        this.resultAdapter.sections.clear();
        // Each section starts with a null header row.
        if (this.matchedItems.size() > 0) {
            this.resultAdapter.items.add(null);
            this.resultAdapter.items.addAll(this.matchedItems);
            AbstractMap.SimpleEntry comparator = new AbstractMap.SimpleEntry(0, this.matchedItems.size());
            this.resultAdapter.sections.add(comparator);
        }
        if (this.remainingItems.size() > 0) {
            this.resultAdapter.items.add(null);
            this.resultAdapter.items.addAll(this.remainingItems);
            int sectionStart = this.matchedItems.size() > 0 ? this.matchedItems.size() + 1 : 0;
            AbstractMap.SimpleEntry comparator = new AbstractMap.SimpleEntry(sectionStart, this.remainingItems.size());
            this.resultAdapter.sections.add(comparator);
        }
        // The adapter's selected list holds the same entries as the first section, and is empty
        // when there is none.
        this.resultAdapter.selected.clear();
        if (this.matchedItems.size() > 0) {
            this.resultAdapter.selected.addAll(this.matchedItems);
        }
        this.resultAdapter.title = currentText;
        // The adapter is refreshed on the UI thread of its own activity once items, sections and
        // headers are all in place.
        MarketHelper.runOnUi(new TaskRunnable(23, this.resultAdapter), this.resultAdapter.activity);
        int matchedCount = this.matchedItems.size();
        int remainingCount = this.remainingItems.size();
        // The total number of listed entries, matched plus remaining, is posted to the main
        // thread.
        MarketHelper.postToMain(new app.ui.dispatch.UiUpdateTask(remainingCount + matchedCount, 3, this));
    }

    /**
     * Copies the tab to the adapter and, through UiUpdateTask mode 0, gives the active tab the
     * sub-header colour and the other tabs the default text colour.
     */
    public final void updateHeaderColors() {
        if (this.resultAdapter != null) {
            this.resultAdapter.mode = this.filterType;
        }
        int textColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF_WHITE);
        int headerColor = MarketHelper.getThemeColor(ColorRes.BGCOLOR_HEADER_SUB);
        MarketHelper.runOnUi(new UiUpdateTask(this, headerColor, textColor, 0), this.activity);
    }

    @Override
    public final void onPause() {
        super.onPause();
        CustEditText searchBar = (CustEditText) this.views.bottomLeftSize;
        if (searchBar == null) return;
        // Drops input focus on the search field when the page pauses, as long as the view exists.
        this.handleFocus(searchBar, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // allItems has to be rebuilt before filterItems runs below, since filtering only reads it.
        this.rebuildAllItems();
        this.filterType = 0;
        // Restore the saved filter tab only if that tab is still shown.
        int savedFilter = this.connection.userLevel;
        // A saved tab is used only while its button is available. Example: a saved 1 with
        // hasFutures false falls back to 0 (All).
        this.filterType = (savedFilter == 1 && this.hasFutures) || (savedFilter == 2 && this.hasIndex) ? savedFilter : 0;
        // connection.displayText must be non-null here, since its length is read next.
        this.searchText = this.connection.displayText;
        // The overlay hint label shows the saved text only when there is some; otherwise it keeps
        // its own content.
        if (this.searchText.length() > 0) {
            ((TextView) this.views.bottomRightSize).setText(this.searchText);
        }
        if (this.views.bottomLeftSize != null) {
            ((CustEditText) this.views.bottomLeftSize).setText(this.searchText);
        }
        // The tab colours are updated after filterType is restored, so the highlighted button
        // matches the restored tab.
        this.updateHeaderColors();
        this.filterItems(this.searchText);
        ((RelativeLayout)this.views.topRightCorner).setVisibility(View.GONE);
        // A further UI step is posted 500 ms after resuming, once the list has been loaded.
        new Handler(Looper.getMainLooper()).postDelayed(new app.fund.list.UiUpdateTask(23, this), 500L);
    }

    @Override
    public final void onTextChanged(CustEditText editText, String text) {
        // Reads the search field rather than the text argument, then filters again on every edit.
        this.searchText = ((CustEditText) this.views.bottomLeftSize).getText().toString();
        this.filterItems(this.searchText);
    }

    @Override
    public final void onEvent(DataSource source, QuoteField quoteField) {
        super.onEvent(source, quoteField);
    }

    @Override
    public final void onStop() {
        // Unregisters from netService before the fragment stops, so no net events arrive
        // afterwards.
        this.onPendingRefreshDone(false);
        super.onStop();
    }

}
