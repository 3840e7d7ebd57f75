/*
 * Shows a table of orders picked for cancellation, takes a trading PIN through a popup number pad,
 * and sends the listed orders as one multi-cancel request for the connection's current client.
 * onDataReceived replaces the order keys. markPendingRefresh (run from v1) reloads the stored PIN,
 * listens for IsNeedTradePIN changes, sorts the keys by the table's current sort and hands them to
 * tableAdapter, and onPendingRefreshDone (run from w1) removes that listener and empties the keys.
 * selectedOrderKeys is shared across these paths, and each read or rewrite of it locks on the list
 * itself. The views and the adapter exist only after onCreateView and x1, so code that touches
 * them checks for null first.
 */
package app.orderbook;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.DataSource;
import app.base.EditTextCallbacks;
import app.base2.WorkspaceFragment;
import app.common.ArrayUtils;
import app.melbelio.EditTextStyleUpdate;
import app.resources.DrawableIds;
import app.lang.Language;
import app.click.ButtonClickListener;
import app.derivatives2.MainViews;
import app.event.AccountInfo;
import app.model.BaseModel;
import app.model.Entity;
import app.model2.Order2;
import app.numpad.NumPadListener;
import pad.PadMode;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import app.types.Market;
import app.anim.AnimationType;
import app.popover.FragmentHost;
import app.quote.ui2.VisibilityTask;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.store.TradeState;
import app.table.AmendListener;
import app.table.ChartStatics;
import app.text.StringUtils;
import app.types.OrderAction;
import app.types.QuoteField;
import app.enums.SortOrder;
import app.types.Theme;
import app.util.MarketHelper;
import app.util.RequestBuilder;
import app.view.RecordComparator;
import app.view.helpers.PromptTask;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.NumPadView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class MultiCancelOrderFragment extends WorkspaceFragment implements AmendListener, EditTextCallbacks, NumPadListener {
    public static final int defaultFlags = 0;
    public OrderBookFragment listener2 = null;
    /**
     * Holds the PIN field, confirm button and separator found in onCreateView; each is cast back
     * to CustEditText or CustButton where it is used, and stays null if the layout lacks its id.
     */
    public final MainViews pinFields = new MainViews(16);
    /**
     * Order id strings shown in the table, in display order. onDataReceived replaces them,
     * sortSelectedOrders rewrites them in sorted order and onPendingRefreshDone empties them;
     * these methods and sendCancel all lock on this list.
     */
    public final ArrayList selectedOrderKeys = new ArrayList();

    /**
     * Ten-column layout with side, account and outstanding columns, used by x1 when deviceType is
     * not 3; indexTableStyle is the seven-column layout used when it is 3.
     */
    public final ChartStatics orderTableStyle;
    public final ChartStatics indexTableStyle;
    /**
     * Both stay null until onCreateView finds the table and x1 builds the adapter; p1 detaches the
     * adapter from the table again.
     */
    public TableBaseView tableView = null;
    public ChangePwdTask tableAdapter = null;
    /**
     * Created once in m1 and reused for every popover that onFocusGained opens on the PIN field.
     */
    public NumPadView numPad = null;
    /**
     * Holds the PIN as last submitted, not what the field shows. markPendingRefresh seeds it from
     * connection.tradePin, onInputSubmitted replaces it, onClearClicked empties it, and setPinText
     * only changes the display.
     */
    public String pinText = "";
    public CustEditText pinEditText = null;

    {
        // The final style objects are built in the instance initializer, which runs before the
        // constructor body, so the constructor can configure them.
        orderTableStyle = new ChartStatics();
        indexTableStyle = new ChartStatics();
    }

    public MultiCancelOrderFragment() {
        this.mainType = OrderAction.MultiCancelOrder;

        // Each per-column call below takes ten entries, in the same column order as setFields,
        // matching columnCount 10.
        this.orderTableStyle.reset();
        this.orderTableStyle.columnCount = 10;
        this.orderTableStyle.fixedCount = 5;
        this.orderTableStyle.visibleCount = 10;
        this.orderTableStyle.setWidths(70, 150, 120, 15, 85, 130, 130, 130, 4, 162);
        this.orderTableStyle.setFlags(false, false, false, false, true, false, false, false, false, false);
        // Columns in order: SMF under the buy/sell header, order number, account, index type,
        // symbol, price, quantity, outstanding, an unbound None column, and status.
        this.orderTableStyle.setFields(new QuoteField[]{QuoteField.SMF, QuoteField.ORN, QuoteField.ClientID, QuoteField.IndexType, QuoteField.StockCode, QuoteField.Price, QuoteField.Qty,  QuoteField.Outstanding, QuoteField.None, QuoteField.StatusDetail});
        this.orderTableStyle.setCellTypes(new int[]{4, 3, 3, 10, 3, 3, 3,  3, 4, 4});
        // The index-type and None columns get an empty header string, so they show no caption.
        this.orderTableStyle.setHeaders(new Object[]{StringIds.LBL_BUY_SELL, StringIds.LBL_ORN, StringIds.LBL_ACCOUNT, "", StringIds.LBL_SYMBOL, StringIds.LBL_PRICE, StringIds.LBL_QTY, StringIds.LBL_OUTSTANDING, "", StringIds.LBL_STATUS});
        this.orderTableStyle.setGravities(new int[]{1, 3, 3, 1,3, 5, 5,  5, 1, 1});
        // The compact layout keeps the same columns minus SMF, ClientID and Outstanding, so each
        // per-column array below has seven entries.
        this.indexTableStyle.reset();
        this.indexTableStyle.columnCount = 7;
        this.indexTableStyle.fixedCount = 3;
        this.indexTableStyle.visibleCount = 7;
        this.indexTableStyle.setWidths(100, 15, 85, 85, 85, 2, 120);
        this.indexTableStyle.setFlags(false, false, true, false, false,  false, false);
        this.indexTableStyle.setFields(new QuoteField[]{QuoteField.ORN, QuoteField.IndexType, QuoteField.StockCode, QuoteField.Price, QuoteField.Qty,  QuoteField.None,  QuoteField.StatusDetail});
        this.indexTableStyle.setCellTypes(new int[]{3, 10, 3, 3, 3, 4,  4});
        this.indexTableStyle.setHeaders(new Object[]{StringIds.LBL_ORN, "", StringIds.LBL_SYMBOL, StringIds.LBL_PRICE, StringIds.LBL_QTY,  "", StringIds.LBL_STATUS});
        this.indexTableStyle.setGravities(new int[]{3, 1, 3, 5, 5,  1, 1});
    }

    @Override
    public final void onEnterPressed(CustEditText iEditText) {
    }

    public final void onPopupOpened() {
    }

    /**
     * Ends PIN editing: it clears the field highlight and puts pinText back in the field, undoing
     * the blank that onFocusGained showed. For example, with pinText "1234", focusing the field
     * shows an empty box, and dismissing the pad without submitting shows "1234" again.
     */
    @Override
    public final void onPopoverDismissed(FragmentHost host) {
        MainViews fields = this.pinFields;
        CustEditText pinEdit = (CustEditText) fields.pinEdit;
        if (pinEdit != null) {
            pinEdit.setHighlight(false);
            ((CustEditText) fields.pinEdit).refresh();
        }
        setPinText(pinText);
    }

    @Override
    public final void onFocusGained(CustEditText iEditText) {
        // Any field that gains focus is remembered, its style reset and a PromptTask posted to the
        // UI thread; only the PIN field opens the pad.
        WorkspaceFragment.rememberEditText(iEditText);
        updatePinField(false);
        MarketHelper.runOnUi(new PromptTask(this, 29, iEditText), this.activity);
        if (iEditText == (CustEditText) this.pinFields.pinEdit) {
            // Before the popover opens, the field is blanked and the pad buffers are seeded with
            // an empty input and the current pinText.
            setPinText("");
            numPad.setBuffers("", pinText);
            // Device type 3 gets a 350 by 350 popover and every other device a 410 by 410 one,
            // anchored to the PIN field.
            int popupWidth = this.settings.deviceType == 3 ? 350 : 410;
            int popupHeight = this.settings.deviceType == 3 ? 350 : 410;
            showPopoverAt(numPad, (CustEditText) pinFields.pinEdit, popupWidth, popupHeight, AnimationType.Left, false);
        }
    }

    @Override
    public final void markPendingRefresh() {
        // Resets the PIN style and the table before reloading state, then pushes the freshly
        // sorted keys to the adapter.
        this.isPendingRefresh = true;
        updatePinField(false);
        if (this.tableView != null) {
            this.tableView.reset(true);
        }
        TradeState connection = this.connection;
        // Reuses any PIN that onInputSubmitted already kept on the connection; otherwise the PIN
        // starts empty.
        pinText = (!StringUtils.isEmpty(connection.tradePin)) ? connection.tradePin : "";

        // Changes arrive in onEvent; onPendingRefreshDone removes this listener.
        connection.addFieldListener(this, QuoteField.IsNeedTradePIN);
        // The PIN row's visibility follows connection.needTradePin and is posted to the UI thread.
        MarketHelper.runOnUi(new VisibilityTask(this, connection.needTradePin, 3), this.activity);
        // The table keeps the current sort column in scrollMode and the order in refreshMode, both
        // set by onSortChanged; without a table the keys are sorted with None and None.
        QuoteField ft = this.tableView != null ? this.tableView.scrollMode : QuoteField.None;
        SortOrder fh = this.tableView != null ? this.tableView.refreshMode : SortOrder.None;
        // Sorting first means setItems receives the keys already in display order, together with
        // the same field and order.
        sortSelectedOrders(ft, fh);
        if (this.tableAdapter != null) {
            this.tableAdapter.sortOrder = fh;
            this.tableAdapter.sortField = ft;
            this.tableAdapter.setItems(this.selectedOrderKeys);
        }
    }

    @Override
    public final void onTextChanged(CustEditText iEditText, String inString) {
    }

    @Override
    public final void onDataReceived(Object obj) {
        // Anything other than an ArrayList is ignored and leaves the current keys untouched.
        if (!(obj instanceof ArrayList)) {
            return;
        }
        ArrayList orders = (ArrayList) obj;
        // Replaces the keys under the lock on selectedOrderKeys, then the lock on the incoming
        // list; duplicates are kept. Nothing reaches the table here: the keys are sorted and shown
        // at the next markPendingRefresh or onSortChanged.
        synchronized (this.selectedOrderKeys) {
            this.selectedOrderKeys.clear();
            synchronized (orders) {
                this.selectedOrderKeys.addAll(orders);
            }
        }
    }

    @Override
    public final void onPendingRefreshDone(boolean init) {
        // Always passes true to the superclass, whatever init says.
        super.onPendingRefreshDone(true);
        // Drops the listener that markPendingRefresh added and empties the keys, so a later
        // sendCancel or refresh sees no keys until onDataReceived fills them again.
        this.connection.removeListener(this, QuoteField.IsNeedTradePIN);
        synchronized (this.selectedOrderKeys) {
            this.selectedOrderKeys.clear();
        }
    }

    @Override
    public final void onSortChanged(QuoteField col, SortOrder order) {
        // Ignored until the table exists. The chosen column and order are stored on tableView so
        // that markPendingRefresh sorts the same way later.
        if (this.tableView != null) {
            // Without a sort order no column stays selected
            if (order == SortOrder.None) {
                col = QuoteField.None;
            }
            this.tableView.scrollMode = col;
            this.tableView.refreshMode = order;
            // The keys are re-sorted and handed to the adapter with the values just stored; for
            // example, choosing Price with order None stores None and None.
            sortSelectedOrders(col, order);
            if (this.tableAdapter != null) {
                QuoteField ft = this.tableView.scrollMode;
                SortOrder fh = this.tableView.refreshMode;
                this.tableAdapter.sortOrder = fh;
                this.tableAdapter.sortField = ft;
                this.tableAdapter.setItems(this.selectedOrderKeys);
            }
        }
    }

    @Override
    public final void onSettingChanged(Entity model) {
        if (!(model instanceof BaseModel)) {
            return;
        }
        BaseModel resultModel = (BaseModel) model;
        // Switches on the raw ordinal of the category, so only the category with ordinal 6 hides
        // the overlay; reordering that enum changes which category matches.
        switch (resultModel.category.ordinal()) {
            case 6:
                hideOverlay(false);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onInputChanged(String input) {
        // Each pad keystroke only updates the displayed text; pinText changes only in
        // onInputSubmitted.
        setPinText(input);
    }

    @Override
    public final void onCellClick(View view, int viewId, QuoteField field) {
    }

    @Override
    public final void onFocusLost(CustEditText iEditText) {
    }

    @Override
    public final void onNumPadDone(NumPadView numPadView, String inString) {
        // inString is not used here. The PIN arrives through onInputSubmitted, so this only
        // redisplays pinText and closes the popup.
        setPinText(pinText);
        dismissPopup();
    }

    @Override
    public final void onNumPadHidden(TCUCNumPadView pad, String inString) {
        // Hiding the pad counts as done; the pad argument is passed as null because onNumPadDone
        // does not use it.
        onNumPadDone(null, inString);
    }

    /** The confirm button: the listed orders go in one multi-cancel request, whose reply (case 6 above) ends the screen. */
    public final void sendCancel() {
        Object request;
        synchronized (this.selectedOrderKeys) {
            // The request is built under the lock so the keys cannot change while it reads them;
            // both the request and AccountInfo use currClientId.
            request = RequestBuilder.multiCancelOrderRequest(this.connection.currClientId, this.selectedOrderKeys);
        }
        // When the builder returns null, nothing is dispatched.
        if (request != null) {
            dispatchAccountData(request, new AccountInfo(this.connection.currClientId));
        }
    }

    public final void dismissPopup() {
        // Closes the popover only when it exists and is currently added, so calling this with no
        // pad open does nothing.
        if (this.popover != null && this.popover.isAdded()) {
            this.popover.G1(false, false);
        }
    }

    @Override
    public final void onLayoutChanged(Language iLang) {
        // Re-applies language-dependent texts: the title width, the confirm label and the PIN
        // placeholder, then redraws the table.
        updateTitleWidth();
        setViewTextRes((CustButton) this.pinFields.confirmButton, StringIds.BTN_CONFIRM);
        if (this.pinFields.pinEdit != null) {
            ((CustEditText) this.pinFields.pinEdit).setPlaceHolder(StringIds.LBL_PIN);
        }
        if (this.tableView != null) {
            this.tableView.refresh();
        }
    }

    @Override
    public final void onReadyChanged() {
        if (this.tableView != null) {
            // Hands the table's measured size to the adapter before redrawing; Android reports
            // both values as 0 before the first measure pass.
            int measuredWidth = this.tableView.getMeasuredWidth();
            int measuredHeight = this.tableView.getMeasuredHeight();
            if (this.tableAdapter != null) {
                this.tableAdapter.setSize(measuredWidth, measuredHeight);
            }
            this.tableView.refresh();
        }
    }

    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);
        // Colours are looked up on each call so that a theme switch picks up the new values. The
        // confirm button gets normal and highlight backgrounds, plus a disabled background with
        // the FGCOLOR_TEXT_DEF_WHITE text colour.
        int bgNormalColor = MarketHelper.getColor(ColorRes.BGCOLOR_BTN_DEF);
        int bgHighLightColor = MarketHelper.getColor(ColorRes.BGCOLOR_BTN_DEF_HIGHLIGHT);
        int bgDisableColor = MarketHelper.getColor(ColorRes.BGCOLOR_BTN_DEF_DISABLE);
        int txNormalColor = MarketHelper.getColor(ColorRes.FGCOLOR_TEXT_DEF_WHITE);
        int bdNormalColor = MarketHelper.getColor(ColorRes.BDCOLOR_SEP_DEF);
        if (this.pinFields.confirmButton != null) {
            ((CustButton) this.pinFields.confirmButton).setBackgroundColors(bgNormalColor, bgHighLightColor);
            ((CustButton) this.pinFields.confirmButton).setDisabledColors(bgDisableColor, txNormalColor);
        }
        if (this.tableView != null) {
            this.tableView.refresh();
        }
        if (this.numPad != null) {
            this.numPad.applyTheme();
        }
        if (this.pinFields.separator != null) {
            // The PIN separator takes the separator border colour as its background.
            WorkspaceFragment.applyBackgroundColor((View) this.pinFields.separator, bdNormalColor);
        }
    }

    @Override
    public final void l1(Context context) {
        super.l1(context);
    }

    @Override
    public final void m1(Bundle savedInstanceState) {
        super.m1(savedInstanceState);
        // The pad is built only once, so repeated calls keep the same pad and listener; input is
        // limited with setMaxChar(12) in Qty mode.
        if (numPad == null) {
            numPad = new NumPadView(this.activity);
            numPad.listener = this;
            numPad.setMode(PadMode.Qty);
            numPad.setMaxChar(12);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.settings.deviceType != 3) {
            int layout = this.displayMode;
        }
        // findViewById gives null for an id missing from the layout, which is why later code
        // null-checks these views.
        View view = inflater.inflate(LayoutIds.multi_cancelorder_view_ctrl, container, false);
        this.pinFields.pinEdit = (CustEditText) view.findViewById(ViewIds.edit_PIN);
        this.pinFields.confirmButton = (CustButton) view.findViewById(ViewIds.btn_Confirm);
        this.pinFields.separator = view.findViewById(ViewIds.view_PIN_sep);
        this.tableView = (TableBaseView) view.findViewById(ViewIds.view_TableContent);
        return view;
    }

    /**
     * Builds an EditTextStyleUpdate for the PIN field, with normal, red and highlight backgrounds
     * and the PIN placeholder, and posts it to the UI thread. The flag is inverted before it is
     * passed on; each call in this class passes false, so the styler receives true.
     */
    public final void updatePinField(boolean resetAndHide) {
        EditTextStyleUpdate styler = new EditTextStyleUpdate(this, (CustEditText) this.pinFields.pinEdit, !resetAndHide,
                DrawableIds.bg_edit_text_gray_round, DrawableIds.bg_edit_text_gray_round_red,
                DrawableIds.bg_edit_text_gray_round_highlight, MarketHelper.getString2(StringIds.LBL_PIN), 2);
        MarketHelper.runOnUi(styler, this.activity);
    }

    @Override
    public final void o1() {
        H = true;
    }

    /**
     * Changes only the field's text, showing null as an empty string; pinText is left alone.
     */
    public final void setPinText(String text) {
        setViewText((CustEditText) this.pinFields.pinEdit, text == null ? "" : text);
    }

    @Override
    public final void q1() {
        super.q1();
    }

    /**
     * Resolves each key to its Order2 through marketData, sorts those orders with RecordComparator
     * by field and order, and rewrites the list with their orderId values, all under the list's
     * lock.
     */
    public final void sortSelectedOrders(QuoteField field, SortOrder order) {
        ArrayList models = new ArrayList();
        synchronized (this.selectedOrderKeys) {
            Iterator it = this.selectedOrderKeys.iterator();
            while (it.hasNext()) {
                Order2 model = this.marketData.getOrder((String) it.next(), false, false, false);
                // Keys with no order found are dropped for good. For example, with keys A, B and C
                // where B resolves to no order, the list afterwards holds only A and C, in the
                // comparator's order.
                if (model != null) {
                    models.add(model);
                }
            }
            Collections.sort(models, new RecordComparator(this, field, order, 6));
            this.selectedOrderKeys.clear();
            it = models.iterator();
            while (it.hasNext()) {
                Order2 model2 = (Order2) it.next();
                if (model2 != null) {
                    this.selectedOrderKeys.add(model2.orderId);
                }
            }
        }
    }

    @Override
    public final void onRowClick(View view, int viewId, int fieldId) {
    }

    @Override
    public final void p1() {
        if (this.tableView != null) {
            // The table lets go of its adapter here; x1 is where a new one is built and attached.
            this.tableView.setAdapter(null);
        }
        H = true;
    }

    @Override
    public final void onInputSubmitted(String text, Market market) {
        // Only a different PIN is stored, both in pinText and on the connection for the next
        // markPendingRefresh; the popup closes either way.
        if (!this.pinText.equals(text)) {
            this.pinText = text;
            this.connection.tradePin = text;
            setPinText(text);
        }
        dismissPopup();
    }

    @Override
    public final void s1() {
        super.s1();
    }

    @Override
    public final void t1() {
        super.t1();
        // After the superclass step, the PIN field style is reset.
        updatePinField(false);
    }

    @Override
    public final void onEvent(DataSource host, QuoteField what) {
        super.onEvent(host, what);
        // Only TradeState events matter. The switch uses the raw ordinal, so only ordinal 72
        // re-posts the PIN row visibility, which is read from this.connection rather than from the
        // event source.
        if (host instanceof TradeState) {
            TradeState connection = (TradeState) host;
            if (what != QuoteField.None && connection != null) {
                switch (what.ordinal()) {
                    case 72:
                        MarketHelper.runOnUi(new VisibilityTask(this, this.connection.needTradePin, 3), this.activity);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public final void v1() {
        super.v1();
        // Pairs with w1: markPendingRefresh registers the TradeState listener and
        // onPendingRefreshDone removes it.
        markPendingRefresh();
    }

    @Override
    public final void onClearClicked(CustEditText iEditText) {
        // Clearing the PIN field empties pinText but not connection.tradePin, so the next
        // markPendingRefresh brings the stored PIN back.
        updatePinField(false);
        if (iEditText == (CustEditText) this.pinFields.pinEdit) {
            pinText = "";
        }
        if (iEditText != null) {
            iEditText.clear();
        }
    }

    @Override
    public final void w1() {
        super.w1();
        onPendingRefreshDone(true);
    }

    @Override
    public final void x1(View view, Bundle savedInstanceState) {
        super.x1(view, savedInstanceState);
        // Focus, clear and enter events from the PIN field go to this fragment; the confirm button
        // gets a ButtonClickListener built with code 17 and this fragment.
        if (this.pinFields.pinEdit != null) {
            ((CustEditText) this.pinFields.pinEdit).callbacks = this;
        }
        if (this.pinFields.confirmButton != null) {
            ((CustButton) this.pinFields.confirmButton).setOnClickListener(new ButtonClickListener(17, this));
        }
        if (this.tableView != null) {
            this.tableView.presenter = this;
            // The adapter wraps the table body's list view. Device type 3 maps to 1 and takes the
            // compact indexTableStyle; every other device takes the full orderTableStyle.
            this.tableAdapter = new ChangePwdTask(this.activity, this.tableView.body.listView);
            int orientation = this.settings.deviceType == 3 ? 1 : 0;
            int spacing = SwitchMapHolder.tableSizes[ArrayUtils.ordinal(this.displayMode)];
            switch (orientation) {
                case 1:
                    this.tableAdapter.setStyle(this.indexTableStyle);
                    break;
                default:
                    this.tableAdapter.setStyle(this.orderTableStyle);
            }
            this.tableView.setAdapter(this.tableAdapter);
        }
    }

    @Override
    public final void refresh() {
    }
}
