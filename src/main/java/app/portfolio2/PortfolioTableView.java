/*
 * Shows one stock holding and one index quote as a detail panel of cells, and keeps those cells
 * current. The constructor fills two column lists. The base panel calls createView for each cell;
 * it stores the cell's widget in views, keyed by the column's QuoteField ordinal, and wires the
 * action buttons to ButtonClickListener. setData swaps the StockHolding and Quote being watched
 * and registers this panel as their listener for the listed columns. Single-column updates arrive
 * through onEvent, while refresh and language and theme changes rewrite every listed column. Both
 * paths end in updateStockCell or updateIndexCell, which find the target widget in views.
 */
package app.portfolio2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.tasks.ColorRunnable;

import app.detail.BaseDetailPanel;
import app.table.CellSpec;

import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.StringIds;

import app.text.StringUtils;

import app.base.DataListener;
import app.base.DataSource;

import app.model2.Quote;

import app.model2.StockHolding;

import app.store.TradeState;

import app.lang.Language;

import app.types.AccountType2;
import app.types.QuoteField;
import app.types.Market;
import app.types.Theme;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

import app.quote.ui2.StockNameView;

import java.util.ArrayList;
import java.util.Iterator;

public final class PortfolioTableView extends BaseDetailPanel implements DataListener
{
    /**
     * Columns subscribed on the stock holding and walked by refresh. initStockColumns rebuilds it
     * in place on every setData that is given a non-null holding.
     */
    public final ArrayList stockColumns;
    /**
     * Columns subscribed on the index quote. initIndexColumns rebuilds it in place in the same
     * way.
     */
    public final ArrayList indexColumns;
    /**
     * Widget references filled by createView. A field stays null for any cell that was never
     * created, and the update methods write into whatever reference is held here.
     */
    public final PortfolioViews views;
    /**
     * The holding this panel listens to. ButtonClickListener also reads it and ignores clicks
     * while it is null.
     */
    public StockHolding stockData;
    public Quote indexData;
    
    public PortfolioTableView(final Activity activity, final ViewGroup viewGroup) {
        super(activity, viewGroup);
        this.stockColumns = new ArrayList();
        this.indexColumns = new ArrayList();
        this.views = new PortfolioViews();
        this.stockData = null;
        this.indexData = null;
        // Layout mode 3 replaces the row height and column count that the base panel set in its
        // constructor.
        if (this.settings.layoutMode == 3) {
            this.rowHeight = 40;
            this.columnCount = 1;
        }
        // Both lists are filled here, so refresh has columns to walk even before any setData call.
        this.initIndexColumns();
        this.initStockColumns();
    }
    
    // Cases are ordinals of the cell's column.
    @Override
    public final View createView(final int n, final CellSpec cellSpec) {
        // The ordinals here must match those in updateStockCell and updateIndexCell. Reordering
        // QuoteField silently breaks both the view capture and the cell updates.
        View view = super.createView(n, cellSpec);
        // The base view is kept unless a case replaces it. The casts assume the base panel built
        // the matching widget type and throw ClassCastException otherwise.
        switch (cellSpec.field.ordinal()) {
            case 193: {
                // Cell type 8 replaces the base view with a StockNameView. Its labels then receive
                // the name, market and code text in place of the plain name and code views.
                if (cellSpec.type == 8) {
                    final StockNameView stockName = new StockNameView(this.activity);
                    view = stockName;
                    this.views.stockName = stockName;
                    break;
                }
                this.views.nameView = (TextView)view;
                break;
            }
            case 209: {
                this.views.nameSubView = (TextView)view;
                break;
            }
            case 210: {
                this.views.exchangeView = (TextView)view;
                break;
            }
            case 238: {
                this.views.avgPriceView = (TextView)view;
                break;
            }
            case 259: {
                this.views.bidView = (TextView)view;
                break;
            }
            case 260: {
                this.views.askView = (TextView)view;
                break;
            }
            case 375: {
                this.views.indexIconView = (ImageView)view;
                break;
            }
            case 526: {
                this.views.codeView = (TextView)view;
                break;
            }
            case 536: {
                this.views.availQtyView = (TextView)view;
                break;
            }
            case 537: {
                this.views.adjustQtyView = (TextView)view;
                break;
            }
            case 538: {
                this.views.receivingQtyView = (TextView)view;
                break;
            }
            case 539: {
                this.views.onHoldQtyView = (TextView)view;
                break;
            }
            case 542: {
                this.views.unrealizedPLView = (TextView)view;
                break;
            }
            case 554: {
                this.views.realizedPLView = (TextView)view;
                break;
            }
            case 570: {
                // Index 0 makes ButtonClickListener report BtnBuy for the current row.
                final Button buyButton = (Button)view;
                buyButton.setText(StringIds.BTN_BUY);
                buyButton.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_BUY));
                buyButton.setBackgroundResource(DrawableIds.btn_table_buy);
                buyButton.setOnClickListener(new ButtonClickListener(this, 0));
                this.views.buyButton = buyButton;
                break;
            }
            case 571: {
                final Button sellButton = (Button)view;
                sellButton.setText(StringIds.BTN_SELL);
                sellButton.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_SELL));
                sellButton.setBackgroundResource(DrawableIds.btn_table_sell);
                // Index 1 makes ButtonClickListener report BtnSell.
                sellButton.setOnClickListener(new ButtonClickListener(this, 1));
                this.views.sellButton = sellButton;
                break;
            }
            case 576: {
                this.views.transferButton = (ImageButton)view;
                // A null base view casts to null, so in that case the transfer button is left
                // unconfigured and stays null in views.
                if (this.views.transferButton != null) {
                    this.views.transferButton.setImageResource(DrawableIds.ic_stocktrans);
                    this.views.transferButton.setContentDescription(MarketHelper.getString2(StringIds.BTN_TRANSFER));
                    this.views.transferButton.setOnClickListener(new ButtonClickListener(this, 2));
                }
                break;
            }
            case 617: {
                this.views.sellQtyView = (TextView)view;
                break;
            }
            case 619: {
                this.views.sellingQtyView = (TextView)view;
                break;
            }
            case 626: {
                this.views.unsettledT1View = (TextView)view;
                break;
            }
            case 627: {
                this.views.unsettledT2View = (TextView)view;
                break;
            }
            case 628: {
                this.views.unsettledT3View = (TextView)view;
                break;
            }
            case 629: {
                this.views.netQtyView = (TextView)view;
                break;
            }
            case 676: {
                this.views.availMarginView = (TextView)view;
                break;
            }
            case 854: {
                this.views.bfQtyView = (TextView)view;
                break;
            }
            case 855: {
                this.views.longQtyView = (TextView)view;
                break;
            }
            case 856: {
                this.views.shortQtyView = (TextView)view;
                break;
            }
            case 860: {
                // Index 3 falls to ButtonClickListener's default branch, which reports BtnSell.
                // This button is not stored in views, so onLanguageChanged and applyTheme leave
                // its text and color as set here.
                final Button buySellButton = (Button)view;
                buySellButton.setText(StringIds.LBL_BUY_SELL);
                buySellButton.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_SELL));
                buySellButton.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_BS));
                buySellButton.setOnClickListener(new ButtonClickListener(this, 3));
                break;
            }
            default: {
                break;
            }
        }
        return view;
    }
    
    @Override
    public final void finalize() throws Throwable {
        // Passing nulls through setData detaches this panel from both data sources and clears the
        // fields. false skips the redraw.
        this.setData(null, null, false);
        super.finalize();
    }
    
    @Override
    public final void refresh() {
        StockHolding stockHolding;
        // A missing holding or quote is replaced by a freshly built instance, so each listed
        // column's updater still runs with a non-null source.
        if ((stockHolding = this.stockData) == null) {
            stockHolding = new StockHolding("", "");
        }
        // The lists are walked in the order the init methods added the columns.
        final Iterator iterator = this.stockColumns.iterator();
        while (iterator.hasNext()) {
            this.updateStockCell((QuoteField)iterator.next(), stockHolding);
        }
        Quote indexData;
        if ((indexData = this.indexData) == null) {
            indexData = new Quote("");
        }
        final Iterator iterator2 = this.indexColumns.iterator();
        while (iterator2.hasNext()) {
            this.updateIndexCell((QuoteField)iterator2.next(), indexData);
        }
    }
    
    @Override
    public final void onLanguageChanged(final Language language) {
        // Button labels are set only in createView and here. refresh then rewrites every listed
        // data cell, so text that depends on language is rebuilt as well.
        if (views.buyButton != null) {
            views.buyButton.setText(StringIds.BTN_BUY);
        }
        if (views.sellButton != null) {
            views.sellButton.setText(StringIds.BTN_SELL);
        }
        this.refresh();
    }
    
    @Override
    public final void applyTheme(final Theme theme) {
        super.applyTheme(theme);
        // Button text colors are looked up again from the current theme. The category label's
        // border is reset only when a StockNameView exists, and refresh then restyles every listed
        // cell.
        if (views.buyButton != null) {
            views.buyButton.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_BUY));
        }
        if (views.sellButton != null) {
            views.sellButton.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_BTN_SELL));
        }
        if (views.stockName != null) {
            views.stockName.labels.catView.setBackgroundResource(MarketHelper.getThemeResourceId(ColorRes.DRAW_BORDER_VAL));
        }
        this.refresh();
    }
    
    @Override
    public final void onEvent(final DataSource dataSource, final QuoteField columnId) {
        // A source that is neither a StockHolding nor a Quote is ignored. columnId selects the
        // single cell to rewrite.
        if (dataSource instanceof StockHolding) {
            this.updateStockCell(columnId, (StockHolding)dataSource);
        }
        else if (dataSource instanceof Quote) {
            this.updateIndexCell(columnId, (Quote)dataSource);
        }
    }
    
    public final void initIndexColumns() {
        // The list is cleared and refilled in place, so the same list object handed to addListener
        // in setData keeps its identity.
        synchronized (indexColumns) {
            if (indexColumns.size() > 0) {
                indexColumns.clear();
            }
            indexColumns.add(QuoteField.IndexType);
            indexColumns.add(QuoteField.LongName);
            indexColumns.add(QuoteField.BidPrice);
            indexColumns.add(QuoteField.AskPrice);
        }
    }
    
    public final void initStockColumns() {
        synchronized (stockColumns) {
            if (stockColumns.size() > 0) {
                stockColumns.clear();
            }
            stockColumns.add(QuoteField.StockCode);
            stockColumns.add(QuoteField.AvailQty);
            stockColumns.add(QuoteField.SellQty);
            stockColumns.add(QuoteField.NetQty);
            stockColumns.add(QuoteField.UnsettledBoughtT1);
            stockColumns.add(QuoteField.UnsettledBoughtT2);
            stockColumns.add(QuoteField.UnsettledBoughtT3);
            stockColumns.add(QuoteField.OnHoldQty);
            // The shared TradeState is read on every call, so the column set follows the client
            // type current when setData runs. An ACBS client gets SellingQty and ACBSReceivingQty;
            // any other client gets ReceivingQty.
            if (TradeState.getInstance().clientType == AccountType2.ACBS) {
                stockColumns.add(QuoteField.SellingQty);
                stockColumns.add(QuoteField.ACBSReceivingQty);
            }
            else {
                stockColumns.add(QuoteField.ReceivingQty);
            }
            stockColumns.add(QuoteField.AvailStockMarginValue);
            stockColumns.add(QuoteField.BFQty);
            stockColumns.add(QuoteField.LongQty);
            stockColumns.add(QuoteField.ShortQty);
            stockColumns.add(QuoteField.RealizedPL);
            stockColumns.add(QuoteField.UnrealizedPL);
            stockColumns.add(QuoteField.AvgPrice);
            stockColumns.add(QuoteField.Exchange);
        }
    }
    
    public final void setData(final StockHolding stockData, final Quote indexData, final boolean refreshNow) {
        // The old sources are detached before the new ones are attached. Passing the object
        // already held therefore removes this listener and adds it again. A null argument leaves
        // that side cleared.
        if (this.stockData != null) {
            this.stockData.removeListener(this);
            this.stockData = null;
        }
        if (stockData != null) {
            this.stockData = stockData;
            // The column list is rebuilt before addListener, so the subscription reflects the
            // client type at this moment.
            this.initStockColumns();
            this.stockData.addListener(this, this.stockColumns);
        }
        if (this.indexData != null) {
            this.indexData.removeListener(this);
            this.indexData = null;
        }
        if (indexData != null) {
            this.indexData = indexData;
            this.initIndexColumns();
            this.indexData.addListener(this, this.indexColumns);
        }
        // When refreshNow is false, nothing is redrawn here.
        if (refreshNow) {
            this.redraw();
        }
    }
    
    public final void updateIndexCell(final QuoteField columnId, final Quote quoteSnapshot) {
        // A null source or QuoteField.None is ignored. An ordinal with no case below leaves every
        // view untouched.
        if (quoteSnapshot == null || columnId == QuoteField.None) {
            return;
        }
        // pathLike and exchange are derived from the quote's code once, before the switch, for
        // whichever case runs.
        final String code = quoteSnapshot.code;
        final boolean pathLike = MarketHelper.isPathLike(code);
        final Market exchange = MarketHelper.getExchange(code);
        switch (columnId.ordinal()) {
            case 193: {
                // width is 4 when the exchange's market label is empty and 0 otherwise. It is
                // passed, along with 20 and this panel, to a ColorRunnable that is handed to
                // MarketHelper.runOnUi with the activity.
                final int width = StringUtils.isEmpty(DisplayFormats.marketButtonLabel(exchange, false)) ? 4 : 0;
                final StockNameView stockName = views.stockName;
                // With a StockNameView present, the long name goes to its status label and the
                // market label to its category label; otherwise they go to nameView and
                // nameSubView. The name is resolved with the settings language and English.
                this.setStyledText(stockName != null ? stockName.labels.statusView : views.nameView, quoteSnapshot.longName.resolve(this.settings.language, Language.English), StyleType.StyleVal);
                final StockNameView stockName2 = views.stockName;
                this.setStyledText(stockName2 != null ? stockName2.labels.catView : views.nameSubView, DisplayFormats.marketButtonLabel(exchange, false), StyleType.StyleVal);
                MarketHelper.runOnUi(new ColorRunnable(width, 20, this), this.activity);
                break;
            }
            case 375: {
                this.applyCellStyle(views.indexIconView, StyleType.IndexType, quoteSnapshot.indexType);
                break;
            }
            case 259: {
                final String bid = DisplayFormats.formatQuoteField(FormatType.TablePrice, quoteSnapshot.bidPrice, Integer.MIN_VALUE);
                // For a path-like code, an asterisk is appended only to a non-empty price. A bid
                // formatted as 12.34 becomes 12.34*, while an empty bid stays empty, so no lone
                // asterisk is shown.
                final String mark = (pathLike && !StringUtils.isEmpty(bid)) ? "*" : "";
                this.setStyledText(views.bidView, bid.concat(mark), StyleType.StyleVal, null, true);
                break;
            }
            case 260: {
                final String ask = DisplayFormats.formatQuoteField(FormatType.TablePrice, quoteSnapshot.askPrice, Integer.MIN_VALUE);
                // The ask cell follows the same asterisk rule as the bid.
                final String mark = (pathLike && !StringUtils.isEmpty(ask)) ? "*" : "";
                this.setStyledText(views.askView, ask.concat(mark), StyleType.StyleVal, null, true);
                break;
            }
            default: {
                break;
            }
        }
    }
    
    public final void updateStockCell(final QuoteField columnId, final StockHolding stockHolding) {
        if (stockHolding == null || columnId == QuoteField.None) {
            return;
        }
        // Cases that break fall through to the single setStyledText call at the end, using this
        // style. Cases that return write their own cell instead.
        StyleType style = StyleType.StyleVal;
        final TextView view;
        final String text;
        switch (columnId.ordinal()) {
            case 210: {
                view = this.views.exchangeView;
                text = DisplayFormats.exchangeName(stockHolding.exchange);
                break;
            }
            case 238: {
                // The average price is styled and its background color set to 0, which is
                // transparent on Android. The null check skips both steps when the cell was never
                // created.
                final String formatQuoteField = DisplayFormats.formatQuoteField(FormatType.FormatAvgPrice, stockHolding.avgPrice, Integer.MIN_VALUE);
                if (this.views.avgPriceView != null) {
                    this.setStyledText(this.views.avgPriceView, formatQuoteField, StyleType.StyleVal);
                    this.views.avgPriceView.setBackgroundColor(0);
                }
                return;
            }
            case 526: {
                final StockNameView stockName = this.views.stockName;
                // The code cell uses the StockNameView's name label when one exists and switches
                // to the StyleDefCap style.
                view = stockName != null ? stockName.labels.nameView : this.views.codeView;
                style = StyleType.StyleDefCap;
                // stockCode is the holding's client; the stock's code is marketCode.
                text = stockHolding.marketCode;
                break;
            }
            case 542: {
                view = this.views.unrealizedPLView;
                text = DisplayFormats.formatQuoteField(FormatType.UnrealizedPL, stockHolding.unrealizedPL, Integer.MIN_VALUE);
                break;
            }
            case 554: {
                view = this.views.realizedPLView;
                text = DisplayFormats.formatQuoteField(FormatType.RealizedPL, stockHolding.realizedPL, Integer.MIN_VALUE);
                break;
            }
            case 854: {
                view = this.views.bfQtyView;
                text = DisplayFormats.formatQuoteField(FormatType.FormatQty, stockHolding.bfQty, Integer.MIN_VALUE);
                break;
            }
            case 855: {
                view = this.views.longQtyView;
                text = DisplayFormats.formatQuoteField(FormatType.FormatQty, stockHolding.longQty, Integer.MIN_VALUE);
                break;
            }
            case 856: {
                view = this.views.shortQtyView;
                text = DisplayFormats.formatQuoteField(FormatType.FormatQty, stockHolding.shortQty, Integer.MIN_VALUE);
                break;
            }
            // Quantity cells are written with plain setText and no style. They return before
            // reaching the shared styled write at the end.
            case 536: {
                this.setText(this.views.availQtyView, DisplayFormats.formatQuoteField(FormatType.FormatQty, stockHolding.availQty, Integer.MIN_VALUE));
                return;
            }
            case 537: {
                this.setText(this.views.adjustQtyView, DisplayFormats.formatQuoteField(FormatType.FormatQty, stockHolding.assetAdjustQty, Integer.MIN_VALUE));
                return;
            }
            case 538: {
                this.setText(this.views.receivingQtyView, DisplayFormats.formatQuoteField(FormatType.FormatQty, stockHolding.receivingQty, Integer.MIN_VALUE));
                return;
            }
            case 539: {
                this.setText(this.views.onHoldQtyView, DisplayFormats.formatQuoteField(FormatType.FormatQty, stockHolding.onHoldQty, Integer.MIN_VALUE));
                return;
            }
            case 617: {
                this.setText(this.views.sellQtyView, DisplayFormats.formatQuoteField(FormatType.FormatQty, stockHolding.sellQty, Integer.MIN_VALUE));
                return;
            }
            case 619: {
                this.setText(this.views.sellingQtyView, DisplayFormats.formatQuoteField(FormatType.FormatQty, stockHolding.sellingQty, Integer.MIN_VALUE));
                return;
            }
            case 626: {
                this.setText(this.views.unsettledT1View, DisplayFormats.formatQuoteField(FormatType.FormatQty, stockHolding.unsettledBoughtT1, Integer.MIN_VALUE));
                return;
            }
            case 627: {
                this.setText(this.views.unsettledT2View, DisplayFormats.formatQuoteField(FormatType.FormatQty, stockHolding.unsettledBoughtT2, Integer.MIN_VALUE));
                return;
            }
            case 628: {
                this.setText(this.views.unsettledT3View, DisplayFormats.formatQuoteField(FormatType.FormatQty, stockHolding.unsettledBoughtT3, Integer.MIN_VALUE));
                return;
            }
            case 629: {
                this.setText(this.views.netQtyView, DisplayFormats.formatQuoteField(FormatType.FormatQty, stockHolding.netQty, Integer.MIN_VALUE));
                return;
            }
            case 676: {
                this.setText(this.views.availMarginView, DisplayFormats.formatQuoteField(FormatType.FormatQty, stockHolding.availStockMarginValue, Integer.MIN_VALUE));
                return;
            }
            // Columns without a case return without touching any view.
            default: {
                return;
            }
        }
        this.setStyledText(view, text, style);
    }
}
