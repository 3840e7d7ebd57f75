/*
 * Drives one holding row in a detail table. It keeps references to the cells the base panel
 * creates, subscribes to a CaldaLio holding and an index Quote, and rewrites single cells as those
 * sources report field changes. setData swaps the subscriptions, onEvent routes each change by
 * source type to updateStockField or updateIndexField, and refresh redraws every subscribed column
 * at once. createView wires the buy, sell and detail buttons to RowButtonListener, which hands
 * clicks to the holder's adapter along with its group and row position. Theme and language changes
 * re-apply the button colours and labels that createView set by hand.
 */
package app.caldalio;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.DataListener;
import app.base.DataSource;
import app.banner.QuoteViews;
import app.model2.CaldaLio;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.detail.BaseDetailPanel;
import app.table.CellSpec;
import app.exchange.ExchangeInfo;
import app.model2.Quote;
import app.types.QuoteField;
import app.types.Theme;
import app.lang.Language;

import app.index.UiUpdateRunnable;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Row holder that shows one CaldaLio and one index Quote. It listens to both for changes to
 * the columns listed below.
 */
public final class StockRowHolder extends BaseDetailPanel implements DataListener
{
    /**
     * Cell references filled in by createView; a slot stays null when no cell of its field was
     * created.
     */
    public final QuoteViews views;
    /**
     * Columns passed to the CaldaLio subscription and walked by refresh.
     */
    public final ArrayList<QuoteField> stockColumns;
    public final ArrayList<QuoteField> indexColumns;
    /**
     * The currently subscribed holding; RowButtonListener ignores clicks while it is null.
     */
    public CaldaLio stockData;
    /**
     * The currently subscribed index quote; onEvent compares its auctionCode with incoming
     * ExchangeInfo events.
     */
    public Quote indexData;

    public StockRowHolder(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        this.views = new QuoteViews();
        this.stockColumns = new ArrayList();
        this.indexColumns = new ArrayList();
        this.stockData = (null);
        this.indexData = (null);
        // Layout mode 3 sets the inherited rowHeight to 40 and columnCount to 1.
        if (this.settings.layoutMode == 3) {
            this.rowHeight = 40;
            this.columnCount = 1;
        }
        // Both column lists are cleared and then filled in a fixed order, and refresh updates
        // fields in that same order.
        this.stockColumns.clear();
        this.stockColumns.add(QuoteField.StockCode);
        this.stockColumns.add(QuoteField.AvailQty);
        this.stockColumns.add(QuoteField.ReceivingQty);
        this.stockColumns.add(QuoteField.OnHoldQty);
        this.stockColumns.add(QuoteField.MarketPrice);
        this.stockColumns.add(QuoteField.MarketValue);
        this.stockColumns.add(QuoteField.PriceChgFlag);
        this.stockColumns.add(QuoteField.UnrealizedPL);
        this.stockColumns.add(QuoteField.UnrealizedPLPct);
        this.stockColumns.add(QuoteField.Weight);
        this.stockColumns.add(QuoteField.AvgBoughtPrice);
        this.indexColumns.clear();
        this.indexColumns.add(QuoteField.IndexType);
    }

    /**
     * Drops both subscriptions, because setData with null arguments only unsubscribes; passing
     * false avoids a change notification.
     */
    @Override
    public final void finalize() throws Throwable {
        setData((CaldaLio)null, (Quote)null, false);
        super.finalize();
    }

    /**
     * Falls back to a blank CaldaLio and Quote when nothing is bound, so every listed column still
     * goes through the update methods instead of being skipped by their null checks.
     */
    @Override
    public final void refresh() {
        CaldaLio caldaLio = this.stockData != null ? this.stockData : new CaldaLio("", "");
        Iterator<QuoteField> it = this.stockColumns.iterator();
        while (it.hasNext()) {
            updateStockField(it.next(), caldaLio);
        }
        Quote quote = this.indexData != null ? this.indexData : new Quote("");
        Iterator<QuoteField> it2 = this.indexColumns.iterator();
        while (it2.hasNext()) {
            updateIndexField(it2.next(), quote);
        }
    }

    /**
     * Lets the base panel build the cell, then stores it in views according to the ordinal of its
     * field, so later updates can write to it directly. Button cells also get their label, text
     * colour, background and a RowButtonListener: kind 1 for buy, 2 for sell and 0 for the detail
     * image button. Cells whose ordinal has no case are returned untouched.
     */
    @Override
    public final View createView(int i, CellSpec cellSpec) {
        View view = super.createView(i, cellSpec);
        switch (cellSpec.field.ordinal()) {
            case 259:
                this.views.bidPrice = (TextView) view;
                break;
            case 260:
                this.views.askPrice = (TextView) view;
                break;
            case 375:
                this.views.icon = (ImageView) view;
                break;
            case 526:
                this.views.typeLabel = (TextView) view;
                break;
            case 536:
                this.views.marketValue = (TextView) view;
                break;
            case 538:
                this.views.holdQty = (TextView) view;
                break;
            case 539:
                this.views.availQty = (TextView) view;
                break;
            case 540:
                this.views.marketPrice = (TextView) view;
                break;
            case 542:
                this.views.unrealizedPL = (TextView) view;
                break;
            case 543:
                this.views.unrealizedPLPct = (TextView) view;
                break;
            case 544:
                this.views.weight = (TextView) view;
                break;
            case 547:
                this.views.avgCost = (TextView) view;
                break;
            case 570: {
                Button button = (Button) view;
                button.setText(StringIds.BTN_BUY);
                button.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_BUY));
                button.setBackgroundResource(DrawableIds.btn_table_buy);
                button.setOnClickListener(new RowButtonListener(this, 1));
                this.views.buyButton = button;
                break;
            }
            case 571: {
                Button button = (Button) view;
                button.setText(StringIds.BTN_SELL);
                button.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_SELL));
                button.setBackgroundResource(DrawableIds.btn_table_sell);
                button.setOnClickListener(new RowButtonListener(this, 2));
                this.views.sellButton = button;
                break;
            }
            case 572: {
                ImageView detailButton = (ImageButton) view;
                this.views.detailButton = detailButton;
                // A null cell leaves the detail slot null and gets no listener.
                if (detailButton != null) {
                    detailButton.setImageResource(DrawableIds.btn_ob_detail);
                    detailButton.setContentDescription("Detail");
                    ((ImageButton) this.views.detailButton).setOnClickListener(new RowButtonListener(this, 0));
                }
                break;
            }
            case 871:
                this.views.turnover = (TextView) view;
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * The base theme pass runs first. The button text colours that createView set by hand are then
     * set again from the new theme, and the PriceChgFlag and UnrealizedPL cells are redrawn so
     * their styling is recomputed. With no holding bound, those two updates do nothing.
     */
    @Override
    public final void applyTheme(Theme theme) {
        super.applyTheme(theme);
        if ((Button) this.views.buyButton != null) {
            ((Button) this.views.buyButton).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_BUY));
        }
        if ((Button) this.views.sellButton != null) {
            ((Button) this.views.sellButton).setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_SELL));
        }
        updateStockField(QuoteField.PriceChgFlag, this.stockData);
        updateStockField(QuoteField.UnrealizedPL, this.stockData);
    }

    /**
     * Re-sets the button labels from their string ids so they follow the new language; no other
     * cell is touched here.
     */
    @Override
    public final void onLanguageChanged(Language language) {
        if ((Button) this.views.buyButton != null) {
            ((Button) this.views.buyButton).setText(StringIds.BTN_BUY);
        }
        if ((Button) this.views.sellButton != null) {
            ((Button) this.views.sellButton).setText(StringIds.BTN_SELL);
        }
    }

    /**
     * Dispatches each change by source type. An ExchangeInfo event counts only when its
     * exchangeCode equals the bound quote's auctionCode, and then ATFlagBid and ATFlagAsk of that
     * quote are redrawn. Other sources and unrelated exchanges are ignored.
     */
    @Override
    public final void onEvent(DataSource dataSource, QuoteField quoteField) {
        if (dataSource instanceof CaldaLio) {
            updateStockField(quoteField, (CaldaLio) dataSource);
        } else if (dataSource instanceof Quote) {
            updateIndexField(quoteField, (Quote) dataSource);
        } else if (dataSource instanceof ExchangeInfo) {
            ExchangeInfo exchangeInfo = (ExchangeInfo) dataSource;
            if (this.indexData != null && this.indexData.auctionCode == exchangeInfo.exchangeCode) {
                updateIndexField(QuoteField.ATFlagBid, this.indexData);
                updateIndexField(QuoteField.ATFlagAsk, this.indexData);
            }
        }
    }

    /**
     * Releases the old holding and quote before taking the new ones, so the holder is subscribed
     * to at most one of each. Passing the object that is already bound unsubscribes it and then
     * subscribes it again, and a null argument leaves that side empty. The flag asks for
     * notifyChanged after both swaps.
     */
    public final void setData(CaldaLio caldaLio, Quote quote, boolean z) {
        if (this.stockData != null) {
            this.stockData.unsubscribe(this);
            this.stockData = (null);
        }
        if (caldaLio != null) {
            this.stockData = caldaLio;
            this.stockData.subscribe(this, this.stockColumns);
        }
        if (this.indexData != null) {
            this.indexData.unsubscribe(this);
            this.indexData = (null);
        }
        if (quote != null) {
            this.indexData = quote;
            this.indexData.subscribe(this, this.indexColumns);
        }
        if (z) {
            notifyChanged();
        }
    }

    /**
     * Does nothing for a null quote or QuoteField.None. One case writes the quote's status text
     * and one posts a UiUpdateRunnable to the UI thread. Four cases write a bid or ask cell: the
     * auction tag for auctionCode when that side is in auction, otherwise the price formatted as a
     * table price. Those four share the styled write at the end, which passes highlightChanges;
     * other fields are ignored.
     */
    public final void updateIndexField(QuoteField quoteField, Quote quote) {
        TextView textView;
        String format;
        if (quote != null && quoteField != QuoteField.None) {
            switch (quoteField.ordinal()) {
                case 193:
                    setCellText((TextView) this.views.lastPrice, quote.statusText.toString());
                    return;
                case 259:
                    if (quote.bidAuction) {
                        format = DisplayFormats.auctionTag(quote.auctionCode);
                    } else {
                        format = DisplayFormats.formatQuoteField(FormatType.TablePrice, Double.valueOf(quote.bidPrice), Integer.MIN_VALUE);
                    }
                    textView = (TextView) this.views.bidPrice;
                    break;
                case 260:
                    if (quote.askAuction) {
                        format = DisplayFormats.auctionTag(quote.auctionCode);
                    } else {
                        format = DisplayFormats.formatQuoteField(FormatType.TablePrice, Double.valueOf(quote.askPrice), Integer.MIN_VALUE);
                    }
                    textView = (TextView) this.views.askPrice;
                    break;
                case 375:
                    MarketHelper.runOnUi(new UiUpdateRunnable(this, 12, quote), this.activity);
                    return;
                case 400:
                    if (quote.bidAuction) {
                        format = DisplayFormats.auctionTag(quote.auctionCode);
                    } else {
                        format = DisplayFormats.formatQuoteField(FormatType.TablePrice, Double.valueOf(quote.bidPrice), Integer.MIN_VALUE);
                    }
                    textView = (TextView) this.views.bidPrice;
                    break;
                case 401:
                    if (quote.askAuction) {
                        format = DisplayFormats.auctionTag(quote.auctionCode);
                    } else {
                        format = DisplayFormats.formatQuoteField(FormatType.TablePrice, Double.valueOf(quote.askPrice), Integer.MIN_VALUE);
                    }
                    textView = (TextView) this.views.askPrice;
                    break;
                default:
                    return;
            }
            setStyledCellText(textView, format, StyleType.StyleVal, null, this.highlightChanges);
        }
    }

    /**
     * Does nothing for a null holding or QuoteField.None. The label case and three styled cases
     * write their own cell and return. The market price is styled by priceChange with StyleUpDown,
     * while unrealized P/L and turnover are styled by their own value with StyleDownOnly. The
     * remaining cases only pick a cell, a FormatType and a number, then share the plain formatted
     * write at the end; unmatched fields are ignored.
     */
    public final void updateStockField(QuoteField quoteField, CaldaLio caldaLio) {
        FormatType formatType;
        Number number;
        TextView textView;
        String format;
        if (caldaLio != null && quoteField != QuoteField.None) {
            switch (quoteField.ordinal()) {
                case 526:
                    setCellText((TextView) this.views.typeLabel, caldaLio.label);
                    return;
                case 536:
                    textView = (TextView) this.views.marketValue;
                    formatType = FormatType.FormatQty;
                    number = caldaLio.availQty;
                    break;
                case 538:
                    textView = this.views.holdQty;
                    formatType = FormatType.FormatQty;
                    number = caldaLio.receivingQty;
                    break;
                case 539:
                    textView = (TextView) this.views.availQty;
                    formatType = FormatType.FormatQty;
                    number = caldaLio.onHoldQty;
                    break;
                case 540:
                // Both ordinals lead to the same market-price write.
                case 541:
                    format = DisplayFormats.formatQuoteField(FormatType.MarketPrice, caldaLio.marketPrice, Integer.MIN_VALUE);
                    setStyledCellText((TextView) this.views.marketPrice, format, StyleType.StyleUpDown, caldaLio.priceChange, false);
                    return;
                case 542:
                    format = DisplayFormats.formatQuoteField(FormatType.UnrealizedPL, caldaLio.unrealizedPL, Integer.MIN_VALUE);
                    setStyledCellText((TextView) this.views.unrealizedPL, format, StyleType.StyleDownOnly, caldaLio.unrealizedPL, false);
                    return;
                case 543:
                    textView = (TextView) this.views.unrealizedPLPct;
                    formatType = FormatType.UnrealizedPLPct;
                    number = caldaLio.unrealizedPLPct;
                    break;
                case 544:
                    textView = (TextView) this.views.weight;
                    formatType = FormatType.Weight;
                    number = caldaLio.weight;
                    break;
                case 547:
                    textView = (TextView) this.views.avgCost;
                    formatType = FormatType.AvgBoughtPrice;
                    number = caldaLio.avgCost;
                    break;
                case 871:
                    setStyledCellText((TextView) this.views.turnover, DisplayFormats.formatQuoteField(FormatType.Turnover, caldaLio.turnover, Integer.MIN_VALUE), StyleType.StyleDownOnly, caldaLio.turnover, false);
                    return;
                default:
                    return;
            }
            // Shared tail for the quantity, UnrealizedPLPct, weight and average-cost cases,
            // formatted from formatType and the number with no styling.
            format = DisplayFormats.formatQuoteField(formatType, number, Integer.MIN_VALUE);
            setCellText(textView, format);
        }
    }
}
