/*
 * Fills a quote header row from a QuoteItem: symbol, exchange tag, long name and first trade date.
 * bindData moves the subscription to the new item and replays each subscribed field through
 * updateField. onEvent applies later field changes only when they come from the bound item. The
 * theme, font size and language callbacks restyle or rewrite the same labels.
 */
package app.melvetec;

import android.view.View;
import android.widget.TextView;

import app.base.DataSource;
import app.header.HeaderLabels;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.banner.UiActionTask;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;
import app.util.ViewUtil;

import app.data.QuoteItem;

import app.lang.Language;

import app.types.Market;
import app.types.QuoteField;
import app.types.Theme;

import app.table.BaseViewHolder;

import java.util.ArrayList;

public final class QuoteHeaderHolder extends BaseViewHolder {
    public final HeaderLabels labels;
    /**
     * Fields subscribed on quoteSource and replayed by bindData; it is filled and iterated under
     * its own lock.
     */
    public final ArrayList symbols;
    /**
     * Bound item, or null; only bindData changes it after construction.
     */
    public QuoteItem quoteSource;

    public QuoteHeaderHolder(View rootView) {
        super(rootView);
        this.labels = new HeaderLabels();
        this.symbols = new ArrayList();
        this.quoteSource = null;
        labels.firstTradeDateLabel = (TextView) rootView.findViewById(ViewIds.lbl_FirstTradeDate);
        labels.nameLabel = (TextView) rootView.findViewById(ViewIds.lbl_Name);
        labels.exchangeLabel = (TextView) rootView.findViewById(ViewIds.lbl_Exchg);
        labels.symbolLabel = (TextView) rootView.findViewById(ViewIds.lbl_Symbol);
        labels.separator = rootView.findViewById(ViewIds.viewSep);
        // Fills symbols so that the list is ready before the first bindData.
        this.resetColumns();
    }

    @Override
    public final void applyTheme(Theme theme) {
        // The name and first trade date take the main value colour, the symbol the sub-value
        // colour, and the separator the default separator colour.
        TextView symbolLabel = labels.nameLabel;
        if (symbolLabel != null) {
            symbolLabel.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
        }
        symbolLabel = labels.symbolLabel;
        if (symbolLabel != null) {
            symbolLabel.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL_SUB));
        }
        View vw = labels.separator;
        if (vw != null) {
            vw.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BDCOLOR_SEP_DEF));
        }
        symbolLabel = labels.firstTradeDateLabel;
        if (symbolLabel != null) {
            symbolLabel.setTextColor(MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL));
        }

    }

    public final void resetColumns() {
        synchronized (symbols) {
            if (symbols.size() > 0) {
                symbols.clear();
            }
            symbols.add(QuoteField.Symbol);
            symbols.add(QuoteField.LongName);
            symbols.add(QuoteField.PageNo);
            symbols.add(QuoteField.FirstTradeDate);
        }
    }

    /**
     * There is no same-item shortcut: binding the item that is already bound unsubscribes it and
     * subscribes it again.
     */
    public final void bindData(QuoteItem q) {
        DataSource dataSource = quoteSource;
        if (dataSource != null) {
            dataSource.unsubscribe(this);
            quoteSource = null;
        }
        if (q != null) {
            quoteSource = q;
            resetColumns();
            quoteSource.subscribe(this, symbols);
        }
        dirty = false;
        // With nothing bound, a QuoteItem built from Integer.MIN_VALUE is used so that each label
        // is still rewritten.
        QuoteItem quote = (quoteSource != null) ? (QuoteItem) quoteSource : new QuoteItem(Integer.MIN_VALUE);
        // The replay holds the same lock that resetColumns takes, so the list cannot be refilled
        // halfway through.
        synchronized (symbols) {
            ArrayList symList = symbols;
            int i = 0;
            while ((i < symList.size())) {
                QuoteField field = (QuoteField) symList.get(i);
                updateField(field, quote);
                i++;
            }
        }
        MarketHelper.runOnUi(new UiActionTask(12, this));

    }

    /**
     * Handles three ordinals: one writes the formatted symbol and the exchange tag, one the
     * localized long name, and one the first trade date. Other fields and None are ignored.
     */
    public final void updateField(QuoteField field, QuoteItem q) {
        if (field == QuoteField.None || q == null) {
            return;
        }
        TextView cons;
        String code;
        switch (field.ordinal()) {
            case 189: {
                cons = labels.symbolLabel;
                // The symbol is formatted for the exchange derived from the symbol itself, but the
                // exchange label always shows the BTN_MKT_GM string styled as Market.PM.
                Market exchange = MarketHelper.getExchange(q.symbol);
                code = DisplayFormats.formatStockCode(q.symbol, exchange);
                setText(cons, code);
                cons = labels.exchangeLabel;
                code = MarketHelper.getString(StringIds.BTN_MKT_GM);
                StyleType style = StyleType.Exchange;
                setStyledText(cons, code, style, Market.PM, false);
                break;
            }

            case 193:
                cons = labels.nameLabel;
                Language language = settings.language;
                // The name is looked up for the settings language, with English passed as the
                // second argument.
                code = q.names.getLocalized(language, Language.English);
                setText(cons, code);
                return;

            case 328:
                cons = labels.firstTradeDateLabel;
                FormatType fieldType = FormatType.TradeDate;
                code = DisplayFormats.formatDateField(fieldType, q.firstTradeDate);
                setText(cons, code);
                return;

            default:
                return;
        }

    }

    @Override
    public final void onEvent(DataSource d, QuoteField q) {
        // Only events from an item equal to the bound one are applied; when nothing is bound,
        // every event is dropped.
        QuoteItem item = quoteSource;
        if (!(d instanceof QuoteItem)) {
            return;
        }
        QuoteItem entity = (QuoteItem) d;
        if (!entity.equals(item)) {
            return;
        }
        updateField(q, entity);
    }

    @Override
    public final void onLanguageChanged(Language paramLanguage) {
        // Rewrites the symbol, exchange and name labels, whose text comes from localized strings;
        // an empty item is used when nothing is bound.
        QuoteItem qt = (quoteSource != null) ? (QuoteItem) quoteSource : new QuoteItem(Integer.MIN_VALUE);
        updateField(QuoteField.Symbol, qt);
        updateField(QuoteField.LongName, qt);
    }

    @Override
    public final void applyFontSize(float i) {
        float scaled = MarketHelper.getScaledFontSize(DimenIds.fontsize_medium);
        TextView firstTrDt = labels.firstTradeDateLabel;
        if (firstTrDt != null) {
            ViewUtil.applyTextSize(firstTrDt, (float) scaled, true);
        }
        TextView scale2 = labels.exchangeLabel;
        if (scale2 != null) {
            ViewUtil.applyTextSize(scale2, BaseViewHolder.isMobileX ? MarketHelper.getScaledFontSize(DimenIds.fontsize_xxx_small) : scaled, true);
        }

        scale2 = labels.nameLabel;
        if (scale2 != null) {
            ViewUtil.applyTextSize(scale2, (float) scaled, true);
        }
        scale2 = labels.symbolLabel;
        if (scale2 != null) {
            ViewUtil.applyTextSize(scale2, BaseViewHolder.isMobileX ? MarketHelper.getScaledFontSize(DimenIds.fontsize_small) : scaled, true);
        }
    }

}
