/*
 * Inflates the fund cancel-order layout into itself and fills its labels from the Order held in
 * the order field. refresh clears every label while no order is set. onEvent redraws whenever an
 * Order source reports a change. The confirm and cancel buttons are not wired here; BookRunnable
 * reads onConfirm, onCancel and valid from this holder to wire them.
 */
package fund;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.banner.BaseAdLayout;
import app.base.DataListener;
import app.base.DataSource;
import app.lang.Language;
import app.model2.Order;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.store.DataStore;
import app.types.QuoteField;
import app.types.Side;
import app.util.DisplayFormats;
import app.util.FormatType;

/**
 * One fund order shown in a dialog from the fund order book: name, code, subscription type,
 * amount or quantity, status and time, with confirm and cancel buttons. One holder is reused for
 * every tapped row; it listens to the order it shows.
 */
public final class FundOrderBookHolder extends BaseAdLayout implements DataListener {
    public static final DataStore fundStore = DataStore.getInstance();

    /**
     * Filled in the constructor with LongName, Status and BSType.
     */
    public final ArrayList fields = new ArrayList();
    public Order order = null;
    public String orderId = null;
    /**
     * Read by BookRunnable to enable or disable the confirm button; nothing in this class sets it.
     */
    public boolean valid = false;
    public View.OnClickListener onConfirm = null;
    public View.OnClickListener onCancel = null;
    public View.OnClickListener onDone = null;

    public final TextView nameLabel;
    public final TextView symbolLabel;
    public final TextView typeLabel;
    public final TextView statusLabel;
    public final TextView dateLabel;
    public final View confirmButton;
    public final View cancelButton;

    public FundOrderBookHolder(Context context) {
        super(context);
        // attachToRoot is true, so the inflated layout becomes this holder's child and the lookups
        // below search within it.
        View view = LayoutInflater.from(context).inflate(LayoutIds.mx_fund_cancel_order_view_ctrl, this, true);
        nameLabel = (TextView) view.findViewById(ViewIds.lbl_Name);
        symbolLabel = (TextView) view.findViewById(ViewIds.lbl_Symbol);
        typeLabel = (TextView) view.findViewById(ViewIds.lblVal_Type);
        statusLabel = (TextView) view.findViewById(ViewIds.lbl_Status);
        dateLabel = (TextView) view.findViewById(ViewIds.lbl_DateTime);
        confirmButton = view.findViewById(ViewIds.btn_Confirm);
        cancelButton = view.findViewById(ViewIds.btn_Cancel);
        fields.add(QuoteField.LongName);
        fields.add(QuoteField.Status);
        fields.add(QuoteField.BSType);
    }

    @Override
    public final void refresh() {
        // Read once into a local, so the null check and every read below use the same order even
        // if the field is replaced meanwhile.
        Order order = this.order;
        if (order == null) {
            setText2(nameLabel, "");
            setText2(symbolLabel, "");
            setText2(typeLabel, "");
            setText2(statusLabel, "");
            setText2(dateLabel, "");
            return;
        }
        setText2(nameLabel, order.longName.getText(styleManager.language, Language.English));
        setText2(symbolLabel, order.symbol);
        // sequence > 0 is passed as the flag that marks an order placed by units.
        String type = DisplayFormats.formatSubscriptionType(order.orderType, order.sequence > 0, true);
        // as the order list's row (OrderRowHolder): a sale by units shows the units (sequence),
        // one by amount its amount (limitPrice), a subscription its amount (quantity)
        String amount = order.orderType == Side.Sell && order.sequence > 0
                ? DisplayFormats.formatQuoteField(FormatType.FormatQty, order.sequence, Integer.MIN_VALUE)
                : DisplayFormats.formatQuoteField(FormatType.Amount, order.orderType == Side.Sell ? order.limitPrice : order.quantity, Integer.MIN_VALUE);
        // The type and the amount share one label, joined by a single space, for example the type
        // text followed by " " and the formatted quantity of a sale by 100 units.
        setText2(typeLabel, type + " " + amount);
        setText2(statusLabel, DisplayFormats.orderStatusLabel(order.status));
        setText2(dateLabel, DisplayFormats.formatDateField(FormatType.DateWithTime, order.submitTime));
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        if (source instanceof Order) {
            refresh();
        }
    }
}
