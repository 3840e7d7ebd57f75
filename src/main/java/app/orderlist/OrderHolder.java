package app.orderlist;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji2.text.n_2;

import app.base.DataSource;
import app.text.StringUtils;
import app.fund.list.UiUpdateTask;
import app.lang.Language;
import app.model2.Order2;
import app.quote.ShapeModelBuilder;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.types.OrderStatus;
import app.types.QuoteField;
import app.types.Side;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;
import app.table.BaseViewHolder;

import java.util.ArrayList;
import java.util.Date;

// [ CLASS HOLDER ]

/**
 * A GUI container to contain a {@link Order2} object so that the trade history view list can
 * display it in an orderly manner.
 */
public final class OrderHolder extends BaseViewHolder {

    // [ INSTANCE VARIABLES ]

    public final ShapeModelBuilder cells = new ShapeModelBuilder();
    /**
     * Guarded by its own lock in fillColumns and refreshAll, so iteration never sees a
     * half-rebuilt list.
     */
    public final ArrayList<QuoteField> columns = new ArrayList<>();
    public Order2 order = null;
    /** Rows of the order list use the smaller text; trade history rows clear it. */
    public boolean compactMode;

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    // [ CLASS CONSTRUCTOR ]

    /**
     * Initialization constructor.
     * @param view The base view object obtained from inflating the related layout file.
     *             NOTE: This view should already have the IDs assigned
     */
    public OrderHolder (View view) {
        super(view);

        // Store the view object's references into memory
        cells.topRightSize = (TextView) view.findViewById(ViewIds.lbl_Exchg);
        cells.bottomRightSize = (TextView) view.findViewById(ViewIds.lbl_Symbol);
        cells.bottomLeftSize = (TextView) view.findViewById(ViewIds.lbl_Name);
        cells.topLeftCorner = (TextView) view.findViewById(ViewIds.lbl_Price);
        cells.bottomRightCorner = (TextView) view.findViewById(ViewIds.lbl_Status);
        cells.bottomLeftCorner = (TextView) view.findViewById(ViewIds.lbl_Qty);
        cells.topLeftSize = (TextView) view.findViewById(ViewIds.lbl_BS);
        cells.rightEdge = (TextView) view.findViewById(ViewIds.lblDate);
        cells.topEdge = (TextView) view.findViewById(ViewIds.lbl_Time);
        cells.leftEdge = view.findViewById(ViewIds.viewSep);
        cells.bottomEdge = view.findViewById(ViewIds.viewBG);
        cells.topRightCorner = (RelativeLayout) view.findViewById(ViewIds.viewStatus);

        // Rounds the row background view; applyTheme later gives this same view the table-row
        // colour.
        StringUtils.setCornerRadius((View) cells.bottomEdge, MarketHelper.appSettings.getSize(15));

        // Finalize
        fillColumns();
    }

    // [ PUBLIC METHODS ]

    @Override
    public final void applyTheme (Theme theme) {

        // Make the item view transparent
        View page = itemView;
        // The item view is cleared so only the rounded background view shows the row colour.
        if (page != null) page.setBackgroundColor(Color.TRANSPARENT);

        int colorSub = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);
        int colorMain = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);

        // Main text views
        TextView text = (TextView) cells.bottomRightSize;
        if (text != null) text.setTextColor(colorSub);

        text = (TextView) cells.bottomLeftSize;
        if (text != null) text.setTextColor(colorMain);

        text = (TextView) cells.topLeftCorner;
        if (text != null) text.setTextColor(colorSub);

        text = (TextView) cells.bottomLeftCorner;
        if (text != null) text.setTextColor(colorMain);

        text = (TextView) cells.rightEdge;
        if (text != null) text.setTextColor(colorMain);

        text = (TextView) cells.topEdge;
        if (text != null) text.setTextColor(colorMain);

        // Table row background color
        page = (View) cells.bottomEdge;
        if (page != null) StringUtils.setBackgroundColor(page, MarketHelper.getThemeColor(ColorRes.BGCOLOR_TABLE_ROW));

        // Refresh the status display
        Order2 order = this.order;
        // A placeholder order lets the status label be redrawn even when no order is attached.
        if (order == null) order = new Order2(null);
        updateField(QuoteField.Status, order);
    }

    @Override
    public final void onEvent (DataSource source, QuoteField field) {
        // Events from any source other than an Order2 are ignored.
        if (source instanceof Order2) {
            updateField(field, (Order2) source);
        }
    }

    @Override
    public final void onLanguageChanged (Language language) {

        // Refresh the entire order details with new language terms
        refreshAll();
    }

    @Override
    public final void applyFontSize (float scale) {
        float smallTextSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
        float mediumTextSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);

        // Sub-view text elements
        TextView textView = (TextView) cells.bottomRightCorner;
        if (textView != null) {
            ViewUtil.setTextSize(textView, compactMode ? smallTextSize : mediumTextSize, false);
        }

        textView = (TextView) cells.rightEdge;
        if (textView != null) ViewUtil.setTextSize(textView, compactMode ? smallTextSize : mediumTextSize, true);

        textView = (TextView) cells.topEdge;
        if (textView != null) ViewUtil.setTextSize(textView, compactMode ? smallTextSize : mediumTextSize, true);

        textView = (TextView) cells.bottomLeftCorner;
        if (textView != null) {
            ViewUtil.setTextSize(textView, compactMode ? smallTextSize : mediumTextSize, false);
        }

        textView = (TextView) cells.topLeftSize;
        if (textView != null) ViewUtil.setTextSize(textView, compactMode ? smallTextSize : mediumTextSize, true);

        textView = (TextView) cells.topLeftCorner;
        if (textView != null) ViewUtil.setTextSize(textView, compactMode ? smallTextSize : mediumTextSize, true);

        textView = (TextView) cells.topRightSize;
        // The exchange label is always xx-small, whatever the compact mode.
        if (textView != null) ViewUtil.setTextSize(textView, MarketHelper.getScaledFontSize(DimenIds.fontsize_xx_small), true);

        textView = (TextView) cells.bottomLeftSize;
        if (textView != null) ViewUtil.setTextSize(textView, compactMode ? smallTextSize : mediumTextSize, true);

        textView = (TextView) cells.bottomRightSize;
        if (textView != null) ViewUtil.setTextSize(textView, !compactMode ? mediumTextSize : smallTextSize, true);
    }

    /**
     * Updates the display if this view is turned into a holder for a trade history record.
     * @param order The Order object that needs to be displayed. Can be null to empty the columns
     */
    public final void setOrder (Order2 order) {

        // Only re-register when the order object changes
        if (this.order != order) {

            // [1] Cancel out the existing registration
            if (this.order != null) {
                // Unregistering first keeps a recycled holder from being updated by the order it
                // showed before.
                this.order.unregister(this);
                this.order = null;
            }

            // [2] Register for events on the newly-set object (if non-null)
            if (order != null) {
                this.order = order;
                // The field list is rebuilt before registering, so the new order is registered
                // with all nine fields.
                fillColumns();
                this.order.register(this, this.columns);
            }
        }

        // Redraw the table columns using the latest data inside the object
        refreshAll();
    }

    // [ HELPER METHODS ]

    /**
     * Fills the list of fields this holder listens to.
     */
    public final void fillColumns () {
        synchronized (this.columns) {
            // Clearing first keeps repeated calls from adding duplicate fields; the list always
            // ends with the same nine entries.
            if (this.columns.size() > 0) this.columns.clear();
            this.columns.add(QuoteField.SysOrderID);
            this.columns.add(QuoteField.StockCode);
            this.columns.add(QuoteField.Market);
            this.columns.add(QuoteField.LongName);
            this.columns.add(QuoteField.Price);
            this.columns.add(QuoteField.ExecQty);
            this.columns.add(QuoteField.Status);
            this.columns.add(QuoteField.BSType);
            this.columns.add(QuoteField.LastInstrTime);
        }
    }

    // Helper method to fill the field label with the order's details
    public final void updateField (QuoteField field, Order2 order) {

        // Do nothing if the inputs are invalid just in case
        if (field == QuoteField.None || order == null) return;

        // Field-specific formatting
        String text;
        // Fields not handled below leave every label untouched.
        switch (field) {

            // Input date and time
            case LastInstrTime: {
                // In full mode the time label gets the InputTime format and the date label is not
                // written; in compact mode the date goes to its own label and the time label gets
                // the plain Time format.
                FormatType timeFormat = FormatType.InputTime;
                Date date = order.lastInstrTime;

                // Compact mode: show the date in its own label
                if (compactMode) {
                    text = DisplayFormats.formatDateField(FormatType.Date, date);
                    setText((TextView) cells.rightEdge, text);

                    // Only the time goes into the time label
                    timeFormat = FormatType.Time;
                }

                text = DisplayFormats.formatDateField(timeFormat, date);
                setText((TextView) cells.topEdge, text);
            } return;

            // Order status
            case Status:
            case StatusDetail: {
                // Status and StatusDetail both write the same label, each from its own status
                // value.
                OrderStatus status = (field == QuoteField.StatusDetail) ? order.statusDetail : order.status;

                // The status label is updated on the UI thread
                Side side = order.side;
                // Status and side are read now, so later changes to the order do not alter this
                // pending UI update.
                MarketHelper.runOnUi(new n_2(this, status, side, 12));
            } return;

            // Market
            case Market:
                // Market also re-formats the stock code, so in refreshAll the stock code is
                // formatted twice: once for its own entry and once here.
                text = DisplayFormats.marketButtonLabel(order.market, true);
                setStyledText((TextView) cells.topRightSize, text, StyleType.Exchange, order.market, false);

                // The stock code is formatted with the market, so refresh it too
                updateField(QuoteField.StockCode, order);
            return;

            // Price
            case Price:
                FormatType format = compactMode ? FormatType.Price : FormatType.TablePrice;
                // A zero or NaN price shows the market-price label instead of a number. For
                // example, 0 gives that label, while 12.5 is formatted as a price.
                if (order.price == 0 || Double.isNaN(order.price)) text = MarketHelper.getString2(StringIds.LBL_MARKET_PRICE);
                else text = DisplayFormats.formatQuoteField(format, Double.valueOf(order.price), Integer.MIN_VALUE);
                setText((TextView) cells.topLeftCorner, text);
            return;

            // Buy/Sell code
            case BSType:
                // Sell maps to -1 and every other side maps to +1; the BuySellCap style receives
                // this sign.
                double sign = (order.side == Side.Sell) ? -1.0d : 1.0d;
                text = DisplayFormats.orderSideLabel(order.side, true);
                setStyledText((TextView) cells.topLeftSize, text, StyleType.BuySellCap, sign, false);
            return;

            // Stock code
            case StockCode:
                text = DisplayFormats.formatStockCode(order.stockCode, order.market);
                setText((TextView) cells.bottomRightSize, text);
            return;

            // Company name
            case LongName:
                setText((TextView) cells.bottomLeftSize, order.longNames.get(settings.language, Language.English));
            return;

            // Executed quantity
            case ExecQty:
                text = DisplayFormats.formatQuoteField(FormatType.FormatQty, order.execQty, Integer.MIN_VALUE);
                setText((TextView) cells.bottomLeftCorner, text);
            return;
        }
    }

    /**
     * Updates all field labels from the current order.
     */
    public final void refreshAll () {

        // Clear the pending refresh flag since every field is being updated
        this.needsRefresh = false;

        // With no order attached, a placeholder order still drives every field, which empties the
        // labels as setOrder documents.
        Order2 order = this.order;
        if (order == null) order = new Order2(null);
        // Takes the same lock as fillColumns so the list cannot be rebuilt mid-loop.
        synchronized (this.columns) {
            for (QuoteField field : this.columns) updateField(field, order);
        }

        // Post a UI refresh task
        MarketHelper.runOnUi(new UiUpdateTask(16, this));
    }
}
