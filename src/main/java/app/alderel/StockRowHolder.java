/*
 * Binds one Quote and one StockHolding to a table row and keeps the row's TextViews in step with
 * them. setQuote and setPosition swap the listener registration from the old source to the new
 * one. They rebuild the list of fields to watch from isDerivative and isOption, then call
 * refreshQuote or refreshPosition. Each refresh clears layoutReady, writes every listed field
 * through updateQuoteField or updatePositionField, and posts a FlagResetTask that sets the flag
 * back on the UI thread. Later changes arrive through onEvent, which writes only the one field
 * that changed. The two column lists are shared between registration and refresh, and each is
 * guarded by synchronizing on the list itself.
 */
package app.alderel;

import android.view.View;
import android.widget.TextView;

import app.base.DataSource;
import app.base.UiUpdateRunnable;

import java.util.ArrayList;

import app.model2.StockHolding;

import app.equity.hk.DetailViews;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.ViewIds;

import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;

import app.model2.Quote;

import app.text.LocalizedText;

import app.lang.Language;

import app.text.StringUtils;

import app.table.BaseViewHolder;

public final class StockRowHolder extends BaseViewHolder {

    /**
     * Cells are looked up in the constructor and are null when the layout lacks the id; applyTheme
     * and applyFontSize check each one before use.
     */
    public final DetailViews cells = new DetailViews();
    /**
     * Raw list of QuoteField values. It is handed to quote.addListener and walked by refreshQuote,
     * and it is only touched while holding its own lock.
     */
    public final ArrayList quoteColumns = new ArrayList();
    /**
     * Same rule as quoteColumns, for the bound position.
     */
    public final ArrayList positionColumns = new ArrayList();

    public Quote quote = null;
    public StockHolding position = null;

    /**
     * Both flags are read when setQuote and setPosition build the column lists. Set them before
     * binding, because passing the same source again does not rebuild the lists.
     */
    public boolean isDerivative = false;
    public boolean isOption = false;

    public StockRowHolder(final View view) {
        super(view);
        cells.name = view.findViewById(ViewIds.lbl_Name);
        cells.exchange = view.findViewById(ViewIds.lbl_Exchg);
        cells.symbol = view.findViewById(ViewIds.lbl_Symbol);
        cells.nominal = (TextView) view.findViewById(ViewIds.lbl_Nominal);
        cells.qty = (TextView) view.findViewById(ViewIds.lbl_Qty);
        cells.availQty = (TextView) view.findViewById(ViewIds.lbl_AvailQty);
        cells.coverQty = (TextView) view.findViewById(ViewIds.lbl_CoverQty);
        cells.price = (TextView) view.findViewById(ViewIds.lbl_Price);
        cells.marketValue = (TextView) view.findViewById(ViewIds.lbl_MktVal);
        cells.profit = (TextView) view.findViewById(ViewIds.lbl_Profit);
        cells.background = view.findViewById(ViewIds.viewBG);
        // The background setting is applied only when the layout has a viewBG view.
        if (cells.background != null) {
            StringUtils.applyBackground((View) cells.background, MarketHelper.appSettings.getBackground(15));
        }
    }

    @Override
    public final void applyTheme(final Theme theme) {
        // Name, nominal and qty use the value colour; symbol, availQty and price use the sub
        // colour.
        final int fgValColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        if (cells.name != null) {
            cells.name.setTextColor(fgValColor);
        }

        if (cells.nominal != null) {
            ((TextView) cells.nominal).setTextColor(fgValColor);
        }

        if (cells.qty != null) {
            ((TextView) cells.qty).setTextColor(fgValColor);
        }
        final int fgSubColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB);
        if (cells.symbol != null) {
            cells.symbol.setTextColor(fgSubColor);
        }

        if (cells.availQty != null) {
            ((TextView) cells.availQty).setTextColor(fgSubColor);
        }

        if (cells.price != null) {
            ((TextView) cells.price).setTextColor(fgSubColor);
        }

        if (cells.background != null) {
            StringUtils.setBackgroundColor((View) cells.background, MarketHelper.getThemeColor(ColorRes.BGCOLOR_TABLE_ROW));
        }

        // Rewrites the nominal cell, and for non-derivative rows also the exchange, symbol and
        // market value cells. Derivative and option rows take nominal from the quote, other rows
        // from the position. With nothing bound, both update methods return at once.
        if (isDerivative || isOption) {
            updateQuoteField(QuoteField.Nominal, quote);
        } else {
            updatePositionField(QuoteField.Nominal, position);
            updatePositionField(QuoteField.Market, position);
            updatePositionField(QuoteField.StockMarketValue, position);
        }
    }

    @Override
    public final void onLanguageChanged(final Language language) {
    }

    public final void setQuote(final Quote quote) {
        // Sources are compared by identity. Passing the current quote skips re-registration but
        // still refreshes, and passing null only unbinds.
        final DataSource oldquote = this.quote;
        if (oldquote != quote) {
            if (oldquote != null) {
                oldquote.removeListener(this);
                // The field is cleared before the new quote is stored, so a null argument leaves
                // the row unbound.
                this.quote = null;
            }
            if (quote != null) {
                this.quote = quote;
                // Locked because refreshQuote walks the same list, possibly on another thread.
                synchronized (quoteColumns) {
                    quoteColumns.clear();
                    quoteColumns.add(QuoteField.Symbol);
                    quoteColumns.add(QuoteField.LongName);
                    if (isDerivative || isOption) {
                        quoteColumns.add(QuoteField.Nominal);
                    }
                }
                // Registers only after the list is complete, so the listener starts with the final
                // field set.
                this.quote.addListener(this, quoteColumns);
            }
        }
        // Runs even when the quote did not change, so every call rewrites the cells.
        refreshQuote();
    }

    public final void setPosition(final StockHolding position) {
        final DataSource oldposition = this.position;
        if (oldposition != position) {
            if (oldposition != null) {
                oldposition.removeListener(this);
                this.position = null;
            }
            if (position != null) {
                this.position = position;
                synchronized (positionColumns) {
                    positionColumns.clear();
                    positionColumns.add(QuoteField.StockCode);
                    positionColumns.add(QuoteField.StockName);
                    positionColumns.add(QuoteField.AvgPrice);
                    positionColumns.add(QuoteField.Market);
                    // The field set depends on the row type. An option watches 7 fields: the four
                    // common ones plus NetQty, UnrealizedPL and CoverQty. A plain derivative
                    // watches 6. A stock watches 9: the four common ones plus Nominal,
                    // StockMarketValue, AvailQty, SettledQty and RealizedPL.
                    if (isDerivative || isOption) {
                        positionColumns.add(QuoteField.NetQty);
                        positionColumns.add(QuoteField.UnrealizedPL);
                        if (isOption) {
                            positionColumns.add(QuoteField.CoverQty);
                        }
                    } else {
                        positionColumns.add(QuoteField.Nominal);
                        positionColumns.add(QuoteField.StockMarketValue);
                        positionColumns.add(QuoteField.AvailQty);
                        positionColumns.add(QuoteField.SettledQty);
                        positionColumns.add(QuoteField.RealizedPL);
                    }
                }
                // Registers only after the list is complete.
                this.position.addListener(this, positionColumns);
            }
        }
        refreshPosition();
    }

    /**
     * Handles only LongName and Nominal; other listed fields, such as Symbol, match no case and
     * change nothing. A null quote or QuoteField.None is ignored.
     */
    public final void updateQuoteField(final QuoteField columnID, final Quote q) {
        if (q != null && columnID != QuoteField.None) {
            switch (columnID) {
                case LongName:
                    LocalizedText text = q.longName;
                    // Asks for the name in the configured language, with English passed as the
                    // second choice. When that is empty it falls back to the trade state's
                    // derivative or stock name, and finally to the raw symbol.
                    String name = text.getText(settings.language, Language.English);
                    if (StringUtils.isNullOrEmpty(name)) {
                        if (isDerivative) {
                            name = tradeState.getDerivativeName(settings.language, q.symbol);
                        } else if (isOption) {
                            name = tradeState.getDerivativeName(settings.language, q.symbol);
                        } else {
                            name = tradeState.getStockName(q.symbol, settings.language, false);
                        }
                    }

                    setText(cells.name, StringUtils.isNullOrEmpty(name) ? q.symbol : name);
                    break;
                case Nominal:
                    // Derivative and option rows format with FuturesNominal, other rows with
                    // Nominal.
                    final FormatType nominalFormat = isDerivative || isOption ? FormatType.FuturesNominal : FormatType.Nominal;
                    setText((TextView) cells.nominal, DisplayFormats.formatQuoteField(nominalFormat, q.nominal, Integer.MIN_VALUE));
                    break;
            }
        }
    }

    /**
     * Each field writes to one cell, and some cells are shared by field type. NetQty and AvailQty
     * both fill availQty, and RealizedPL and UnrealizedPL both fill profit, with different styles.
     */
    public final void updatePositionField(final QuoteField columnID, final StockHolding position) {
        if (position != null && columnID != QuoteField.None) {
            String s;
            Market m;
            boolean invalid;
            switch (columnID) {
                case AvgPrice:
                    setText((TextView) cells.price, DisplayFormats.formatQuoteField(FormatType.FormatAvgPrice, position.avgPrice, Integer.MIN_VALUE));
                    // A price counts as invalid when it is NaN or at most zero, for example 0.0 or
                    // -1.5; 12.3 is valid. The flag is posted with the holder to the UI thread
                    // rather than applied here.
                    invalid = Double.isNaN(position.avgPrice.doubleValue()) || position.avgPrice.doubleValue() <= 0.0;
                    MarketHelper.runOnUi(new UiUpdateRunnable(this, invalid, 28));
                    break;
                case Market:
                    // Example: with isMobileX true on a derivative row, the exchange label shows
                    // Market.Local. In every other case it shows position.market.
                    m = !BaseViewHolder.isMobileX || !isDerivative ? position.market : Market.Local;
                    String marketName = DisplayFormats.marketButtonLabel(m, true);
                    setStyledText(cells.exchange, marketName, StyleType.Exchange, m, false);
                    // The symbol is formatted together with the market, so it is rewritten
                    // whenever the market field changes.
                    updatePositionField(QuoteField.StockCode, position);
                    break;
                case StockCode:
                    m = position.market;
                    s = DisplayFormats.formatStockCode(position.marketCode, m);
                    setText(cells.symbol, s);
                    break;
                case StockName:
                    // The quote's long name takes precedence when a quote is bound.
                    if (isDerivative || isOption || quote != null) {
                        // Returns without writing, so updateQuoteField's LongName keeps ownership
                        // of the name cell.
                        return;
                    }
                    s = position.stockName.getText(settings.language, Language.English);
                    setText(cells.name, s);
                    break;
                case StockMarketValue:
                    s = DisplayFormats.formatQuoteField(FormatType.FormatCashAmtKMBT, position.stockMarketValue, Integer.MIN_VALUE);
                    setStyledText((TextView) cells.marketValue, s, StyleType.StyleDownOnly, position.stockMarketValue, false);
                    break;
                case AvailQty:
                    setText((TextView) cells.availQty, DisplayFormats.formatQuoteField(FormatType.FormatQty, position.availQty, Integer.MIN_VALUE));
                    break;
                case CoverQty:
                    setText((TextView) cells.coverQty, DisplayFormats.formatQuoteField(FormatType.FormatQty, position.coverQty, Integer.MIN_VALUE));
                    break;
                case Nominal:
                    FormatType nominalFormat = isDerivative || isOption ? FormatType.FuturesNominal : FormatType.Nominal;
                    // The nominal comes from the position's marketPrice, not from a quote.
                    setText((TextView) cells.nominal, DisplayFormats.formatQuoteField(nominalFormat, position.marketPrice, Integer.MIN_VALUE));
                    break;
                case NetQty:
                    // Derivative rows reuse the availQty cell to show net quantity.
                    setText((TextView) cells.availQty, DisplayFormats.formatQuoteField(FormatType.FormatQty, position.netQty, Integer.MIN_VALUE));
                    break;
                case RealizedPL:
                    s = DisplayFormats.formatQuoteField(FormatType.FormatProfitKMBT, position.realizedPL, Integer.MIN_VALUE);
                    // Stock rows show realized P/L with the UpDownValSub style. Derivative rows
                    // show unrealized P/L in the same cell with UpDownVal.
                    setStyledText((TextView) cells.profit, s, StyleType.UpDownValSub, position.realizedPL, false);
                    break;
                case SettledQty:
                    setText((TextView) cells.qty, DisplayFormats.formatQuoteField(FormatType.FormatQty, position.settledQty, Integer.MIN_VALUE));
                    break;
                case UnrealizedPL:
                    s = DisplayFormats.formatQuoteField(FormatType.FormatProfitKMBT, position.unrealizedPL, Integer.MIN_VALUE);
                    setStyledText((TextView) cells.profit, s, StyleType.UpDownVal, position.unrealizedPL, false);
            }
        }
    }

    /**
     * layoutReady stays false while the cells are rewritten. It comes back only when the posted
     * FlagResetTask runs.
     */
    public final void refreshQuote() {
        // Cleared before any cell is written, so readers of layoutReady see false for the whole
        // rewrite.
        layoutReady = false;
        Quote quote2 = quote;
        if (quote2 == null) {
            // updateQuoteField does nothing for a null quote, so a new Quote is built to keep the
            // loop writing every listed column.
            quote2 = new Quote("");
        }
        synchronized (quoteColumns) {
            for (Object o : quoteColumns) {
                QuoteField columnID = (QuoteField) o;
                updateQuoteField(columnID, quote2);
            }
        }
        // FlagResetTask sets layoutReady to true for any mode, so the mode only tells apart which
        // refresh posted it.
        MarketHelper.runOnUi(new FlagResetTask(this, 1));
    }

    public final void refreshPosition() {
        layoutReady = false;
        StockHolding position2 = position;
        if (position2 == null) {
            // Same reason as in refreshQuote: updatePositionField skips a null position.
            position2 = new StockHolding(null, null);
        }
        synchronized (positionColumns) {
            for (Object o : positionColumns) {
                QuoteField columnID = (QuoteField) o;
                updatePositionField(columnID, position2);
            }
        }
        MarketHelper.runOnUi(new FlagResetTask(this, 0));
    }

    @Override
    public final void onEvent(final DataSource ds, final QuoteField columnID) {
        if (ds instanceof Quote) {
            updateQuoteField(columnID, (Quote) ds);
        } else if (ds instanceof StockHolding) {
            updatePositionField(columnID, (StockHolding) ds);
        }
    }

    @Override
    public final void applyFontSize(final float scale) {
        // Market value, profit and qty always use medium. Nominal, price, name, availQty and
        // symbol use small when isMobileX is set and medium otherwise. Exchange always uses
        // xx-small. Sizes come from dimen resources, not from the scale argument.
        final float smallFontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_small);
        final float mediumFontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        if (cells.marketValue != null) {
            ViewUtil.setFontSize((TextView) cells.marketValue, mediumFontSize, true);
        }

        if (cells.profit != null) {
            ViewUtil.setFontSize((TextView) cells.profit, mediumFontSize, true);
        }

        if (cells.qty != null) {
            ViewUtil.setFontSize((TextView) cells.qty, mediumFontSize, true);
        }

        if (cells.availQty != null) {
            ViewUtil.setFontSize((TextView) cells.availQty, isMobileX ? smallFontSize : mediumFontSize, true);
        }

        if (cells.nominal != null) {
            ViewUtil.setFontSize((TextView) cells.nominal, isMobileX ? smallFontSize : mediumFontSize, true);
        }

        if (cells.price != null) {
            ViewUtil.setFontSize((TextView) cells.price, isMobileX ? smallFontSize : mediumFontSize, true);
        }

        if (cells.name != null) {
            ViewUtil.setFontSize(cells.name, isMobileX ? smallFontSize : mediumFontSize, true);
        }

        if (cells.exchange != null) {
            ViewUtil.setFontSize(cells.exchange, MarketHelper.getScaledFontSize(DimenIds.fontsize_xx_small), true);
        }

        if (cells.symbol != null) {
            ViewUtil.setFontSize(cells.symbol, !isMobileX ? mediumFontSize : smallFontSize, true);
        }
    }
}
