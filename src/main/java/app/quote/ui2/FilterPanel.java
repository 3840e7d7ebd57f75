/*
 * Filter panel of the compact order history. The constructor inflates the panel, looks up every
 * caption and value label, and makes the panel itself the click handler of the four value labels.
 * Clicks are forwarded to the HistOrderBookFragment held in listener; until one is assigned, taps
 * do nothing. The side and status setters store the chosen value and write its display text, while
 * the two date setters only change the label text and store no date.
 */
package app.quote.ui2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import app.order.ui.HistOrderBookFragment;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.types.OrderStatus;
import app.types.Side;
import app.util.DisplayFormats;
import app.util.FormatType;

/**
 * Filter panel of the compact order history: side, status and the date range, one row each. A tap
 * on a value opens the host's picker for it, anchored to that value.
 */
public final class FilterPanel extends RelativeLayout implements View.OnClickListener {
    /**
     * The date clicks read this host's picker and date value fields at click time, so they always
     * use its current values.
     */
    public HistOrderBookFragment listener = null;
    /**
     * Both side and status start at All. Each label shows whatever text the layout gives it until
     * setBSType or setStatus runs.
     */
    public Side buySellType = Side.All;
    public OrderStatus orderStatus = OrderStatus.All;
    public final Views views = new Views();

    public FilterPanel(Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(LayoutIds.uc_historderbook_setting_select_view, this, true);
        Views v = this.views;
        v.shadowView = findViewById(ViewIds.view_SelectViewShadow);
        v.contentView = findViewById(ViewIds.view_SelectViewBackground);
        v.buySellHeader = findViewById(ViewIds.view_selectBuySellContainer);
        v.statusHeader = findViewById(ViewIds.view_selectStatusContainer);
        v.dateFromHeader = findViewById(ViewIds.view_DateFrom);
        v.dateToHeader = findViewById(ViewIds.view_DateTo);
        v.buySellCaption = (TextView) findViewById(ViewIds.lblCap_BuySell);
        v.statusCaption = (TextView) findViewById(ViewIds.lblCap_Status);
        v.dateFromCaption = (TextView) findViewById(ViewIds.lblCap_DateFrom);
        v.dateToCaption = (TextView) findViewById(ViewIds.lblCap_DateTo);
        v.buySellValue = (TextView) findViewById(ViewIds.lblVal_BuySell);
        v.statusValue = (TextView) findViewById(ViewIds.lblVal_Status);
        v.dateFromValue = (TextView) findViewById(ViewIds.lblVal_DateFrom);
        v.dateToValue = (TextView) findViewById(ViewIds.lblVal_DateTo);
        // Only the value labels react to taps; headers and captions get no listener.
        v.buySellValue.setOnClickListener(this);
        v.statusValue.setOnClickListener(this);
        v.dateFromValue.setOnClickListener(this);
        v.dateToValue.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        HistOrderBookFragment host = this.listener;
        if (host == null) {
            return;
        }
        // The clicked view is matched by reference and also handed on as the anchor of the popup;
        // a view that is none of the four is ignored.
        if (view == this.views.buySellValue) {
            host.showBuySellPopup(view);
        } else if (view == this.views.statusValue) {
            host.showStatusPopup(view);
        } else if (view == this.views.dateFromValue) {
            // Each date label passes its own picker and its own current value, so the start and
            // end dates are picked independently.
            host.showDatePicker(view, host.dateFromPicker, host.dateFromValue);
        } else if (view == this.views.dateToValue) {
            host.showDatePicker(view, host.dateToPicker, host.dateToValue);
        }
    }

    /**
     * Shared by all four setters; does nothing for a null view.
     */
    public final void setValueText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public final void setBSType(Side side) {
        this.buySellType = side;
        setValueText(this.views.buySellValue, DisplayFormats.orderSideLabel(side, false));
    }

    public final void setStatus(OrderStatus status) {
        this.orderStatus = status;
        setValueText(this.views.statusValue, DisplayFormats.orderStatusMessage(status));
    }

    /**
     * Formats with FormatType.Date and changes only the label; the host keeps the date itself.
     */
    public final void setDateFrom(Date date) {
        setValueText(this.views.dateFromValue, DisplayFormats.formatDateField(FormatType.Date, date));
    }

    public final void setDateTo(Date date) {
        setValueText(this.views.dateToValue, DisplayFormats.formatDateField(FormatType.Date, date));
    }

    /**
     * Filled once in the constructor and never reassigned, since the field holding it is final.
     */
    public static final class Views {
        public View shadowView;
        public View contentView;
        public View buySellHeader;
        public View statusHeader;
        public View dateFromHeader;
        public View dateToHeader;
        public TextView buySellCaption;
        public TextView statusCaption;
        public TextView dateFromCaption;
        public TextView dateToCaption;
        public TextView buySellValue;
        public TextView statusValue;
        public TextView dateFromValue;
        public TextView dateToValue;
    }
}
