/*
 * Renders one order-book row as a detail panel. The constructor fixes which order fields and which
 * instrument fields the row shows, createView stores each cell in rowViews by its field, and the
 * update methods write formatted values into those cells. setModels binds an Order2 and a Quote
 * and registers the panel as their listener with the matching column list, so onEvent later
 * receives single-field changes and routes them to updateOrderField or updateIndexField. refresh
 * pushes every listed field at once, and language or theme changes call it again. Button enabling
 * and status colouring are handed to the activity's UI thread through MarketHelper.runOnUi.
 */
package app.orderbook;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.DataListener;
import app.base.DataSource;
import app.types.Market;
import app.types.OrderStatus;
import app.types.QuoteField;
import app.model.Region;
import app.types.Theme;
import app.equity.login.LoginViews;
import app.lang.Language;
import app.model2.Order2;
import app.detail.BaseDetailPanel;
import app.table.CellSpec;
import app.model2.Quote;
import app.quote.ui2.StockNameView;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.store.AppSettings;
import app.text.TextHelper;
import app.ui.dispatch.UiUpdateTask;
import app.ui.ColorBarTask;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The same instance is registered as listener on both the bound order and the bound quote.
 */
public final class OrderPanel extends BaseDetailPanel implements DataListener {
    /**
     * Order fields this row shows, in the order refresh visits them; the list is also handed to
     * Order2.addListener when an order is bound.
     */
    public final ArrayList orderColumns;
    /**
     * Instrument fields for the bound Quote, used the same way as orderColumns.
     */
    public final ArrayList indexColumns;

    /**
     * Holds the cell views that createView stores by field; the update methods reach cells only
     * through these slots.
     */
    public final LoginViews rowViews;
    /**
     * The currently bound order, or null. It is replaced only through setModels, which keeps
     * listener registration paired with the stored reference.
     */
    public Order2 orderModel;
    public Quote indexModel;

    /**
     * Selection state of the row checkbox, read by applyTheme to pick the checked or unchecked
     * drawable.
     */
    public boolean checked;

    public OrderPanel(Activity activity, ViewGroup parent) {
        super(activity, parent);

        AppSettings init = this.settings;
        // When screenType is 3, the row uses height 40 and a single line; other screen types keep
        // the base values.
        if (init.screenType == 3) {
            this.rowHeight = 40;
            this.lineCount = 1;
        }

        orderColumns = new ArrayList();
        indexColumns = new ArrayList();

        rowViews = new LoginViews();
        orderModel = null;
        indexModel = null;

        checked = false;

        orderColumns.clear();
        orderColumns.add(QuoteField.SMF);
        orderColumns.add(QuoteField.StockCode);
        orderColumns.add(QuoteField.Price);
        orderColumns.add(QuoteField.Qty);
        orderColumns.add(QuoteField.FlagAvgPrice);
        orderColumns.add(QuoteField.AvgPrice);
        orderColumns.add(QuoteField.ExecQty);
        // Region HK rows show the plain status, and all other regions show the detailed status;
        // case 503 in updateOrderField makes the same choice.
        orderColumns.add(init.region == Region.HK ? QuoteField.Status : QuoteField.StatusDetail);
        orderColumns.add(QuoteField.OrderType);
        orderColumns.add(QuoteField.Origin);
        orderColumns.add(QuoteField.IsAllowAmendOrCancel);
        orderColumns.add(QuoteField.CancelledQty);
        orderColumns.add(QuoteField.ExecutedPrice);
        orderColumns.add(QuoteField.Outstanding);
        orderColumns.add(QuoteField.InputTime);
        orderColumns.add(QuoteField.LastInstrTime);
        orderColumns.add(QuoteField.SysOrderID);
        orderColumns.add(QuoteField.OriginalQty);

        indexColumns.clear();
        indexColumns.add(QuoteField.IndexType);
        indexColumns.add(QuoteField.LongName);
        indexColumns.add(QuoteField.Exchange);
    }

    /**
     * Detaches from both models before the base finalizer runs, without a redraw, so the models no
     * longer hold this panel as a listener.
     */
    @Override
    public final void finalize() throws Throwable {
        setModels(null, (Quote)null, false);
        super.finalize();
    }

    /**
     * Lets the base class build the cell, then records it in rowViews by the cell's field ordinal
     * so later updates can find it. Button cells also get their icon and click handler here.
     */
    @Override
    public final View createView(int colIndex, CellSpec cell) {
        View cellView = super.createView(colIndex, cell);

        switch (cell.field.ordinal()) {
            case 489:
                rowViews.wrapperView = (TextView)cellView;
                break;
            case 191:
                rowViews.footerView = (TextView)cellView;
                break;
            case 238:
                rowViews.dividerView = (TextView)cellView;
                break;
            case 193:
                rowViews.labelText = (TextView)cellView;
                break;
            case 210:
                rowViews.hintText = (TextView)cellView;
                break;
            case 516:
                rowViews.logoView = (TextView)cellView;
                break;
            case 495:
            case 496:
                rowViews.bannerView = (TextView)cellView;
                break;
            case 501:
                // This cell and the one at ordinal 520 wrap to at most two lines and end with an
                // ellipsis when the text is longer.
                rowViews.rootView = (TextView)cellView;
                ((TextView) rowViews.rootView).setMaxLines(2);
                ((TextView) rowViews.rootView).setSingleLine(false);
                ((TextView) rowViews.rootView).setEllipsize(TextUtils.TruncateAt.END);
                break;
            case 503:
                rowViews.titleText = (TextView)cellView;
                break;
            case 192:
                rowViews.iconLayout = (TextView)cellView;
                break;
            case 510:
                rowViews.iconView = (TextView)cellView;
                break;
            case 512:
                rowViews.cancelView = (TextView)cellView;
                break;
            case 520:
                rowViews.tailLayout = (TextView)cellView;
                ((TextView) rowViews.tailLayout).setMaxLines(2);
                ((TextView) rowViews.tailLayout).setSingleLine(false);
                ((TextView) rowViews.tailLayout).setEllipsize(TextUtils.TruncateAt.END);
                break;
            case 499:
                rowViews.tailView = (TextView)cellView;
                break;
            case 533:
                rowViews.helpView = (TextView)cellView;
                break;
            case 527:
                rowViews.actionView = (TextView)cellView;
                break;
            case 526:
                // With cell type 8, the base view is replaced by a StockNameView, which becomes
                // the returned cell; any other type keeps the base view as a plain text cell.
                if (cell.type == 8)
                    cellView = rowViews.boxView = new StockNameView(activity);
                else rowViews.messageText = (TextView)cellView;
                break;
            case 375:
                rowViews.closeView = (ImageView)cellView;
                break;
            case 529:
                rowViews.bannerLayout = (TextView)cellView;
                break;
            case 572:
                // The detail button uses ClickListener action 0; the buttons that follow use
                // actions 1, 3 and 2.
                if ((rowViews.headerLayout = (ImageButton)cellView) != null) {
                    ((ImageButton) rowViews.headerLayout).setImageResource(DrawableIds.btn_ob_detail);
                    ((ImageButton) rowViews.headerLayout).setContentDescription("Detail");
                    ((ImageButton) rowViews.headerLayout).setOnClickListener(new ClickListener(this, 0));
                }
                break;
            case 573:
                if ((rowViews.backButton = (ImageButton)cellView) != null) {
                    ((ImageButton) rowViews.backButton).setImageResource(DrawableIds.btn_ob_amend);
                    ((ImageButton) rowViews.backButton).setContentDescription("Amend");
                    ((ImageButton) rowViews.backButton).setOnClickListener(new ClickListener(this, 1));
                }
                break;
            case 575:
                // The icon is resolved through the theme, so applyTheme sets it again when the
                // theme changes.
                if ((rowViews.titleRow = (ImageButton)cellView) != null) {
                    ((ImageButton) rowViews.titleRow).setImageResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_OB_RETYPE));
                    ((ImageButton) rowViews.titleRow).setOnClickListener(new ClickListener(this, 3));
                }
                break;
            case 574:
                if ((rowViews.extraView = (ImageButton)cellView) != null) {
                    ((ImageButton) rowViews.extraView).setImageResource(DrawableIds.btn_ob_cancel);
                    ((ImageButton) rowViews.extraView).setContentDescription(MarketHelper.getString2(StringIds.BTN_CANCEL));
                    ((ImageButton) rowViews.extraView).setOnClickListener(new ClickListener(this, 2));
                }
                break;
            case 577:
                // Row checkbox drawn at 60 percent scale. It starts with the unchecked drawable,
                // which matches checked starting as false.
                rowViews.subtitleView = (ImageButton)cellView;
                ((ImageButton) rowViews.subtitleView).setImageResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_UNCHECKED));
                ((ImageButton) rowViews.subtitleView).setScaleX(0.6f);
                ((ImageButton) rowViews.subtitleView).setScaleY(0.6f);
                ((ImageButton) rowViews.subtitleView).setOnClickListener(new CheckClickListener(colIndex, 0, this));
                break;
        }
        // Usually the view from the base class, but the StockNameView when one was created above.
        return cellView;

    }

    /**
     * Writes every order column, then every instrument column, into the row. refreshEnabled is
     * false during each pass and is set to true after it.
     */
    @Override
    public final void refresh() {
        // Without a bound order a fresh Order2 is used, so each order column is still visited when
        // nothing is bound.
        Order2 order = orderModel != null ? orderModel : new Order2(null);
        refreshEnabled = false;

        QuoteField field;
        Iterator iterator = orderColumns.iterator();
        while (iterator.hasNext()) {
            field = (QuoteField)iterator.next();
            updateOrderField(field, order);
        }
        refreshEnabled = true;


        // The instrument columns follow the same rule, using a fresh Quote when none is bound.
        Quote index = indexModel != null ? indexModel : new Quote("");
        refreshEnabled = false;

        iterator = indexColumns.iterator();
        while (iterator.hasNext()) {
            field = (QuoteField)iterator.next();
            updateIndexField(field, index);
        }
        refreshEnabled = true;
    }

    /**
     * Formatted values and labels depend on the language setting, so the whole row is rewritten.
     */
    @Override
    public final void onLanguageChanged(Language language) {
        refresh();
    }

    @Override
    public final void applyTheme(Theme theme) {
        super.applyTheme(theme);
        // Theme-dependent drawables are looked up again: the checkbox by the checked flag, the
        // retype button, and the StockNameView border, each only if its cell exists. refresh then
        // repaints the values.
        if (rowViews.subtitleView != null)
            ((ImageButton) rowViews.subtitleView).setImageResource(MarketHelper.getThemeResourceId(this.checked ? ColorRes.DRAW_BTN_CHECKED : ColorRes.DRAW_BTN_UNCHECKED));
        if (rowViews.titleRow != null)
            ((ImageButton) rowViews.titleRow).setImageResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_OB_RETYPE));
        if (rowViews.boxView != null)
            ((StockNameView) rowViews.boxView).labels.catView.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BORDER_VAL));
        refresh();
    }

    /**
     * Receives a single-field change from a bound model. The model's type decides which updater
     * runs, and any other source is ignored.
     */
    @Override
    public final void onEvent(DataSource model, QuoteField field) {
        if (model instanceof Order2)
            updateOrderField(field, (Order2)model);
        else if (model instanceof Quote)
            updateIndexField(field, (Quote)model);
    }

    /**
     * Swaps the bound order and quote. Each old model loses this listener before the new one gains
     * it, with orderColumns or indexColumns as the field list. Passing null for either only
     * detaches it, and refresh repaints the row when requested.
     */
    public final void setModels(Order2 order, Quote index, boolean refresh) {
        if (orderModel != null) {
            orderModel.removeListener(this);
            orderModel = null;
        }
        // The assignment sits inside the condition, so a non-null order is stored and subscribed
        // in one step.
        if (order != null && (orderModel = order) != null)
            orderModel.addListener(this, this.orderColumns);

        if (indexModel != null) {
            indexModel.removeListener(this);
            indexModel = null;
        }
        if (index != null && (indexModel = index) != null)
            indexModel.addListener(this, this.indexColumns);

        if (refresh)
            refresh();
    }

    /**
     * Writes one order field into its cell, chosen by the field's ordinal, and some fields also
     * refresh related ones. A null order or QuoteField.None does nothing.
     */
    public final void updateOrderField(QuoteField field, Order2 order) {
        if (order == null || field == QuoteField.None)
            return;

        boolean isVn = settings.region == Region.VN;
        boolean isHk = settings.region == Region.HK;
        // allowAmendOrCancel drives both button enabling and text style: amendable orders use
        // StyleVal, all others StyleDefCap.
        boolean enable = order.allowAmendOrCancel;

        StyleType style = enable ? StyleType.StyleVal : StyleType.StyleDefCap;
        String value;
        switch (field.ordinal()) {
            case 573:
                // enabled only for active orders outside SSE/SZSE with an order type other than 211 and 212
                enable &= order.market != Market.SSE && order.market != Market.SZSE && order.orderType != null && !order.orderType.equals("212") && !order.orderType.equals("211");
                // Button enabling is posted to the UI thread through runOnUi, with an index passed
                // to ButtonStateTask: 3 here, 0 and 2 in the cases below.
                MarketHelper.runOnUi(new ButtonStateTask(this, enable, 3), activity);
                break;
            case 577:
                MarketHelper.runOnUi(new ButtonStateTask(this, enable, 0), activity);
                break;
            // After the enabled state changes, the fields whose style depends on it are rewritten,
            // including the instrument name. That last call returns at once if no quote is bound.
            case 509:
                MarketHelper.runOnUi(new ButtonStateTask(this, enable, 2), activity);
                this.updateOrderField(QuoteField.BtnCheck, order);
                this.updateOrderField(QuoteField.BtnAmend, order);
                this.updateOrderField(QuoteField.StockCode, order);
                this.updateOrderField(QuoteField.Origin, order);
                this.updateOrderField(QuoteField.Price, order);
                this.updateOrderField(QuoteField.ExecQty, order);
                this.updateOrderField(QuoteField.Qty, order);
                this.updateIndexField(QuoteField.LongName, this.indexModel);
                break;
            // Uses the name label inside the StockNameView when createView built one, otherwise
            // the plain text cell. Outside region VN this text always uses StyleDefCap.
            case 526:
                StockNameView nameView = (StockNameView) rowViews.boxView;
                TextView nameText = nameView != null ? nameView.labels.nameView : (TextView) rowViews.messageText;
                setStyledText(nameText, order.stockCode, isVn ? style : StyleType.StyleDefCap);
                break;
            case 489:
                setStyledText((TextView) rowViews.wrapperView, order.orderId, style);
                break;
            // Price text depends on region and order type. For region HK, NaN gives empty text and
            // other values are formatted. Elsewhere, an unpriced order type shows its abbreviation
            // under the quote's market rule, or nothing when no quote is bound, and a priced type
            // shows the formatted price.
            case 191: {
                String priceText = "";
                if (isHk) {
                    if (!Double.isNaN(order.price)) {
                        double price = order.price;
                        // a zero price is shown as the market price label
                        priceText = price == 0.0 ? MarketHelper.getString(StringIds.LBL_MARKET_PRICE)
                                : DisplayFormats.formatQuoteField(FormatType.TablePrice, Double.valueOf(price), Integer.MIN_VALUE);
                    }
                } else if (!MarketHelper.isPricedOrderType(order.orderType)) {
                    if (indexModel != null)
                        priceText = DisplayFormats.orderTypeAbbreviation(order.orderType, (short) indexModel.marketRule);
                } else {
                    priceText = DisplayFormats.formatQuoteField(FormatType.TablePrice, order.price, Integer.MIN_VALUE);
                }
                setStyledText((TextView) rowViews.footerView, priceText, style);
                break;
            }
            case 425:
            // Both ordinals write the average price to the same cell. The flag counts only for
            // priced order types, and a non-zero flag selects the FlagAvgPrice style, so an
            // unpriced order always shows the plain style.
            case 238: {
                value = DisplayFormats.formatQuoteField(FormatType.TablePrice, order.avgPrice, Integer.MIN_VALUE);
                short flag = 0;
                if (MarketHelper.isPricedOrderType(order.orderType))
                    flag = order.flagAvgPrice;
                setFlaggedText((TextView) rowViews.dividerView, value, flag != 0 ? StyleType.FlagAvgPrice : style, flag, false);
                break;
            }
            case 192:
                setStyledText((TextView) rowViews.iconLayout, DisplayFormats.formatQuoteField(FormatType.FormatExecPrice, order.executedPrice, Integer.MIN_VALUE), style);
                break;
            case 516:
                setStyledText((TextView) rowViews.logoView, DisplayFormats.formatQuoteField(FormatType.FormatQty, order.execQty, Integer.MIN_VALUE), style);
                break;
            case 510:
                setStyledText((TextView) rowViews.iconView, DisplayFormats.formatQuoteField(FormatType.FormatQty, order.originalQty, Integer.MIN_VALUE), style);
                break;
            case 512:
                setStyledText((TextView) rowViews.cancelView, DisplayFormats.formatQuoteField(FormatType.FormatQty, order.cancelledQty, Integer.MIN_VALUE), style);
                break;
            case 533:
                setStyledText((TextView) rowViews.helpView, DisplayFormats.formatQuoteField(FormatType.FormatQty, order.quantity, Integer.MIN_VALUE), style);
                break;
            case 499:
                setStyledText((TextView) rowViews.tailView, DisplayFormats.formatQuoteField(FormatType.FormatQty, order.outstandingQty, Integer.MIN_VALUE), style);
                break;
            case 503:
                // The side is shown as a text label when showSideText is set, otherwise as an
                // image in holder.flagView; afterwards the region's status field is rewritten too.
                if (showSideText)
                    setFlaggedText((TextView) rowViews.titleText, DisplayFormats.orderSideLabel(order.side, true), StyleType.BuySell, order.side, false);
                else setCellImage(holder.flagView, StyleType.BuySell, order.side);

                updateOrderField(isHk ? QuoteField.Status : QuoteField.StatusDetail, order);
                break;
            // This cell and the one at ordinal 520 both show lastInstrTime, formatted with the
            // InputTime format.
            case 501:
                setStyledText((TextView) rowViews.rootView, DisplayFormats.formatDateField(FormatType.InputTime, order.lastInstrTime), style);
                break;
            case 520:
                setStyledText((TextView) rowViews.tailLayout, DisplayFormats.formatDateField(FormatType.InputTime, order.lastInstrTime), style);
                break;
            // Refreshes the amend button and the price, both of which read orderType. The type
            // abbreviation and the exchange name need the quote and are skipped when none is
            // bound.
            case 527:
                this.updateOrderField(QuoteField.BtnAmend, order);
                this.updateOrderField(QuoteField.Price, order);

                if (indexModel != null) {
                    setStyledText((TextView) rowViews.actionView, DisplayFormats.orderTypeAbbreviation(order.orderType, (short) indexModel.marketRule), style);
                    setStyledText((TextView) rowViews.hintText, DisplayFormats.exchangeName(this.indexModel.exchange), style);
                }
                break;
            case 529:
                setStyledText((TextView) rowViews.bannerLayout, DisplayFormats.formatFieldValue(FormatType.Origin, order.origin), style);
                break;
            // Both status ordinals share one cell. The field itself picks statusDetail or status,
            // so the message and the ColorBarTask posted with it follow the region choice made in
            // the constructor.
            case 495:
            case 496:
                OrderStatus status = field == QuoteField.StatusDetail ? order.statusDetail : order.status;
                setStatusText((TextView) rowViews.bannerView, DisplayFormats.orderStatusMessage(status));
                MarketHelper.runOnUi(new ColorBarTask(this, status, order, 23), activity);
                break;
        }
    }

    /**
     * Writes one instrument field. The text style follows the bound order's allowAmendOrCancel, so
     * with no order bound the style is StyleDefCap.
     */
    public final void updateIndexField(QuoteField field, Quote index) {
        if (index == null || field == QuoteField.None)
            return;

        String code = index.code;
        MarketHelper.isPathLike(code);
        Market market = MarketHelper.getExchange(code);
        boolean enable = orderModel != null && orderModel.allowAmendOrCancel;

        StyleType style = enable ? StyleType.StyleVal : StyleType.StyleDefCap;
        switch (field.ordinal()) {
            // The long name in the current language and the market label go to the StockNameView
            // labels when present, otherwise to the plain cells. The visibility is set on the UI
            // thread and is INVISIBLE when the market label text is empty.
            case 193:
                String text = DisplayFormats.marketButtonLabel(market, false);
                int visibility = TextHelper.isEmpty(text) ? View.INVISIBLE : View.VISIBLE;
                setStyledText(rowViews.boxView != null ? ((StockNameView) rowViews.boxView).labels.statusView : (TextView) rowViews.labelText, index.longName.get(settings.language, Language.English), style);
                setStyledText(rowViews.boxView != null ? ((StockNameView) rowViews.boxView).labels.catView : (TextView) rowViews.hintText, DisplayFormats.marketButtonLabel(market, false), style);
                MarketHelper.runOnUi(new UiUpdateTask(visibility, 16, this), activity);
                break;
            case 375:
                // The index type is shown as an image rather than as text.
                setCellImage((ImageView)rowViews.closeView, StyleType.IndexType, index.indexType);
                break;
            case 210:
                // Reruns the order-type update for the bound order; with no order bound,
                // updateOrderField returns at once.
                updateOrderField(QuoteField.OrderType, orderModel);
                break;
        }
    }
}
