/*
 * Lists the current client's orders as table rows and drives the actions on them.
 * markPendingRefresh takes the client id, subscribes to order and client changes and loads the
 * rows. onEvent reloads them on the UI thread after each change, and onPendingRefreshDone
 * unsubscribes and empties both the rows and the selection. Rows are drawn by RowsAdapter with
 * listColumns or, in selection mode, selectColumns. selectedKeys and the adapter's checkedKeys
 * hold the same checked ids: CheckClickListener keeps them in step and reloadOrders prunes them.
 * Row buttons reach onRowAction, which opens the details, the amend, a cancel confirm or a new
 * ticket.
 */
package app.orderbook;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.List;

import app.action.ActionType;
import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.config.AlertDialogs;
import app.event.AccountInfo;
import app.event.TicketParams;
import app.fix.FixMessage;
import app.fix.MessageType;
import app.lang.Language;
import app.list.ItemHolder;
import app.model.BaseModel;
import app.model2.Order2;
import app.model2.Quote;
import app.order.ui2.ItemHandler;
import app.order.ui2.OrderDetailsFragment;
import app.quote.ui2.VisibilityTask;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.anim.AnimationType;
import app.stocksearch.UiUpdateTask;
import app.store.TradeState;
import app.table.FlatListAdapter;
import app.table.ChartStatics;
import app.text.StringUtils;
import app.types.ChartMode;
import app.types.OrderAction;
import app.types.QuoteField;
import app.types.Side;
import app.types.Theme;
import app.util.MarketHelper;
import app.util.RequestBuilder;
import table.ListLayout;

/**
 * Workspace order book: today's orders of the current client, one OrderPanel row each, with
 * detail, amend, cancel and retype buttons. View mode 2 is the selection mode, whose checked
 * orders go to the multi-cancel popup; view mode 1 is the normal list.
 */
public class OrderBookFragment extends WorkspaceFragment implements ItemHandler {
    /**
     * Column layout of the normal list. Both layouts are built once in the static block and shared
     * by every instance.
     */
    public static final ChartStatics listColumns = new ChartStatics();
    public static final ChartStatics selectColumns = new ChartStatics();
    public static ListLayout ordersLayout = null;

    public final EditHeader editHeader = new EditHeader();
    /**
     * Ids of the checked orders. CheckClickListener and reloadOrders change it under its own lock,
     * and its size drives the header's labels.
     */
    public final ArrayList selectedKeys = new ArrayList();
    public TableBaseView tableView = null;
    public RowsAdapter adapter = null;
    public MultiCancelOrderFragment multiCancelController = null;
    /** The screen shown in the popover: an order's details or its amend ticket. */
    public WorkspaceFragment workspace = null;
    public View footerView = null;
    /**
     * 1 for the normal list, 2 for selection mode; x1 applies it once the table exists.
     */
    public int viewMode = 1;

    static {
        // Twelve columns, the first six fixed: the buy/sell marker, the three row buttons, the
        // index type and the stock code.
        listColumns.reset();
        listColumns.columnCount = 12;
        listColumns.fixedCount = 6;
        listColumns.visibleCount = 12;
        listColumns.setWidths(40, 50, 50, 50, 15, 75, 75, 70, 70, 80, 110, 120);
        listColumns.setFlags(false, false, false, false, false, true, false, false, false, false, false, false);
        listColumns.setFields(QuoteField.SMF, QuoteField.BtnDetail, QuoteField.BtnAmend, QuoteField.BtnCancel, QuoteField.IndexType, QuoteField.StockCode, QuoteField.Price, QuoteField.Qty, QuoteField.ExecQty, QuoteField.Outstanding, QuoteField.LastInstrTime, QuoteField.StatusDetail);
        listColumns.setCellTypes(4, 12, 12, 12, 10, 2, 3, 3, 3, 3, 3, 3);
        listColumns.setHeaders(StringIds.LBL_BUY_SELL, StringIds.TT_ORDER_DETAILS, StringIds.TT_AMEND_ORDER, StringIds.TT_CANCEL_ORDER, "", StringIds.LBL_STOCK, StringIds.LBL_PRICE, StringIds.LBL_QTY, StringIds.LBL_EXEC_QTY, StringIds.LBL_OUTSTANDING, StringIds.LBL_LAST_INSTR_DATE, StringIds.LBL_STATUS);
        listColumns.setGravities(1, 1, 1, 1, 1, 3, 5, 5, 5, 5, 1, 1);

        // Ten columns, the first four fixed. The check box column leads, and the detail, amend and
        // cancel button columns are left out.
        selectColumns.reset();
        selectColumns.columnCount = 10;
        selectColumns.fixedCount = 4;
        selectColumns.visibleCount = 10;
        selectColumns.setWidths(40, 40, 15, 85, 80, 80, 80, 80, 120, 120);
        selectColumns.setFlags(false, false, false, true, false, false, false, false, false, false);
        selectColumns.setFields(QuoteField.BtnCheck, QuoteField.SMF, QuoteField.IndexType, QuoteField.StockCode, QuoteField.Price, QuoteField.Qty, QuoteField.ExecQty, QuoteField.Outstanding, QuoteField.LastInstrTime, QuoteField.StatusDetail);
        selectColumns.setCellTypes(12, 4, 10, 2, 3, 3, 3, 3, 3, 3);
        selectColumns.setHeaders("", StringIds.LBL_BUY_SELL, "", StringIds.LBL_STOCK, StringIds.LBL_PRICE, StringIds.LBL_QTY, StringIds.LBL_EXEC_QTY, StringIds.LBL_OUTSTANDING, StringIds.LBL_LAST_INSTR_DATE, StringIds.LBL_STATUS);
        selectColumns.setGravities(1, 1, 1, 3, 5, 5, 5, 5, 1, 1);
    }

    public OrderBookFragment() {
        this.mainType = OrderAction.Orderbook;
    }

    /** The client's orders in the store, in store order. */
    public final ArrayList getCheckedOrders() {
        ArrayList result = new ArrayList();
        // Every order id in the store is looked up, and only orders whose clientId equals
        // pendingSymbol are kept. When StringUtils.isEmpty holds for pendingSymbol, nothing is
        // kept.
        ArrayList ids = this.marketData.getOrderIds(false, false);
        for (Object id : ids) {
            Order2 order = this.marketData.getOrder((String) id, false, false, false);
            if (order != null && !StringUtils.isEmpty(this.pendingSymbol) && this.pendingSymbol.equals(order.clientId)) {
                result.add(order);
            }
        }
        return result;
    }

    public final void setViewMode(int mode) {
        this.viewMode = mode;
        if (this.adapter != null) {
            // Changing the style makes the rows rebuild, since RowsAdapter reuses a row only when
            // it was built with the current style.
            this.adapter.setStyle(mode == 2 ? selectColumns : listColumns);
        }
        // The VisibilityTask gets whether the mode is 2; updateSelectionHeader then resets the
        // labels for the current selection.
        MarketHelper.runOnUi(new VisibilityTask(this, mode == 2, 4), this.activity);
        updateSelectionHeader();
    }

    /** Select-all turns into deselect-all once every order is checked; cancel needs a selection. */
    public final void updateSelectionHeader() {
        int count = this.selectedKeys.size();
        // For example, with three orders for the client and all three checked, the button offers
        // deselect-all. With none checked it offers select-all, even when the client has no
        // orders, since count must be above zero.
        boolean all = count > 0 && count == getCheckedOrders().size();
        setViewTextRes(this.editHeader.selectAllButton, all ? StringIds.BTN_DESELECT_All : StringIds.BTN_SELECT_All);
        if (this.editHeader.cancelButton != null) {
            // The enable change is posted through the button's own message queue and runs later on
            // the UI thread.
            this.editHeader.cancelButton.post(new EnableTask(this.editHeader.cancelButton, count > 0));
        }
    }

    public final void reloadOrders() {
        ArrayList orders = getCheckedOrders();
        ArrayList keys = new ArrayList();
        for (Object order : orders) {
            keys.add(((Order2) order).orderId);
        }
        // Both selections are cut down to the ids still listed. If A and B were checked and the
        // store now holds A and C, only A stays checked, so select-all and cancel count only
        // orders that still exist.
        synchronized (this.selectedKeys) {
            this.selectedKeys.retainAll(keys);
        }
        if (this.adapter != null) {
            this.adapter.checkedKeys.retainAll(keys);
            // The adapter copies the list into its own, so later changes to orders here do not
            // reach the rows.
            this.adapter.setOrders(orders);
        }
        updateSelectionHeader();
    }

    /**
     * A row button: 0 shows the order's details and 1 its amend ticket in the popover, 2 asks
     * before cancelling it and 3 opens a new ticket with its values.
     */
    public final void onRowAction(View view, Order2 order, int action) {
        if (order == null) {
            return;
        }
        // The quote key is built from the stock code and market; it is used for the details quote
        // and as the new ticket's code.
        String code = MarketHelper.buildCode(order.stockCode, order.market, 2);
        switch (action) {
            case 0: {
                OrderDetailsFragment details = (OrderDetailsFragment) this.application.netService.createFragment(OrderAction.OrderDetails, ChartMode.None, false);
                details.callbackTarget = this;
                details.controller = this.controller;
                // The details popover below is 450 wide when screenType is 3 and 900 otherwise,
                // and 600 high in both cases.
                details.setOrder(order, this.quoteStore.getQuote(code, true), Boolean.TRUE);
                // Not modal, as the history's order details: a tap outside or back closes it.
                showPopover(this.settings.screenType == 3 ? 450 : 900, 600, null, details, AnimationType.None, false);
                break;
            }
            case 1: {
                WorkspaceFragment amend = (WorkspaceFragment) this.application.netService.createFragment(OrderAction.MelbeLio, ChartMode.None, false);
                amend.controller = this.controller;
                // The amend screen is filled with the order and kept in workspace so
                // onSettingChanged can tell when it is the popover's content. UiUpdateTask kind 3
                // gets 500 by 650 when screenType is 3, otherwise 1050 by 650.
                amend.onDataReceived(order);
                this.workspace = amend;
                MarketHelper.runOnUi(new UiUpdateTask(this, this.settings.screenType == 3 ? 500 : 1050, 650, 3), this.activity);
                break;
            }
            case 2:
                // Nothing is cancelled here: the dialog gets a ConfirmClickListener bound to this
                // page and the order.
                AlertDialogs.showConfirm(MarketHelper.getString2(StringIds.TT_CANCEL_ORDER),
                        MarketHelper.getString2(StringIds.MSG_CANCEL_ORDER_CONFIRM), new ConfirmClickListener(this, order));
                break;
            default: {
                // Any action other than 0, 1 and 2 opens a ticket for the same client, stock,
                // price and quantity. isBuy is true only for Side.Buy, so every other side gives
                // isBuy false.
                TicketParams params = new TicketParams(this.pendingSymbol);
                params.code = order.stockCode;
                params.market = order.market;
                params.isBuy = order.side == Side.Buy;
                params.price = order.price;
                params.quantity = order.quantity;
                dispatchViewRequest(view, OrderAction.Ticket, code, params.key, params);
                break;
            }
        }
    }

    /** Sends the cancel request of a confirmed order; false when none could be built. */
    public final boolean tryOpenOrder(Order2 order) {
        // The request is built from the client, order id and market. A null request sends nothing
        // and returns false; otherwise it goes out tagged with the current client id.
        Object request = RequestBuilder.cancelOrderRequest(order.clientId, order.orderId, order.market);
        if (request == null) {
            return false;
        }
        dispatchAccountData(request, new AccountInfo(this.pendingSymbol));
        return true;
    }

    public final void onLoadMoreFinished() {
        reloadOrders();
    }

    @Override
    public boolean checkItem(OrderDetailsFragment source, Order2 item) {
        // Asks for the order's instructions, with the order id as refSeqNum. When the builder
        // returns null, nothing is sent and the result is false.
        FixMessage msg = RequestBuilder.orderInstructionRequest(item.orderId);
        if (msg == null) {
            return false;
        }
        AccountInfo info = new AccountInfo(this.pendingSymbol);
        info.refSeqNum = item.orderId;
        dispatchAccountData(msg, info);
        return true;
    }

    @Override
    public boolean checkValue(OrderDetailsFragment source, String value) {
        // Asks for executions matching value, with value as refSeqNum. When the builder returns
        // null, nothing is sent and the result is false.
        FixMessage msg = RequestBuilder.orderExecutionRequest(value);
        if (msg == null) {
            return false;
        }
        AccountInfo info = new AccountInfo(this.pendingSymbol);
        info.refSeqNum = value;
        dispatchAccountData(msg, info);
        return true;
    }

    @Override
    public void markPendingRefresh() {
        // pendingSymbol takes the client id that is current now. The two listeners added here are
        // removed again by onPendingRefreshDone.
        this.isPendingRefresh = true;
        this.pendingSymbol = this.connection.currClientId;
        this.marketData.addListener(this, QuoteField.Orders);
        this.connection.addListener(this, QuoteField.CurrClientID);
        reloadOrders();
    }

    @Override
    public void onPendingRefreshDone(boolean done) {
        super.onPendingRefreshDone(true);
        this.marketData.removeListener(this, QuoteField.Orders);
        this.connection.removeListener(this, QuoteField.CurrClientID);
        // Leaving drops the selection and the rows, so a later markPendingRefresh starts from an
        // empty list.
        synchronized (this.selectedKeys) {
            this.selectedKeys.clear();
        }
        if (this.adapter != null) {
            this.adapter.checkedKeys.clear();
            this.adapter.setOrders(null);
        }
    }

    @Override
    public void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);
        // The stores notify on the network threads: the rows are reloaded on the UI thread.
        if (source instanceof TradeState && field == QuoteField.CurrClientID) {
            // The client id is stored before the reload so getCheckedOrders filters by the new
            // client.
            this.pendingSymbol = ((TradeState) source).currClientId;
            MarketHelper.runOnUi(this::reloadOrders, this.activity);
        } else if (source == this.marketData && field == QuoteField.Orders) {
            MarketHelper.runOnUi(this::reloadOrders, this.activity);
        }
    }

    /**
     * A cancel reply ends the loading state of the confirmed cancel. An amend that went through
     * closes the amend popover, which UiUpdateTask kind 3 showed modal, as the phone amend
     * (app.cancelorder.MelbeLioFragment) closes on it.
     */
    @Override
    public void onSettingChanged(app.model.Entity entity) {
        // Every setting change hides the overlay, whatever entity it carries.
        setOverlayShown(false);
        BaseModel model = entity instanceof BaseModel ? (BaseModel) entity : null;
        // The test holds when the model's kind is ActionType.MelbeLio or, for any other kind, when
        // its category is MessageType.MelbeLio. It closes the popover only when model.active is
        // true and the popover still shows the amend screen kept in workspace.
        if (model != null && (model.kind == ActionType.MelbeLio ? MessageType.MelbeLio : model.category) == MessageType.MelbeLio
                && model.active && this.popover != null && this.popover.contentFragment == this.workspace) {
            dismissPopover();
        }
    }

    @Override
    public void onLayoutChanged(Language language) {
        super.onLayoutChanged(language);
        setViewTextRes(this.editHeader.editButton, StringIds.BTN_EDIT);
        setViewTextRes(this.editHeader.cancelButton, StringIds.BTN_CANCEL);
        setViewTextRes(this.editHeader.doneButton, StringIds.BTN_DONE);
        // setViewTextRes above covers only edit, cancel and done. The select-all label depends on
        // the selection, so updateSelectionHeader sets it in the new language.
        updateSelectionHeader();
        if (this.tableView != null) {
            this.tableView.updateChildrenData(language);
        }
    }

    @Override
    public void onStateChanged(Theme theme) {
        super.onStateChanged(theme);
        if (this.tableView != null) {
            this.tableView.updateChildrenState(theme);
        }
    }

    @Override
    public void m1(Bundle savedState) {
        super.m1(savedState);
        // The multi-cancel screen is made only once and kept across calls, with this page as its
        // listener2.
        if (this.multiCancelController == null) {
            this.multiCancelController = (MultiCancelOrderFragment) this.application.netService.createFragment(OrderAction.MultiCancelOrder, ChartMode.None, false);
            this.multiCancelController.listener2 = this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header buttons and the table are looked up here and wired in x1; any that the layout
        // lacks stays null and is skipped there.
        View view = inflater.inflate(LayoutIds.orderbook_view_ctrl, container, false);
        EditHeader header = this.editHeader;
        header.leftView = view.findViewById(ViewIds.view_EditMode);
        header.rightView = view.findViewById(ViewIds.viewEdit);
        header.editButton = (Button) view.findViewById(ViewIds.btn_Edit);
        header.selectAllButton = (Button) view.findViewById(ViewIds.btn_SelectAll);
        header.cancelButton = (Button) view.findViewById(ViewIds.btn_Cancel);
        header.doneButton = (Button) view.findViewById(ViewIds.btnEdit);
        this.tableView = (TableBaseView) view.findViewById(ViewIds.view_TableContent);
        return view;
    }

    @Override
    public void x1(View view, Bundle savedState) {
        super.x1(view, savedState);
        EditHeader header = this.editHeader;
        if (header.editButton != null) {
            header.editButton.setOnClickListener(new ActionClickListener(this, 0));
        }
        if (header.selectAllButton != null) {
            header.selectAllButton.setOnClickListener(new ActionClickListener(this, 1));
        }
        if (header.cancelButton != null) {
            header.cancelButton.setOnClickListener(new ActionClickListener(this, 2));
        }
        if (header.doneButton != null) {
            header.doneButton.setOnClickListener(new ActionClickListener(this, 3));
        }
        if (this.tableView != null) {
            // Without a table view no adapter is made, and reloadOrders and setViewMode then leave
            // the rows alone because adapter is null.
            this.adapter = new RowsAdapter(this.activity, this.tableView.config.listView, this);
            this.tableView.setAdapter(this.adapter);
        }
        // Applies the stored mode, so the columns and header match viewMode from the start.
        setViewMode(this.viewMode);
    }

    @Override
    public void p1() {
        if (this.tableView != null) {
            // The table is detached before adapter is cleared, and later reloads then change no
            // rows.
            this.tableView.setAdapter(null);
        }
        this.adapter = null;
        super.p1();
    }

    /** The two headers of the list: leftView in selection mode, rightView otherwise. */
    public static final class EditHeader {
        public View leftView;
        public View rightView;
        public Button editButton;
        public Button selectAllButton;
        public Button cancelButton;
        public Button doneButton;
    }

    static final class EnableTask implements Runnable {
        final View view;
        final boolean enabled;

        EnableTask(View view, boolean enabled) {
            this.view = view;
            this.enabled = enabled;
        }

        @Override
        public void run() {
            // updateSelectionHeader posts this only for a non-null cancelButton.
            this.view.setEnabled(this.enabled);
        }
    }

    /** Rows of the order book: one OrderPanel per order, checked when its id is in checkedKeys. */
    public static final class RowsAdapter extends FlatListAdapter {
        public final OrderBookFragment page;
        /**
         * Rows in display order; setOrders replaces them under this list's lock, and a null list
         * leaves it empty.
         */
        public final ArrayList orders = new ArrayList();
        /**
         * Ids drawn as checked; CheckClickListener keeps it in step with the page's selectedKeys.
         */
        public final ArrayList checkedKeys = new ArrayList();
        public ChartStatics style = listColumns;

        public RowsAdapter(Activity activity, CustListView listView, OrderBookFragment page) {
            super(activity, listView);
            this.page = page;
            this.headed = true;
        }

        public final void setStyle(ChartStatics style) {
            this.style = style;
            notifyChanged();
        }

        public final void setOrders(ArrayList list) {
            synchronized (this.orders) {
                this.orders.clear();
                if (list != null) {
                    this.orders.addAll(list);
                }
            }
            notifyChanged();
        }

        public final void reload() {
            notifyChanged();
        }

        @Override
        protected List rows() {
            return this.orders;
        }

        @Override
        public View getRowView(ViewGroup parent, View convertView, int section, int row) {
            OrderPanel panel = convertView != null && convertView.getTag() instanceof OrderPanel
                    ? (OrderPanel) convertView.getTag() : null;
            // A recycled row is reused only if it was built with the current style, so switching
            // view mode rebuilds each row with the other columns.
            if (panel == null || panel.statics != this.style) {
                panel = new OrderPanel(this.activity, parent);
                panel.adapter = this;
                panel.applyStatics(this.viewWidth, this.viewHeight, this.style);
            }
            panel.setPosition(section, row, 1);
            Order2 order = (Order2) getItem(row);
            // A row is checked only if it has an order whose id is in checkedKeys; a null order
            // draws an unchecked row with no quote.
            panel.checked = order != null && this.checkedKeys.contains(order.orderId);
            Quote quote = order != null ? this.page.quoteStore.getQuote(MarketHelper.buildCode(order.stockCode, order.market, 2), true) : null;
            panel.setModels(order, quote, true);
            return panel.layout.root;
        }

        /** The column titles of the current style head the list (FlatListAdapter.getHeaderView). */
        @Override
        protected ChartStatics headerLayout() {
            return this.style;
        }

        @Override
        public void recycle(Object tag) {
            // A recycled row drops its order and quote.
            if (tag instanceof OrderPanel) {
                ((OrderPanel) tag).setModels(null, (Quote) null, false);
            }
        }
    }
}
