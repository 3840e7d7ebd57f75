/*
 * Binds one Quote to a table row and keeps the row's texts current. setQuote moves the listener
 * registration from the old quote to the new one, resets symbolColumns (the fields subscribed on
 * the quote) and calls refresh, which runs updateColumn for each of those fields; after that,
 * onEvent redraws only the field a quote event names. updateColumn writes fixed fields into their
 * own views and writes the field equal to currentSortKey into otherText. The price and other
 * buttons go through HeaderClickListener to selectField, and the other button first replaces
 * currentSortKey using sortColumns. Both column lists are locked on the list objects themselves.
 */
package app.equity.hk;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;

import java.util.ArrayList;

import app.banner.UiActionTask;
import app.list.ListListener;
import app.table.BaseViewHolder;
import app.base.DataSource;
import app.model2.Quote;
import app.store.AppSettings;
import app.lang.Language;
import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.ViewIds;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.text.StringUtils;
import app.util.StyleType;
import app.util.ViewUtil;

 /**
 * Quote row: symbol, exchange, name, price and one selectable change field.
 */
 public final class QuoteRowHolder extends BaseViewHolder {
    public static final int DEFAULT_ROW = 0;

    /**
     * Filled in the constructor; any view the row layout lacks stays null and every use checks for
     * that.
     */
    public final QuoteRowViews views = new QuoteRowViews();

    /**
     * Fields subscribed on the bound quote and drawn by refresh, in list order; resetColumns
     * rebuilds it to six entries.
     */
    public final ArrayList symbolColumns = new ArrayList();
    /**
     * Fields the other button steps through, set once in the constructor to PctChg, NetChg and
     * Value.
     */
    public final ArrayList sortColumns = new ArrayList();
    /**
     * Field shown in otherText. While it is None the second pass of updateColumn never runs,
     * because a None key returns early, so otherText stays as last written.
     */
    public QuoteField currentSortKey = QuoteField.None;
    /**
     * Quote currently bound, or null between binds, in which case refresh draws from a freshly
     * made Quote.
     */
    public Quote quote = null;
    /** Told which column the price and other buttons pick; set while the row is bound. */
    public ListListener listener = null;

    /** Reports the picked column, with this row's index, to the listener. */
    public void selectField(final QuoteField field) {
        // With no listener set, a click does nothing further, but a change HeaderClickListener
        // made to currentSortKey remains.
        if (this.listener != null) {
            this.listener.onSortChanged(this, this.row, field);
        }
    }

 /**
  * Rebinds only when the new quote is a different object, so passing the same quote skips the
  * listener swap.
  */
 public void setQuote(final Quote ref) {
    if (this.quote != ref) {
        // The old quote drops this row as a listener first, so a reused row stops receiving its
        // events.
        if (this.quote != null) {
            this.quote.removeListener(QuoteRowHolder.this);
            this.quote = null;
        }
        // A null argument only clears the binding; refresh below then redraws from a new Quote.
        if (ref != null) {
            this.quote = ref;
            // The column list is rebuilt before addListener, so the subscription is made with all
            // six fields.
            resetColumns();
            this.quote.addListener(this, this.symbolColumns);
        }
    }

    // Reached whether or not the quote changed, so setQuote with the same quote works as a plain
    // redraw.
    refresh();
}

    /**
     * findViewById gives null for ids missing from this row's layout, which is why every later use
     * of views is null-checked.
     */
    public QuoteRowHolder(final View rowView) {
        super(rowView);
        views.priceButton = (Button) rowView.findViewById(ViewIds.btn_Price);
        views.otherButton = (CustButton) rowView.findViewById(ViewIds.btn_Other);
        views.exchangeText = (TextView) rowView.findViewById(ViewIds.txt_Exchg);
        views.nameText = (TextView) rowView.findViewById(ViewIds.txt_Name);
        views.symbolText = (TextView) rowView.findViewById(ViewIds.txt_Symbol);
        views.otherText = (TextView) rowView.findViewById(ViewIds.txt_Other);
        views.priceText = (TextView) rowView.findViewById(ViewIds.txt_Price);
        views.separatorView = rowView.findViewById(ViewIds.viewSep);
        views.backgroundView = rowView.findViewById(ViewIds.viewBG);

        if (views.priceButton != null) {
            // On the paid tier a price tap reports Nominal through selectField; otherwise the
            // button is made non-clickable and gets no handler.
            if (AppSettings.isPaidTier()) {
                views.priceButton.setOnClickListener(new HeaderClickListener(this, 0));
            } else {
                views.priceButton.setClickable(false);
            }
        }
        if (views.otherButton != null) {
            // The other button gets a handler in every tier.
            views.otherButton.setOnClickListener(new HeaderClickListener(this, 1));
        }

        if (views.backgroundView != null) {
            // 15 dp is converted to pixels before it is used as the corner radius.
            StringUtils.setCornerRadius(views.backgroundView, MarketHelper.appSettings.dpToPx(15));
        }

        // Filling symbolColumns here lets refresh draw before any quote is bound.
        resetColumns();
        // Locked like symbolColumns, though the constructor is the only writer in this class.
        synchronized (this.sortColumns) {
            this.sortColumns.clear();
            this.sortColumns.add(QuoteField.PctChg);
            this.sortColumns.add(QuoteField.NetChg);
            this.sortColumns.add(QuoteField.Value);
        }
    }

    /**
     * Only name, symbol, separator and backgrounds are recoloured; price, exchange and other texts
     * take their colours from the styled-text calls in updateColumn.
     */
    @Override
    public void applyTheme(final Theme theme) {
        if (views.nameText != null) {
            views.nameText.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
        }
        if (views.symbolText != null) {
            views.symbolText.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB));
        }
        if (views.separatorView != null) {
            views.separatorView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
        }
        if (views.priceButton != null) {
            StringUtils.setRoundedBackground(views.priceButton,
                    MarketHelper.getThemeColor(ColorRes.BGCOLOR_PANEL_H), 2);
        }
        if (views.backgroundView != null) {
            StringUtils.setRoundedBackground(views.backgroundView,
                    MarketHelper.getThemeColor(ColorRes.BGCOLOR_TABLE_ROW), 4);
        }
    }
    /**
     * Replaces the list contents with the six default fields under the list's own lock, the same
     * lock refresh holds while iterating.
     */
    public void resetColumns() {
        synchronized (this.symbolColumns) {
            this.symbolColumns.clear();

            this.symbolColumns.add(QuoteField.Symbol);
            this.symbolColumns.add(QuoteField.LongName);
            this.symbolColumns.add(QuoteField.Nominal);
            this.symbolColumns.add(QuoteField.PctChg);
            this.symbolColumns.add(QuoteField.NetChg);
            this.symbolColumns.add(QuoteField.Value);
        }
    }

    /**
     * Works in two passes: the switch writes the field into its own view, then, if the field
     * equals currentSortKey, its value also goes to otherText. PctChg and Value have no own view,
     * so they appear only through the second pass.
     */
    public void updateColumn(final QuoteField fieldKey, final Quote quote) {
        if (quote == null) {
            return;
        }
        // None would otherwise match a None currentSortKey and blank otherText.
        if (fieldKey == QuoteField.None) {
            return;
        }

        String sValue;
        switch (fieldKey) {
            case Symbol: {
                // The exchange is derived from the symbol and then used both to format the code
                // and to label the exchange text.
                final String symbol = quote.symbol;
                final Market exchg = MarketHelper.getExchange(symbol);
                final String code = DisplayFormats.formatStockCode(symbol, exchg);

                setText(this.views.symbolText, code);
                setStyledText(this.views.exchangeText,
                        DisplayFormats.marketButtonLabel(exchg, false),
                        StyleType.Exchange, exchg, false);
                break;
            }
            case NetChg: {
                // On layouts where isMobileX is false, otherText is also restyled from netChg with
                // the PctChg style.
                if (!BaseViewHolder.isMobileX) {
                    applyStyle(this.views.otherText,
                            StyleType.PctChg, quote.netChg, false);
                }
                // the price is refreshed together with the net change
                updateColumn(QuoteField.Nominal, quote);
                break;
            }
            case Nominal: {
                // The price text takes its up/down style from pctChg, not from the price value.
                sValue = DisplayFormats.formatQuoteField(
                        FormatType.Nominal, quote.nominal, Integer.MIN_VALUE);

                setStyledText(this.views.priceText, sValue,
                        StyleType.StyleUpDown, quote.pctChg, true);
                break;
            }
            case LongName: {
                // The name is read in the language held by the shared settings, so a language
                // change needs a full refresh.
                setText(this.views.nameText, quote.getName(BaseViewHolder.settings.language));
                break;
            }
            default:
        }

        // Example: with currentSortKey NetChg, a NetChg event first redraws priceText through the
        // nested Nominal call, then writes the formatted netChg into otherText.
        if (fieldKey == this.currentSortKey) {
            StyleType changeStyle = StyleType.PctChg;
            StyleType valueStyle = StyleType.StyleUpDown;
            StyleType style;
            double dValue;

            // When isMobileX is true, both change fields and Value use StyleUpDown; when it is
            // false, change fields use PctChg and Value is unstyled.
            if (BaseViewHolder.isMobileX) {
                changeStyle = StyleType.StyleUpDown;
            } else {
                valueStyle = StyleType.None;
            }
            switch (fieldKey) {
                case PctChg: {
                    sValue = DisplayFormats.formatQuoteField(
                            FormatType.PctChg, quote.pctChg, Integer.MIN_VALUE);
                    dValue = quote.pctChg;
                    style = changeStyle;
                    break;
                }
                case Value: {
                    sValue = DisplayFormats.formatQuoteField(
                            FormatType.Turnover, quote.turnover, Integer.MIN_VALUE);
                    // The value that drives Value's style is netChg when isMobileX is true,
                    // otherwise valueChange.
                    dValue = (BaseViewHolder.isMobileX ? quote.netChg : quote.valueChange);
                    style = valueStyle;
                    break;
                }
                case NetChg: {
                    sValue = DisplayFormats.formatQuoteField(
                            FormatType.NetChg, quote.netChg, Integer.MIN_VALUE);
                    dValue = quote.netChg;
                    style = changeStyle;
                    break;
                }
                // A sort key with no case here, such as Nominal or LongName, writes an empty
                // string into otherText.
                default: {
                    sValue = null;
                    dValue = Double.NaN;
                    style = StyleType.None;
                    break;
                }
            }
            setStyledText(this.views.otherText,
                    ((sValue == null) ? "" : sValue),
                    style,
                    dValue,
                    true);
        }
    }

    /**
     * Clears the base class's needsRefresh flag before redrawing.
     */
    public void refresh() {
        needsRefresh = false;

        Quote prepRef = this.quote;

        // Without a bound quote, a Quote built from an empty string is drawn, so every view is
        // overwritten instead of keeping the previous bind's text.
        if (prepRef == null) {
            prepRef = new Quote("");
        }

        // Iterating under the lock keeps resetColumns from changing the list mid-loop, which would
        // throw ConcurrentModificationException.
        synchronized (this.symbolColumns) {
            for (final QuoteField fieldKey: (ArrayList<QuoteField>) this.symbolColumns) {
                updateColumn(fieldKey, prepRef);
            }
        }
        // After all columns are written, a UiActionTask for this row is passed to
        // MarketHelper.runOnUi.
        MarketHelper.runOnUi(new UiActionTask(7, this));
    }

    @Override
    public void onEvent(final DataSource dataSource, final QuoteField fieldKey) {
        if (dataSource instanceof Quote) {
            final Quote quote = (Quote)dataSource;

            // Events from any quote other than the bound one are ignored; with no quote bound,
            // equals against null is false, so nothing is drawn.
            if (quote.equals(this.quote)) {
                updateColumn(fieldKey, quote);
            }
        }
    }

    @Override
    public void onLanguageChanged(final Language lang) {
        // A full refresh re-reads the name in the new language.
        refresh();
    }

    @Override
    public void applyFontSize(final float scale) {
        // All texts use the medium size, except that when isMobileX is true the exchange uses
        // xxx_small and the symbol uses small.
        final float fontSize = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);

        if (views.otherText != null) {
            ViewUtil.setFontSize(views.otherText, fontSize, true);
        }
        if (views.priceText != null) {
            ViewUtil.setFontSize(views.priceText, fontSize, true);
        }
        if (views.exchangeText != null) {
            ViewUtil.setFontSize(views.exchangeText,
                    (BaseViewHolder.isMobileX)
                            ? MarketHelper.getScaledFontSize(DimenIds.fontsize_xxx_small)
                            : fontSize, true);
        }
        if (views.nameText != null) {
            ViewUtil.setFontSize(views.nameText, fontSize, true);
        }
        if (views.symbolText != null) {
            ViewUtil.setFontSize(views.symbolText,
                    (BaseViewHolder.isMobileX)
                            ? MarketHelper.getScaledFontSize(DimenIds.fontsize_small)
                            : fontSize, true);
        }
    }
}
