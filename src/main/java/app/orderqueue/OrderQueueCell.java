/*
 * Displays one order-queue row: price, volume, trade quantity and row number, coloured by bid or
 * ask side and by stripe parity. The cell subscribes to the bound OrderQueueEntry for the fields
 * in queueItems. Each change goes through onEvent to updateCell, which formats the value and
 * chooses a label task for one view. inflateCell fills the view references, and the tasks skip any
 * view that is null. On attach, the row number, colours, a full refresh and the font size are
 * applied in that order.
 */
package app.orderqueue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.text.StringUtils;

import app.store.AppSettings;

import app.base.DataListener;
import app.base.DataSource;

import app.fund.list.UiUpdateTask;

import screens.OrderScreen;

import app.data.OrderQueueEntry;

import app.lang.Language;

import app.types.QuoteField;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.ViewUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One row of the order queue. It listens to an OrderQueueEntry for the fields in queueItems and posts
 * every label change to the UI thread.
 */
public final class OrderQueueCell extends RelativeLayout implements DataListener {

    public static boolean isTcMode;
    /**
     * Shared by every cell; when set, inflateCell switches to the alternative layouts.
     */
    public static boolean isMxMode;
    public final OrderScreen views;
    /**
     * QuoteField values to subscribe to and replay; updateCell acts on only three ordinals, so the
     * others produce no UI change.
     */
    public final ArrayList queueItems;
    public boolean isFutures;
    public boolean isFullCell;
    public OrderQueueEntry dataContext;
    /**
     * Zero-based position in the list; shown plus one and used for stripe parity.
     */
    public int rowIndex;
    public boolean isBid;
    public boolean invertStripe;
    /**
     * True until the first requestRefresh; styled label tasks read it when they run and pass it to
     * ViewUtil.applyStyle.
     */
    public boolean needsRefresh;
    public final AppSettings settings;

    public OrderQueueCell(final Context context)
    {
        super(context);
        this.views = new OrderScreen();
        this.queueItems = new ArrayList();
        this.isFutures = false;
        this.isFullCell = true;
        this.dataContext = null;
        this.rowIndex = 0;
        this.isBid = false;
        this.invertStripe = false;
        this.needsRefresh = true;
        this.settings = AppSettings.getInstance();
        ArrayList arrayList = this.queueItems;
        synchronized (arrayList)
        {
            if (arrayList.size() > 0) {
                arrayList.clear();
            }
            // The four subscribed fields, replayed by requestRefresh in this order.
            arrayList.add(QuoteField.Price);
            arrayList.add(QuoteField.Volume);
            arrayList.add(QuoteField.NumOfTrade);
            arrayList.add(QuoteField.IsAuction);
        }
    }

    /**
     * Example of the layout choice: isFutures true, isFullCell false and isMxMode true. The
     * futures layout is picked first, then the mode override replaces it with
     * uc_tc_order_queue_cell, because the override ignores isFutures.
     */
    public final void inflateCell(final boolean isFutures, final boolean isFullCell)
    {
        this.isFutures = isFutures;
        this.isFullCell = isFullCell;
        final LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
        int layout = this.isFutures ? LayoutIds.uc_tc_order_queue_futures_cell : (this.isFullCell ? LayoutIds.uc_tc_order_queue_full_cell : LayoutIds.uc_tc_order_queue_cell);
        if (isMxMode) {
            if (this.isFullCell) {
               layout = LayoutIds.uc_mx_order_queue_full_cell;
            }
            else {
               layout = LayoutIds.uc_tc_order_queue_cell;
            }
        }
        // Clears earlier children so that inflating again does not stack a second layout in this
        // cell.
        this.removeAllViews();
        final OrderScreen views = this.views;
        // Inflated straight into this cell. Ids missing from the chosen layout give null view
        // references, which later tasks check for.
        final View inflate = layoutInflater.inflate(layout, this, true);
        views.priceView = (TextView)inflate.findViewById(ViewIds.lblPrice);

        views.volView = (TextView)inflate.findViewById(ViewIds.lblVol);

        views.tradeView = (TextView)inflate.findViewById(ViewIds.lblTrade);

        views.numView = (TextView)inflate.findViewById(ViewIds.lblNum);

        views.sepView = inflate.findViewById(ViewIds.viewSep);
        this.setBackgroundResource(DrawableIds.btn_dummy);
        TextView numView = views.numView;
        if (numView != null) {
            StringUtils.applyTextScale(numView, 100.0f);
        }
    }

    /**
     * Null quotes and QuoteField.None are ignored, and so are ordinals other than the three
     * listed. Each handled case formats on the calling thread and posts the view update.
     */
    public final void updateCell(final QuoteField quoteField, final OrderQueueEntry quoteObj) {
        if ((quoteField != QuoteField.None) && quoteObj != null) {
            // fields are dispatched by their ordinal position in QuoteField
            switch (quoteField.ordinal()) {
                case 191: {
                    // Price uses futures or nominal formatting; kind 0 sends it to priceView.
                    final String formatQuoteField = DisplayFormats.formatQuoteField(this.isFutures ? FormatType.FuturesNominal : FormatType.Nominal, quoteObj.price, Integer.MIN_VALUE);
                    MarketHelper.runOnUi(new OrderQueueLabelTask(this, formatQuoteField, 0));
                    break;
                }
                case 250: {
                    String formatIntegralValue;
                    if (this.isFutures) {
                        // Futures rows show no volume, so the text posted is just " (".
                        formatIntegralValue = "";
                    }
                    else {
                        formatIntegralValue = DisplayFormats.formatQuoteField(FormatType.BOVol, Long.valueOf(quoteObj.volume), Integer.MIN_VALUE);
                    }
                    // Volume and quantity land in two views that together read "volume (qty)";
                    // this one holds the opening parenthesis. Kind 1 goes to volView.
                    final String text = String.format(Locale.US, "%s (", new Object[] { formatIntegralValue });
                    MarketHelper.runOnUi(new OrderQueueStyledLabelTask(this, text, quoteObj, 1));
                    break;
                }
                case 272: {
                    // The closing parenthesis travels with the quantity; kind 0 goes to tradeView.
                    final String text2 = String.format(Locale.US, "%s)", DisplayFormats.formatQuoteField(FormatType.BOQty, Integer.valueOf(quoteObj.qty), Integer.MIN_VALUE));
                    MarketHelper.runOnUi(new OrderQueueStyledLabelTask(this, text2, quoteObj, 0));
                    break;
                }
            }
        }
    }

    /**
     * Replays every subscribed field. With no bound quote, a placeholder OrderQueueEntry(-1, isBid)
     * stands in so the labels are rebuilt from it.
     */
    public final void requestRefresh() {
        // Cleared before the replay, so the styled tasks it posts read false when they run.
        this.needsRefresh = false;
        OrderQueueEntry quoteObj;
        if (this.dataContext == null) {
            quoteObj = new OrderQueueEntry(-1, this.isBid);
        }
        else {
            quoteObj = this.dataContext;
        }
        final ArrayList queueItems = this.queueItems;
        for (int i = 0; i < queueItems.size(); ++i) {
            // Each field runs through the same path as a live event, so a refresh and an update
            // draw identically.
            this.updateCell((QuoteField)queueItems.get(i), quoteObj);
        }
        MarketHelper.runOnUi(new UiUpdateTask(24, this));
    }

    public final void applyRowColors() {
        // b is true when the parity of the row matches invertStripe. For rowIndex 2 with
        // invertStripe false, the row is not odd, false == false, so b is true; rowIndex 1 gives
        // false.
        final boolean b = this.rowIndex % 2 != 0 == this.invertStripe;
        // Colours are resolved for the current side on the calling thread and applied together by
        // one UI task.
        final int themeColor = MarketHelper.getThemeColor(this.isBid ? ColorRes.BGCOLOR_ROW_BID : ColorRes.BGCOLOR_ROW_ASK);
        final int themeColor2 = MarketHelper.getThemeColor(this.isBid ? ColorRes.BGCOLOR_ROW_BID_LIGHT : ColorRes.BGCOLOR_ROW_ASK_LIGHT);
        final int themeColor3 = MarketHelper.getThemeColor(this.isBid ? ColorRes.BGCOLOR_ROW_BID_ALT : ColorRes.BGCOLOR_ROW_ASK_ALT);
        final int themeColor4 = MarketHelper.getThemeColor(ColorRes.BGCOLOR_ROW_HIGHLIGHT);
        final int themeColor5 = MarketHelper.getThemeColor(this.isBid ? ColorRes.FGCOLOR_TEXT_BID : ColorRes.FGCOLOR_TEXT_ASK);
        MarketHelper.runOnUi(new MetricKind(this, themeColor5, themeColor4, b, themeColor3, themeColor2, themeColor));
    }

    public final void updateRowNumber() {
        // Example: rowIndex 0 shows "1"; kind 1 sends it to numView.
        final String text = String.format(Locale.US, "%d", new Object[] { this.rowIndex + 1 });
        MarketHelper.runOnUi(new OrderQueueLabelTask(this, text, 1));
    }

    public final void applyFontSize(final float n) {
        // The four views all get the same theme-scaled small size, and views absent from the
        // layout are skipped.
        final float scaledFontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
        final OrderScreen views = this.views;
        TextView textView = views.numView;
        if (textView != null) {
            ViewUtil.setFontSize(textView, scaledFontSize, true);
        }
        textView = views.tradeView;
        if (textView != null) {
            ViewUtil.setFontSize(textView, scaledFontSize, true);
        }
        textView = views.volView;
        if (textView != null) {
            ViewUtil.setFontSize(textView, scaledFontSize, true);
        }
        textView = views.priceView;
        if (textView != null) {
            ViewUtil.setFontSize(textView, scaledFontSize, true);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        final AppSettings settings = this.settings;
        final Language language = settings.language;
        final View sepView = this.views.sepView;
        if (sepView != null) {
            sepView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
        }
        // Row number and colours come before the refresh, and the refresh comes before the font
        // size.
        this.updateRowNumber();
        this.applyRowColors();
        this.requestRefresh();
        this.applyFontSize(settings.fontScale);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The old entry loses this listener before the new one gains it, so a cell never follows two
     * entries. Passing null unbinds, and the refresh then draws from a placeholder entry.
     * Rebinding the same entry removes and then re-adds the listener.
     */
    public void setDataContext(final OrderQueueEntry quoteObj) {
        if (this.dataContext != null) {
            this.dataContext.removeListener(this);
            this.dataContext = null;
        }
        if (quoteObj != null) {
            this.dataContext = quoteObj;
            this.dataContext.addListeners(this, this.queueItems);
        }
        this.requestRefresh();
    }

    @Override
    public final void onEvent(DataSource dataSource, QuoteField quoteField) {
        // Sources other than OrderQueueEntry are ignored.
        if(dataSource instanceof OrderQueueEntry)
        {
            OrderQueueEntry obj = (OrderQueueEntry)dataSource;
            // The event's field, not a full replay, decides which single view is updated.
            this.updateCell(quoteField, obj);
        }
    }
}
