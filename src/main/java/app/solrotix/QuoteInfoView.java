/*
 * Shows quote values for one symbol column and two pair columns laid out in cells, and keeps them
 * current. createView captures the layout's TextViews into views as the cells are built.
 * rebuildFieldLists works out which fields each column listens to. setSymbolQuote and
 * setPairQuotes swap the quotes being listened to. refresh rewrites every listed field, and
 * onEvent sends a single field change to the column whose quote raised it. The update methods
 * dispatch on the field ordinal and write only into views that have already been captured.
 */
package app.solrotix;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.banner.QuoteViews;
import app.base.DataListener;
import app.base.DataSource;
import app.detail.BaseDetailPanel;
import app.table.CellSpec;
import app.table.ChartStatics;
import app.lang.Language;
import app.model2.Quote;
import app.text.LocalizedText;
import app.types.QuoteField;
import app.types.Theme;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.StyleType;

import java.util.ArrayList;

/* 行情信息面板：标的列与配对左右两列按字段显示数值，并随行情字段变化刷新 */
public final class QuoteInfoView extends BaseDetailPanel implements DataListener {

    /**
     * Holds the captured TextViews: createView fills it, applyStatics empties the per-column
     * slots, and the update methods write into whatever it holds.
     */
    public final QuoteViews views = new QuoteViews(0);

    /* 标的列行情 + 配对左右两列行情 */
    public Quote symbolQuote;
    /**
     * Left and right pair quotes. Each is registered with pairFields, and onEvent sends its
     * changes to updateLeftValue or updateRightValue.
     */
    public Quote leftQuote;
    public Quote rightQuote;

    /* 标的列字段：固定字段(Symbol/LongName/High1M/Low1M/PE/PBook/EPS/DPS/Yield) + 版面中其余字段 */
    public final ArrayList symbolFields = new ArrayList<>();

    /* 配对列字段：标的代码 + 版面中其余字段 */
    public final ArrayList pairFields = new ArrayList<>();
    /**
     * Keeps a copy of the symbol quote's long name, so the name row can be redrawn for a new
     * language without going back to the quote.
     */
    public final LocalizedText formatter = new LocalizedText();
    /**
     * Starts as None until onLanguageChanged sets it; updateSymbolName reads it.
     */
    public Language language = Language.None;

    /**
     * Builds the field lists up front, so they already hold the fixed symbol fields, and Symbol
     * for the pair columns, before any quote is bound.
     */
    public QuoteInfoView(Activity activity, ViewGroup container) {
        super(activity, container);
        rowHeight = 55;
        rebuildFieldLists();
    }

    @Override
    public final void applyStatics(int containerWidth, int containerHeight, ChartStatics newStatics) {
        /* 版面更换时丢弃已捕获的单元格视图，随后重新捕获 */
        if (newStatics != statics) {
            views.symbolView = null;
            views.leftSymbolView = null;
            views.rightSymbolView = null;
            views.symbolValueView = null;
            views.leftValueView = null;
            views.rightValueView = null;
            views.symbolRsiGlView = null;
            views.leftRsiGlView = null;
            views.rightRsiGlView = null;
        }
        // The slots are cleared before the base call. createView fills a slot only while it is
        // still null, so cells created for the new layout could not take over slots still holding
        // views from the old one.
        super.applyStatics(containerWidth, containerHeight, newStatics);
    }

    @Override
    public final void applyTheme(Theme theme) {
        super.applyTheme(theme);
        // refresh turns refreshEnabled off while it works and back on when it finishes; after a
        // theme change, every column is rewritten.
        refreshEnabled = true;
        refresh();
    }

    /* 绑定标的行情；pairSwitch 为真时立即重填数值与名称 */
    public final void setSymbolQuote(Quote quote, boolean pairSwitch) {
        // The old quote stops notifying this panel before the new one is bound, so events from a
        // replaced quote no longer reach onEvent.
        DataSource previous = symbolQuote;
        if (null != previous)
        {
            previous.removeListener(this);
            symbolQuote = null;
        }
        if (null != quote)
        {
            symbolQuote = quote;
            // The long name is copied when the quote is bound; a later name change arrives through
            // onEvent and is copied again in updateSymbolValue.
            formatter.copyFrom(quote.longName);
            // Rebuilt before addListener, so the quote is registered with the fields of the
            // current layout.
            rebuildFieldLists();
            symbolQuote.addListener(this, symbolFields);
        }
        // With pairSwitch false, nothing is redrawn here; values then show up as field events
        // arrive or on a later refresh.
        if (pairSwitch)
        {
            refresh();
            updateSymbolName();
        }
    }

    /* 绑定配对左右两列行情 */
    public final void setPairQuotes(Quote quoteA, Quote quoteB, boolean pairSwitch) {
        // Both old pair quotes are detached before either new one is attached. A null argument
        // leaves that column without a quote, and refresh then fills the column from an empty
        // quote.
        DataSource previousLeft = leftQuote;
        if (null != previousLeft)
        {
            previousLeft.removeListener(this);
            leftQuote = null;
        }
        DataSource previousRight = rightQuote;
        if (null != previousRight)
        {
            previousRight.removeListener(this);
            rightQuote = null;
        }
        if (null != quoteA)
        {
            leftQuote = quoteA;
            // Registered with pairFields as they stand now; the lists are not rebuilt here, so
            // they reflect the last rebuildFieldLists call.
            quoteA.addListener(this, pairFields);
        }
        if (null != quoteB)
        {
            rightQuote = quoteB;
            quoteB.addListener(this, pairFields);
        }
        if (pairSwitch)
        {
            refresh();
            updateSymbolName();
        }
    }

    @Override
    public final void finalize() throws Throwable {
        // Detaches this panel from the symbol quote when the panel is collected.
        setSymbolQuote(null, false);
        super.finalize();
    }

    /* 置名称行 */
    public final void updateSymbolName() {
        if (null == views)
            return;
        // Reads the name from formatter, not from the quote, so the last copied name is still
        // shown after the quote is unbound.
        setText((TextView)views.nameView, formatter.getText(language, Language.English));
    }

    /* 按字段置标的列数值 */
    public final void updateSymbolValue(QuoteField field, Quote quote) {
        TextView view;
        String text;

        // A null quote or the None field writes nothing; refresh avoids the null case by passing
        // an empty quote.
        if (null == views || null == quote || field == QuoteField.None)
            return;

        int ordinal = field.ordinal();
        // The symbol cell is written as plain text, without colour styling.
        if (ordinal == 189)
        {
            view = (TextView)views.symbolView;
            text = DisplayFormats.formatFieldValue(FormatType.FormatSymbol, quote.symbol);
            setText(view, text);
            return;
        }
        // The name arrives after the row is bound: it is refilled from the quote.
        if (ordinal == 193)
        {
            formatter.copyFrom(quote.longName);
            updateSymbolName();
            return;
        }

        // Cases that break out of the switch pick a view, a format and a value here, and are
        // written at the end with setText, uncoloured.
        FormatType formatType;
        Double value;
        StyleType style = StyleType.StyleUpDown;
        double colorValue;

        switch (ordinal)
        {
        case 244:
            view = (TextView)views.high1MView;
            formatType = FormatType.TablePrice;
            value = quote.high1M;
            break;

        case 248:
            view = (TextView)views.low1MView;
            formatType = FormatType.TablePrice;
            value = quote.low1M;
            break;

        // Volume is styled with StyleVal and no colour value, while the AFEFF and RSI cases pass
        // their own value as the StyleUpDown colour value.
        case 255:
            // Several fields write into the same symbolValueView, so each one writes only when the
            // layout has a cell for it. Otherwise a field missing from the layout would overwrite
            // the value of the field that is shown.
            if (hasField(field))
                setStyledText((TextView)views.symbolValueView, DisplayFormats.formatQuoteField(
                        FormatType.VolReview,
                        quote.volume,
                        Integer.MIN_VALUE),
                        StyleType.StyleVal, null, false);
            return;

        case 313:
            view = (TextView)views.pBookView;
            formatType = FormatType.FormatPBook;
            value = quote.priceToBook;
            break;

        case 339:
            if (!hasField(field))
                return;
            // The same number supplies both the text and the StyleUpDown colour value, so text and
            // colour come from one value.
            colorValue = quote.afeffFirst;
            setStyledText((TextView)views.symbolValueView, DisplayFormats.formatQuoteField(
                    FormatType.FormatAFEFF,
                    colorValue,
                    Integer.MIN_VALUE),
                    style, colorValue, false);
            return;

        case 340:
            if (!hasField(field))
                return;
            colorValue = quote.afeffSecond;
            setStyledText((TextView)views.symbolValueView, DisplayFormats.formatQuoteField(
                    FormatType.FormatAFEFF,
                    colorValue,
                    Integer.MIN_VALUE),
                    style, colorValue, false);
            return;

        // Either RSI field rewrites two cells: RSI14 goes into the shared value view and the
        // gain/loss value into symbolRsiGlView. Both are coloured by rsiGainLoss, not by RSI14.
        case 298:
        case 299:
            if (!hasField(field))
                return;
            setStyledText((TextView)views.symbolValueView, DisplayFormats.formatQuoteField(
                    FormatType.FormatRSI14,
                    quote.rsi14,
                    Integer.MIN_VALUE),
                    style, quote.rsiGainLoss, false);
            colorValue = quote.rsiGainLoss;
            setStyledText((TextView) views.symbolRsiGlView, DisplayFormats.formatQuoteField(
                    FormatType.RSIGL,
                    colorValue,
                    Integer.MIN_VALUE),
                    style, colorValue, false);
            return;

        case 300:
            view = (TextView)views.peView;
            formatType = FormatType.FormatPE;
            value = quote.pe;
            break;

        case 301:
            view = (TextView)views.yieldView;
            formatType = FormatType.FormatYield;
            value = quote.dividendYield;
            break;

        case 302:
            view = views.epsView;
            formatType = FormatType.FormatEPS;
            value = quote.eps;
            break;

        case 303:
            view = views.dpsView;
            formatType = FormatType.FormatDPS;
            value = quote.dps;
            break;

        // Any other ordinal, including ones listened to but not handled above, writes nothing.
        default:
            return;
        }
        text = DisplayFormats.formatQuoteField(formatType, value, Integer.MIN_VALUE);
        setText(view, text);
    }

    /* 按字段置配对左列数值 */
    public final void updateLeftValue(QuoteField field, Quote q) {
        TextView view;
        double value;
        StyleType style;
        String text;

        if (null == views || null == q || field == QuoteField.None)
            return;

        // Same dispatch idea as updateSymbolValue, but only the symbol, volume, RSI and the two
        // FormatAFEFF fields are handled. Every other ordinal, including the price and ratio
        // fields that the symbol column shows, falls to default.
        switch (field.ordinal())
        {
        case 189:
            setText((TextView)views.leftSymbolView, DisplayFormats.formatFieldValue(FormatType.FormatSymbol, q.symbol));
            return;

        case 255:
            if (hasField(field))
                setStyledText((TextView)views.leftValueView, DisplayFormats.formatQuoteField(
                        FormatType.VolReview,
                        q.volume,
                        Integer.MIN_VALUE),
                        StyleType.StyleVal, null, false);
            return;

        // RSI writes twice: RSI14 goes into leftValueView directly, then the gain/loss text goes
        // to leftRsiGlView through the shared call at the end.
        case 298:
        case 299:
            if (!hasField(field))
                return;
            style = StyleType.StyleUpDown;
            setStyledText((TextView)views.leftValueView, DisplayFormats.formatQuoteField(
                    FormatType.FormatRSI14,
                    q.rsi14,
                    Integer.MIN_VALUE),
                    style, q.rsiGainLoss, false);
            view = (TextView)views.leftRsiGlView;
            text = DisplayFormats.formatQuoteField(FormatType.RSIGL, q.rsiGainLoss, Integer.MIN_VALUE);
            value = q.rsiGainLoss;
            break;

        case 339:
            if (!hasField(field))
                return;
            style = StyleType.StyleUpDown;
            view = (TextView)views.leftValueView;
            text = DisplayFormats.formatQuoteField(FormatType.FormatAFEFF, q.afeffFirst, Integer.MIN_VALUE);
            value = q.afeffFirst;
            break;

        case 340:
            if (!hasField(field))
                return;
            style = StyleType.StyleUpDown;
            view = (TextView)views.leftValueView;
            text = DisplayFormats.formatQuoteField(FormatType.FormatAFEFF, q.afeffSecond, Integer.MIN_VALUE);
            value = q.afeffSecond;
            break;

        default:
            return;
        }
        // Every case that breaks out of the switch ends here, styled StyleUpDown and coloured by
        // the value it shows.
        setStyledText(view, text, style, value, false);
    }

    /* 按字段置配对右列数值 */
    public final void updateRightValue(QuoteField field, Quote q) {
        TextView view;
        double value;
        StyleType style;
        String text;

        if (null == views || null == q || field == QuoteField.None)
            return;

        // Same dispatch as updateLeftValue, but writing into the right-column views; a change to
        // one method has to be matched in the other.
        switch (field.ordinal())
        {
        case 189:
            setText((TextView)views.rightSymbolView, DisplayFormats.formatFieldValue(FormatType.FormatSymbol, q.symbol));
            return;

        case 255:
            if (hasField(field))
                setStyledText((TextView)views.rightValueView, DisplayFormats.formatQuoteField(
                        FormatType.VolReview,
                        q.volume,
                        Integer.MIN_VALUE),
                        StyleType.StyleVal, null, false);
            return;

        case 298:
        case 299:
            if (!hasField(field))
                return;
            style = StyleType.StyleUpDown;
            setStyledText((TextView)views.rightValueView, DisplayFormats.formatQuoteField(
                    FormatType.FormatRSI14,
                    q.rsi14,
                    Integer.MIN_VALUE),
                    style, q.rsiGainLoss, false);
            view = (TextView)views.rightRsiGlView;
            text = DisplayFormats.formatQuoteField(FormatType.RSIGL, q.rsiGainLoss, Integer.MIN_VALUE);
            value = q.rsiGainLoss;
            break;

        case 339:
            if (!hasField(field))
                return;
            style = StyleType.StyleUpDown;
            view = (TextView)views.rightValueView;
            text = DisplayFormats.formatQuoteField(FormatType.FormatAFEFF, q.afeffFirst, Integer.MIN_VALUE);
            value = q.afeffFirst;
            break;

        case 340:
            if (!hasField(field))
                return;
            style = StyleType.StyleUpDown;
            view = (TextView)views.rightValueView;
            text = DisplayFormats.formatQuoteField(FormatType.FormatAFEFF, q.afeffSecond, Integer.MIN_VALUE);
            value = q.afeffSecond;
            break;

        default:
            return;
        }
        setStyledText(view, text, style, value, false);
    }

    /**
     * Works out the fields to listen to. symbolFields starts with nine fixed fields and pairFields
     * with Symbol alone; then each layout field not yet in symbolFields is added once to both
     * lists. Example: cells PE, F, F add F once to both lists, while PE, already a fixed field,
     * stays only in symbolFields.
     */
    public final void rebuildFieldLists() {
        QuoteField field;
        CellSpec cell;
        int i;

        symbolFields.clear();
        symbolFields.add(QuoteField.Symbol);
        symbolFields.add(QuoteField.LongName);
        symbolFields.add(QuoteField.High1M);
        symbolFields.add(QuoteField.Low1M);
        symbolFields.add(QuoteField.PE);
        symbolFields.add(QuoteField.PBook);
        symbolFields.add(QuoteField.EPS);
        symbolFields.add(QuoteField.DPS);
        symbolFields.add(QuoteField.Yield);
        /* 版面中其余字段同时加入标的列与配对列 */
        pairFields.clear();
        pairFields.add(QuoteField.Symbol);

        // With no statics, only the fixed entries remain.
        if (statics != null)
            for (i = 0; i < statics.cells.size(); i++)
            {
                cell = (CellSpec)statics.cells.get(i);
                field = cell.field;
                // Checking symbolFields, which grows inside the loop, drops duplicate layout cells
                // and keeps fixed fields out of pairFields. The None field of a placeholder cell
                // can be added here, and the update methods ignore it.
                if (!symbolFields.contains(field))
                {
                    symbolFields.add(field);
                    pairFields.add(field);
                }
            }
    }

    /* 该字段是否在当前版面中 */
    public final boolean hasField(QuoteField field) {
        int i;

        // A null layout or the None field gives false; otherwise the cells are scanned in order
        // and the first match returns true.
        if (null == statics || field == QuoteField.None)
            return(false);
        i = 0;
        while (i < statics.cells.size())
            if (((CellSpec)statics.cells.get(i++)).field.equals(field))
            {
                return(true);
            }
        return(false);
    }

    @Override
    public final void refresh() {
        int i;

        // refreshEnabled stays off for the whole refill and is turned back on only after all three
        // columns are written.
        refreshEnabled = false;
        {
            Quote q;
            QuoteField field;

            /* 缺省用空行情 */
            q = symbolQuote;
            // An unbound column is filled from an empty Quote rather than skipped, so every listed
            // field is still passed to its update method.
            if (q == null)
                q = new Quote("");
            for (i = 0; i < symbolFields.size(); ++i)
            {
                field = (QuoteField)symbolFields.get(i);
                updateSymbolValue(field, q);
            }
            q = leftQuote;
            if (q == null)
                q = new Quote("");
            // The left and right columns both walk the same pairFields list.
            for (i = 0; i < pairFields.size(); ++i)
            {
                field = (QuoteField)pairFields.get(i);
                updateLeftValue(field, q);
            }
            q = rightQuote;
            if (q == null)
                q = new Quote("");
            for (i = 0; i < pairFields.size(); ++i)
            {
                field = (QuoteField)pairFields.get(i);
                updateRightValue(field, q);
            }
        }
        refreshEnabled = true;
    }

    @Override
    public final void onLanguageChanged(Language language) {
        // Only the name row depends on the language, so the number cells are not redrawn here.
        this.language = language;
        updateSymbolName();
    }

    @Override
    public final void onEvent(DataSource dataSource, QuoteField field) {
        // Routes the event by which bound quote sent it, checking the symbol quote, then the left,
        // then the right. A quote bound to several columns updates only the first match, and
        // events from a quote that is not bound are dropped.
        if (dataSource instanceof Quote)
        {
            Quote q = (Quote)dataSource;
            if (q.equals(symbolQuote))
                updateSymbolValue(field, q);
            else if (q.equals(leftQuote))
                updateLeftValue(field, q);
            else if (q.equals(rightQuote))
                updateRightValue(field, q);
        }
    }

    /* 生成单元格视图并按字段捕获；同一字段依次对应标的列、配对左列、配对右列 */
    @Override
    public final View createView(int type, CellSpec cell) {
        // The base class builds the view; each case below only records it, or for placeholders
        // sets their text.
        View view = super.createView(type, cell);
        int ordinal = cell.field.ordinal();
        // Ordinal 0 cells are never captured; only those whose text is a parenthesis get that text
        // set.
        if (ordinal == 0)
        {
            /* 括号占位格 */
            if (cell.text.equals("(") || cell.text.equals(")"))
            {
                TextView textView = (TextView)view;
                if (null != textView)
                    textView.setText(cell.text);
            }
            return(view);
        }

        TextView textView;
        switch (ordinal)
        {
        case 189:
            textView = (TextView)view;
            // Cells of the same field are taken in creation order: the first fills the symbol
            // slot, the second the left slot and the third the right slot. A fourth finds every
            // slot full and is not captured.
            if (null == views.symbolView)
                views.symbolView = textView;
            else if (null == views.leftSymbolView)
                views.leftSymbolView = textView;
            else if (null == views.rightSymbolView)
                views.rightSymbolView = textView;
            break;

        case 244:
            views.high1MView = (TextView)view;
            break;

        case 248:
            views.low1MView = (TextView)view;
            break;

        // These four fields share one set of three value slots, so whichever of them is created
        // first for a column claims that column's slot.
        case 255:
        case 298:
        case 339:
        case 340:
            textView = (TextView)view;
            if (null == views.symbolValueView)
                views.symbolValueView = textView;
            else if (null == views.leftValueView)
                views.leftValueView = textView;
            else if (null == views.rightValueView)
                views.rightValueView = textView;
            break;

        // The RSI gain/loss cells have their own three slots, filled in the same order.
        case 299:
            textView = (TextView)view;
            if (null == views.symbolRsiGlView)
                views.symbolRsiGlView = textView;
            else if (null == views.leftRsiGlView)
                views.leftRsiGlView = textView;
            else if (null == views.rightRsiGlView)
                views.rightRsiGlView = textView;
            break;

        // Single-view fields keep only the last cell created for that field.
        case 300:
            views.peView = (TextView)view;
            break;
        case 301:
            views.yieldView = (TextView)view;
            break;
        case 302:
            views.epsView = (TextView)view;
            break;
        case 303:
            views.dpsView = (TextView)view;
            break;
        case 313:
            views.pBookView = (TextView)view;
            break;

        case 643:   /* 名称行：最多两行，超出省略 */
            textView = (TextView)view;
            views.nameView = textView;
            if (null != textView)
            {
                textView.setMaxLines(2);
                ((TextView)views.nameView).setSingleLine(false);
                ((TextView)views.nameView).setEllipsize(TextUtils.TruncateAt.END);
            }
            break;
        }
        // Ordinals with no case are returned without being captured.
        return(view);
    }
}
