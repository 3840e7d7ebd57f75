/*
 * Shows one order with a table of its executions or instructions inside a workspace page. setOrder
 * binds the order and listens for changes to its execution and instruction lists. refreshTable
 * passes the cached rows to the adapter and asks callbackTarget for fresh ones, keeping an overlay
 * up while a request is pending. onEvent takes down the overlay and reloads the adapter when
 * either list changes. The tab number, 1 or 2, picks the rows, the column layout and the row view
 * type.
 */
package app.order.ui2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.List;

import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.lang.Language;
import app.model2.Execution;
import app.model2.IndexItem;
import app.model2.Order2;
import app.model2.Quote;
import app.quote.ui2.ActionRunnable;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.table.FlatListAdapter;
import app.table.ChartStatics;
import app.types.ChartMode;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

/**
 * Workspace order details: the order's side, stock, price, quantity and status, with its
 * executions (tab 1) or its instruction history (tab 2) in a table below. The rows come from the
 * order's orderExecs / orderInstrs, which the reply to callbackTarget's request fills.
 */
public class OrderDetailsFragment extends WorkspaceFragment {
    public static final int ZERO = 0;
    /**
     * These column layouts are shared by all instances and built once in the static block. The
     * adapter returns one of them as its header, depending on the tab.
     */
    public static final ChartStatics execColumns = new ChartStatics();
    public static final ChartStatics instrColumns = new ChartStatics();

    public final RowViews views = new RowViews();
    public ItemHandler callbackTarget = null;
    public int popupLevel = 0;
    /**
     * 1 shows executions and 2 instructions. In the adapter and in refreshTable, any value other
     * than 2 is treated as executions.
     */
    public int tabMode = 1;
    public boolean isCompact = false;
    public ChartMode chartMode = ChartMode.None;
    /** True while the expand button has folded the table away, leaving the order header. */
    public boolean isHkMarket = false;
    public Order2 order = null;
    public Quote quote = null;
    public TableBaseView tableView = null;
    public RowsAdapter tableAdapter = null;

    static {
        // Six execution columns, the first one fixed and all six visible. Each setter lists one
        // value per column in column order; the last column, VoidTradeUser, has an empty header.
        execColumns.reset();
        execColumns.columnCount = 6;
        execColumns.fixedCount = 1;
        execColumns.visibleCount = 6;
        execColumns.setWidths(90, 90, 110, 130, 90, 90);
        execColumns.setFlags(false, false, false, false, false, false);
        execColumns.setFields(QuoteField.Price, QuoteField.ExecQty, QuoteField.ExecAmt, QuoteField.ExecTime, QuoteField.MatchNum, QuoteField.VoidTradeUser);
        execColumns.setCellTypes(3, 3, 3, 3, 3, 3);
        execColumns.setHeaders(StringIds.LBL_EXEC_PRICE, StringIds.LBL_EXEC_QTY, StringIds.LBL_EXEC_AMOUNT, StringIds.LBL_EXEC_TIME, StringIds.LBL_MATCH_ID, "");
        execColumns.setGravities(5, 5, 5, 1, 1, 1);

        // Eight instruction columns set up the same way; the first column, InstrType, has an empty
        // header.
        instrColumns.reset();
        instrColumns.columnCount = 8;
        instrColumns.fixedCount = 1;
        instrColumns.visibleCount = 8;
        instrColumns.setWidths(110, 80, 80, 80, 130, 80, 150, 80);
        instrColumns.setFlags(false, false, false, false, false, false, false, false);
        instrColumns.setFields(QuoteField.InstrType, QuoteField.Qty, QuoteField.Price, QuoteField.Origin, QuoteField.SubmitTime, QuoteField.RejectCode, QuoteField.Description, QuoteField.Handler);
        instrColumns.setCellTypes(3, 3, 3, 3, 3, 3, 3, 3);
        instrColumns.setHeaders("", StringIds.LBL_QTY, StringIds.LBL_PRICE, StringIds.LBL_ORIGIN, StringIds.LBL_SUBMIT_TIME, StringIds.LBL_REJECT_CODE, StringIds.LBL_DESCRIPTION, StringIds.LBL_HANDLER);
        instrColumns.setGravities(3, 5, 5, 1, 1, 1, 3, 1);
    }

    public OrderDetailsFragment() {
        this.mainType = OrderAction.OrderDetails;
    }

    /** A tab button picks its table: the executions tab is 1, the instructions tab 2. */
    public static void onTabClick(OrderDetailsFragment owner, View view) {
        // Any view other than the second tab, including the first tab, selects tab 1.
        int mode = view == owner.views.secondTabView ? 2 : 1;
        // Clicking the tab already shown does nothing, so there is no second request and no
        // overlay.
        if (owner.tabMode != mode) {
            owner.tabMode = mode;
            owner.refreshTable();
        }
    }

    /**
     * Binds the order and its quote; a different order drops the old one's rows. request asks
     * for the rows of the current tab again.
     */
    public final void setOrder(Order2 data, Quote stock, Boolean request) {
        // The previous order is detached before it is replaced, so it no longer calls this page
        // back.
        if (this.order != null) {
            this.order.removeListener(this);
        }
        this.order = data;
        this.quote = stock;
        if (data != null) {
            data.addListener(this, QuoteField.OrderExecs);
            data.addListener(this, QuoteField.OrderInstrs);
        }
        refreshHeader();
        // Boolean.TRUE.equals treats null as false. Without a request, the adapter still receives
        // the new order's cached rows (or none for a null order), but no fetch is sent and the
        // overlay is not raised.
        if (Boolean.TRUE.equals(request)) {
            refreshTable();
        } else if (this.tableAdapter != null) {
            this.tableAdapter.setOrder(this.order, this.tabMode);
        }
    }

    /**
     * Shows the rows of the current tab and asks callbackTarget for them: the executions by the
     * order's reference number, the instructions by the order. The overlay stays until the reply.
     */
    public final void refreshTable() {
        MarketHelper.runOnUi(new ActionRunnable(12, this), this.activity);
        if (this.tableAdapter != null) {
            this.tableAdapter.setOrder(this.order, this.tabMode);
        }
        Order2 data = this.order;
        ItemHandler handler = this.callbackTarget;
        // Without an order or a handler, the table shows only cached rows and the overlay is left
        // as it was.
        if (data == null || handler == null) {
            return;
        }
        // Tab 2 asks by the order object and tab 1 by its reference number. A true result keeps
        // the overlay up until onEvent sees a list change; false hides it at once.
        boolean sent = this.tabMode == 2 ? handler.checkItem(this, data) : handler.checkValue(this, data.orderRefNo);
        setOverlayShown(sent);
    }

    public final void updateExpandButton() {
        applyBackgroundResource(this.views.mainButton, this.isHkMarket ? ColorRes.DRAW_BTN_EXPAND_DOWN : ColorRes.DRAW_BTN_EXPAND_UP);
        if (this.views.historyView != null) {
            this.views.historyView.setVisibility(this.isHkMarket ? View.GONE : View.VISIBLE);
        }
    }

    public final void refreshHeader() {
        // With no order bound, a new Order2 is formatted instead, so the labels are rewritten
        // rather than keeping the previous order's values.
        Order2 data = this.order != null ? this.order : new Order2(null);
        setViewText(this.views.textA, data.stockCode);
        // The long name is taken in the current language, falling back to English, and is blank
        // when there is no quote.
        setViewText(this.views.textB, this.quote != null ? this.quote.longName.get(this.settings.language, Language.English) : "");
        postTextWithFlags(this.views.textC, DisplayFormats.orderSideLabel(data.side, false), StyleType.BuySell, data.side, false);
        setViewText(this.views.textD, DisplayFormats.formatQuoteField(FormatType.TablePrice, data.price, Integer.MIN_VALUE));
        setViewText(this.views.textE, DisplayFormats.formatQuoteField(FormatType.FormatQty, data.quantity, Integer.MIN_VALUE));
        setViewText(this.views.textF, DisplayFormats.orderStatusMessage(data.status));
    }

    @Override
    public void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);
        // A change to either list counts as the reply, whichever tab is shown: the overlay goes
        // away and the adapter reloads the current tab's rows.
        if (source == this.order && (field == QuoteField.OrderExecs || field == QuoteField.OrderInstrs)) {
            setOverlayShown(false);
            if (this.tableAdapter != null) {
                this.tableAdapter.setOrder(this.order, this.tabMode);
            }
        }
    }

    @Override
    public void onLayoutChanged(Language language) {
        super.onLayoutChanged(language);
        // The tab captions and table headers follow the language. The header is redrawn because
        // the stock name depends on the language.
        setViewTextRes(this.views.firstTabView, StringIds.LBL_ORDER_EXEC);
        setViewTextRes(this.views.secondTabView, StringIds.LBL_INSTR);
        if (this.tableView != null) {
            this.tableView.updateChildrenData(language);
        }
        refreshHeader();
    }

    @Override
    public void onStateChanged(Theme theme) {
        super.onStateChanged(theme);
        if (this.tableView != null) {
            this.tableView.updateChildrenState(theme);
        }
        updateExpandButton();
    }

    @Override
    public void m1(Bundle savedState) {
        super.m1(savedState);
        this.chartMode = this.subType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Display modes 9 and 6 inflate the compact layout. An id missing from the inflated layout
        // leaves its field null, and the null checks elsewhere allow for that.
        this.isCompact = this.displayMode == 9 || this.displayMode == 6;
        View view = inflater.inflate(this.isCompact ? LayoutIds.orderdetails_compact_view_ctrl : LayoutIds.orderdetails_view_ctrl, container, false);
        RowViews v = this.views;
        v.textA = (TextView) view.findViewById(ViewIds.lbl_Symbol);
        v.textB = (TextView) view.findViewById(ViewIds.lbl_Name);
        v.textC = (TextView) view.findViewById(ViewIds.lblVal_BuySell);
        v.textD = (TextView) view.findViewById(ViewIds.lblVal_Price);
        v.textE = (TextView) view.findViewById(ViewIds.lblVal_Qty);
        v.textF = (TextView) view.findViewById(ViewIds.lblVal_Status);
        v.firstTabView = (TextView) view.findViewById(ViewIds.btn_Exec);
        v.secondTabView = (TextView) view.findViewById(ViewIds.btn_Instr);
        v.historyView = view.findViewById(ViewIds.view_TableContent);
        v.historyFooter = view.findViewById(ViewIds.viewTableFooter);
        v.mainButton = view.findViewById(ViewIds.btn_Expand);
        v.buttonK = (CustImageButton) view.findViewById(ViewIds.btn_Refresh);
        // The same view_TableContent view is the table and the view that updateExpandButton hides.
        // In both layouts it must be a TableBaseView or absent, which gives null.
        this.tableView = (TableBaseView) v.historyView;
        return view;
    }

    @Override
    public void x1(View view, Bundle savedState) {
        super.x1(view, savedState);
        RowViews v = this.views;
        if (v.mainButton != null) {
            // Each listener gets a kind: 0 for btn_Expand, 1 for btn_Exec, 2 for btn_Instr and 3
            // for btn_Refresh.
            v.mainButton.setOnClickListener(new ExecClickListener(this, 0));
        }
        if (v.firstTabView != null) {
            v.firstTabView.setOnClickListener(new ExecClickListener(this, 1));
        }
        if (v.secondTabView != null) {
            v.secondTabView.setOnClickListener(new ExecClickListener(this, 2));
        }
        if (v.buttonK != null) {
            v.buttonK.setOnClickListener(new ExecClickListener(this, 3));
        }
        if (this.tableView != null) {
            // The adapter exists only when the layout has a table, which is why refreshTable,
            // setOrder and onEvent check it for null.
            this.tableAdapter = new RowsAdapter(this.activity, this.tableView.config.listView);
            this.tableView.setAdapter(this.tableAdapter);
        }
        // The rows are filled and requested only once the views and the adapter exist.
        refreshTable();
    }

    @Override
    public void p1() {
        // The adapter is detached before the base class tears the view down and then dropped, so
        // later order events skip the table.
        if (this.tableView != null) {
            this.tableView.setAdapter(null);
        }
        this.tableAdapter = null;
        super.p1();
    }

    @Override
    public void o1() {
        // Unbinds the order without a request: the page stops listening and the adapter, if
        // present, is emptied.
        setOrder(null, null, Boolean.FALSE);
        this.H = true;
    }

    /** Rows of the table: the order's executions (tab 1) or instructions (tab 2). */
    public static final class RowsAdapter extends FlatListAdapter {
        /**
         * Holds a copy of the current tab's rows, taken under the lock of the order's own list, so
         * the table never reads that list while it changes.
         */
        public final ArrayList items = new ArrayList();
        public int mode = 1;

        public RowsAdapter(Activity activity, CustListView listView) {
            super(activity, listView);
            this.headed = true;
        }

        public final void setOrder(Order2 order, int tabMode) {
            synchronized (this.items) {
                this.items.clear();
                this.mode = tabMode;
                if (order != null) {
                    ArrayList rows = tabMode == 2 ? order.orderInstrs : order.orderExecs;
                    synchronized (rows) {
                        this.items.addAll(rows);
                    }
                }
            }
            notifyChanged();
        }

        @Override
        protected List rows() {
            return this.items;
        }

        @Override
        protected ChartStatics headerLayout() {
            // The header follows the mode set by the last setOrder, which is also when the rows
            // are loaded, so header and rows belong to the same tab.
            return this.mode == 2 ? instrColumns : execColumns;
        }

        @Override
        public View getRowView(ViewGroup parent, View convertView, int section, int row) {
            // A recycled row is reused only if its tag is the panel type of the current mode.
            // After a tab switch, a new panel is built instead.
            Object tag = convertView != null ? convertView.getTag() : null;
            if (this.mode == 2) {
                OrderRowView panel = tag instanceof OrderRowView ? (OrderRowView) tag : null;
                if (panel == null) {
                    panel = new OrderRowView(this.activity, parent);
                    panel.adapter = this;
                    panel.applyStatics(this.viewWidth, this.viewHeight, instrColumns);
                }
                panel.setPosition(section, row, 1);
                // Tab 2 rows must be IndexItem and tab 1 rows Execution objects for these casts to
                // hold.
                panel.setData((IndexItem) getItem(row), true);
                return panel.layout.root;
            }
            ExecutionRowPanel panel = tag instanceof ExecutionRowPanel ? (ExecutionRowPanel) tag : null;
            if (panel == null) {
                panel = new ExecutionRowPanel(this.activity, parent);
                panel.adapter = this;
                panel.applyStatics(this.viewWidth, this.viewHeight, execColumns);
            }
            panel.setPosition(section, row, 1);
            panel.bindSnapshot((Execution) getItem(row), true);
            return panel.layout.root;
        }

        @Override
        public void recycle(Object tag) {
            // A scrapped row is bound to null data, so it no longer shows or holds the previous
            // row's data.
            if (tag instanceof OrderRowView) {
                ((OrderRowView) tag).setData(null, false);
            } else if (tag instanceof ExecutionRowPanel) {
                ((ExecutionRowPanel) tag).bindSnapshot(null, false);
            }
        }
    }
}
