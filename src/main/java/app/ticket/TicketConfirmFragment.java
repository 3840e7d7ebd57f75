/*
 * Shows an order's confirmation as a sectioned table with a buy or sell confirm button. A Position
 * arriving through onSettingChanged is stored together with the customer looked up by its code,
 * then the rows are rebuilt, the data pushed to the adapter and the button restyled; a PriceBar
 * only replaces the amendment and pushes again. onCreateView finds the button and table, and
 * onViewCreated then builds the adapter on that table and wires the button, so until then the data
 * methods skip the adapter. Language and theme changes repaint the table and post a ReloadTask to
 * the UI thread.
 */
package app.ticket;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.Iterator;

import app.base2.WorkspaceFragment;
import app.view.helpers.ViewHelperDelegate;
import app.model.BaseModel;
import app.model.Entity;
import app.model.Position;
import app.model.PriceBar;
import app.model2.Customer;
import app.model2.Quote;
import app.types.Theme;
import app.types.QuoteField;
import app.lang.Language;
import app.quote.ui2.ViewClickHandler;
import app.stocksearch.StockSearchAdapter;
import app.util.MarketHelper;
import app.ui.summary.UiTask;
import app.resources.StringIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.resources.DrawableIds;
import app.text.StringUtils;
import app.list.RefreshRunnable;

public class TicketConfirmFragment extends WorkspaceFragment {
    public static final int DEFAULT_MODE = 0;
    public OrderTicketFragment views = null;
    public final ViewHelperDelegate confirmButtonHandler = new ViewHelperDelegate(this, 0);
    /**
     * A list of row lists guarded by its own monitor; buildRows replaces its contents and hands
     * this same list, not a copy, to the adapter.
     */
    public final ArrayList sections = new ArrayList();
    public TableBaseView tableView = null;
    public StockSearchAdapter adapter = null;
    public Position order = null;
    public PriceBar orderAmendment = null;
    public Customer stockItem = null;
    /**
     * Defaults to true, so the confirm button gets the buy style and label unless it is set
     * otherwise.
     */
    public boolean isBuy = true;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onSettingChanged(Entity entity) {
        if (entity instanceof BaseModel) {
            BaseModel model = (BaseModel)entity;
            // Only the category for positions and the one for price bars are handled; other
            // entities are ignored, and a category match with the wrong class also does nothing.
            switch(model.category.ordinal()) {
                case 8:
                    if (model instanceof Position) {
                        this.order = (Position)model;
                        // The customer is looked up before pushDataToAdapter so the adapter
                        // receives a matching order and customer pair.
                        this.stockItem = this.marketData.getClient(this.order.code, false);
                        this.buildRows();
                        this.pushDataToAdapter();
                        this.updateConfirmButton();
                    }
                    break;
                case 38:
                    if (model instanceof PriceBar) {
                        this.orderAmendment = (PriceBar)model;
                        this.pushDataToAdapter();
                    }
            }

        }
    }

    @Override
    public final void m1(Bundle bundle) {
        super.m1(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The button and table may be null if the layout lacks them; later code checks both before
        // use.
        View view = inflater.inflate(LayoutIds.ticket_confirm_view_ctrl, container, false);
        ViewHelperDelegate handler = this.confirmButtonHandler;
        Button confirmButton = (Button)view.findViewById(ViewIds.btn_Confirm);
        handler.primary = confirmButton;
        TableBaseView table = (TableBaseView)view.findViewById(ViewIds.view_TableContent);
        this.tableView = table;
        return view;
    }

    @Override
    public final void o1() {
        this.H = true;
    }

    @Override
    public final void onLayoutChanged(Language language) {
        this.updateTitleWidth();
        if (this.tableView != null) {
            this.tableView.updateChildrenData(language);
        }

        // Rows are rebuilt after a language change because each label is read from a string id at
        // build time.
        MarketHelper.runOnUi(new ReloadTask(this, 0), this.activity);
    }

    @Override
    public final void v1() {
        super.v1();
    }

    @Override
    public final void onStateChanged(Theme theme) {
        super.onStateChanged(theme);
        if (this.tableView != null) {
            this.tableView.updateChildrenState(theme);
        }

        // The rows and button are rebuilt here too, so the confirm button's style is reapplied for
        // the new theme.
        MarketHelper.runOnUi(new ReloadTask(this, 1), this.activity);
    }

    public final void buildRows() {
        ArrayList localArray = new ArrayList();
        ArrayList chargeArray = new ArrayList();
        ArrayList feeArray = new ArrayList();
        if (this.order != null) {
            MarketHelper.hasPriceData(this.order.code2);
        }

        // The first section holds at least five rows: Consideration, one price-like row, Qty,
        // OrderType and Validity. For exchange "211" it has seven: Consideration, StopGain,
        // StopLoss, LowerLimit, Qty, OrderType, Validity.
        localArray.add(new RowItem(MarketHelper.getString2(StringIds.LBL_CONSIDERATION), QuoteField.Consideration, 1));
        RowItem item = null;
        // A missing order or empty exchange falls back to the plain Price row, the same as an
        // unmatched exchange.
        if (this.order != null && !StringUtils.isEmpty(this.order.exchange)) {
            if (this.order.exchange.equals("212")) {
                localArray.add(new RowItem(MarketHelper.getString2(StringIds.LBL_TRIGGER_PRICE), QuoteField.TriggerPrice, 1));
                item = new RowItem(MarketHelper.getString2(StringIds.LBL_INITIAL_LOWER_LIMIT), QuoteField.InitialLowerLimit, 1);
            } else if (this.order.exchange.equals("211")) {
                localArray.add(new RowItem(MarketHelper.getString2(StringIds.LBL_STOP_GAIN), QuoteField.StopGain, 1));
                localArray.add(new RowItem(MarketHelper.getString2(StringIds.LBL_STOP_LOSS), QuoteField.StopLoss, 1));
                item = new RowItem(MarketHelper.getString2(StringIds.LBL_LOWER_LIMIT), QuoteField.LowerLimit, 1);
            } else {
                item = new RowItem(MarketHelper.getString2(StringIds.LBL_PRICE), QuoteField.Price, 1);
            }
        } else {
            item = new RowItem(MarketHelper.getString2(StringIds.LBL_PRICE), QuoteField.Price, 1);
        }

        localArray.add(item);
        localArray.add(new RowItem(MarketHelper.getString2(StringIds.LBL_QTY), QuoteField.Qty, 1));
        localArray.add(new RowItem(MarketHelper.getString2(StringIds.LBL_ORDER_TYPE), QuoteField.OrderType, 1));
        localArray.add(new RowItem(MarketHelper.getString2(StringIds.LBL_VALIDITY), QuoteField.Validity, 1));
        chargeArray.add(new RowItem(MarketHelper.getString2(StringIds.LBL_EST_CHARGES), QuoteField.EstCharges, 1));
        if (this.order != null) {
            // Lots are iterated over a copy of the order's list, so changes to that list during
            // the loop do not disturb it.
            ArrayList localList = new ArrayList(this.order.lots);
            int lotCount = localList.size();
            if (lotCount > 0) {
                Iterator iter = localList.iterator();

                while(iter.hasNext()) {
                    Quote chargeItem = (Quote)iter.next();
                    // Each lot adds a row spanning 4, titled by its name in the current language
                    // with English given as the alternative, or by the string at its lowerBound
                    // when that name is empty.
                    String rowTitle = chargeItem.localizedName.getText(this.settings.language, Language.English);
                    if (StringUtils.isEmpty(rowTitle)) {
                        rowTitle = MarketHelper.getString2(chargeItem.lowerBound);
                    }

                    chargeArray.add(new RowItem(rowTitle, QuoteField.Total, 4));
                }
            }
        }

        // Sections are swapped under the list's lock; empty sections are skipped, and an order
        // with no lots still yields a charge section holding its estimated-charges header.
        synchronized(this.sections) {
            this.sections.clear();
            if (localArray.size() > 0) {
                this.sections.add(localArray);
            }

            if (chargeArray.size() > 0) {
                this.sections.add(chargeArray);
            }

            if (feeArray.size() > 0) {
                this.sections.add(feeArray);
            }
        }

        if (this.adapter != null) {
            this.adapter.setSections(this.sections);
        }

    }

    public final void pushDataToAdapter() {
        StockSearchAdapter adapter = this.adapter;
        if (adapter != null) {
            Position order = this.order;
            // The adapter receives the current references even when they are null, so a missing
            // order or amendment is passed on as such.
            adapter.order = order;
            adapter.stockItem = this.stockItem;
            adapter.orderAmendment = this.orderAmendment;
            if (order != null) {
                // The contents of adapter.lots are replaced with the order's lots, under that
                // list's own monitor.
                synchronized (adapter.lots) {
                    adapter.lots.clear();
                    adapter.lots.addAll(((Position)adapter.order).lots);
                }
            }
            // The refresh runs whether or not an order is set.
            adapter.refresh();
        }

    }

    @Override
    public final void q1() {
        this.views = null;
        this.H = true;
    }

    @Override
    public final void s1() {
        super.s1();
    }

    @Override
    public final void t1() {
        super.t1();
    }

    @Override
    public final void w1() {
        super.w1();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.tableView != null) {
            // The table refresh is posted to the UI thread before the adapter is created and
            // attached.
            MarketHelper.runOnUi(new RefreshRunnable(this.tableView, true, 0), this.tableView.activity);
            this.adapter = new StockSearchAdapter(this.activity, this.tableView.views.listView, 1);
            this.tableView.setAdapter(this.adapter);
        }

        if ((Button)this.confirmButtonHandler.primary != null) {
            ((Button)this.confirmButtonHandler.primary).setOnClickListener(new ViewClickHandler(1, this));
        }

    }

    @Override
    public final void p1() {
        super.p1();
    }

    public final void updateConfirmButton() {
        // Style and label both follow isBuy; the change itself is posted to the UI thread.
        int btnStyleId = this.isBuy ? DrawableIds.btn_buy : DrawableIds.btn_sell;
        int actionLabelId = this.isBuy ? StringIds.BTN_BUY_CONFIRM : StringIds.BTN_SELL_CONFIRM;
        MarketHelper.runOnUi(new UiTask(this, btnStyleId, actionLabelId, 16), this.activity);
    }
}
