/*
 * Shows a grid of labelled quote values for one security and, in some layouts, for its underlying
 * stock. A caller passes a quote and a view mode to applyDataContext. That method picks a row
 * layout in getPairs, rebuilds the cells and splits the laid-out fields into a stock list and an
 * underlying list; only Nominal and PctChg go to the underlying list. Each list is the set of
 * fields the view subscribes to on its quote, and onEvent sends each change to updateField or
 * updateUdrlyField depending on which of the two quotes sent it. Both update methods turn a quote
 * value into text and write it only to a cell that the current layout has, while refreshAll and
 * refreshUdrlyFields redraw a whole list at once, using an empty placeholder quote when none is
 * attached. Because applyDataContext detaches the underlying quote, setDataContextUdrly has to be
 * called after it.
 */
package com.taltelin.mobilecore.workspace.info.lormedor;

import android.content.Context;
import android.util.AttributeSet;

import app.base.DataSource;
import app.resources.StringIds;

import java.util.ArrayList;

import app.model2.Quote;

import app.lang.Language;

import app.common.ArrayUtils;

import app.types.QuoteField;

import app.stockview.BaseStockView;
import views.FieldEntry;
import app.quote.QuoteListener;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

public class LormeDorStockDataView extends BaseStockView implements QuoteListener {
    /**
     * Fields the stock quote is subscribed for and that refreshAll redraws. rebuildFieldLists
     * rebuilds it from fieldEntries, so it holds every laid-out field except None, Nominal and
     * PctChg.
     */
    public final ArrayList<QuoteField> stockFields = new ArrayList<>();
    /**
     * The Nominal and PctChg entries of the layout: the fields the underlying quote is subscribed
     * for and that refreshUdrlyFields redraws.
     */
    public final ArrayList<QuoteField> udrlyFields = new ArrayList<>();
    /**
     * Stock quote currently listened to; null when none is attached, in which case refreshAll
     * renders an empty placeholder quote.
     */
    public Quote                       dataContext = null;
    /**
     * Underlying quote currently listened to; whether it is set also decides if updateField and
     * updateUdrlyField fill in some values or leave the text empty.
     */
    public Quote                       udrlyDataContext = null;
    /**
     * Selects the layout that getPairs builds and, in updateField, which pair of premium labels is
     * used; it is changed only through applyDataContext.
     */
    public int                         viewMode = 1;

    public LormeDorStockDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.quoteListener = this;
        this.maxFields = 5;
    }

    @Override
    public final void onFieldChanged(QuoteField field) {
    }

    @Override
    public final void onDataChanged() {
    }

    @Override
    public final void refreshAll() {
        // Underlying fields are drawn first, and that step also redraws the theoretical change
        // field against the stock quote.
        refreshUdrlyFields();
        // A fresh empty quote stands in when nothing is attached, so every stock cell is still
        // rewritten instead of updateField returning early on null.
        Quote d = (this.dataContext != null) ? this.dataContext : new Quote("");
        // suspendLayout is cleared for the batch of cell updates and set again once the loop ends,
        // the same pattern refreshUdrlyFields uses.
        this.suspendLayout = false;
        for (QuoteField f : this.stockFields) {
            this.updateField(f, d);	
        }
        this.suspendLayout = true;
    }

    @Override
    public final void onLanguageChange(Language language) {
        // The base class handles the language switch first; these four fields are then redrawn
        // from the current quote, or from an empty one when none is attached.
        super.onLanguageChange(language);
        Quote d = (this.dataContext != null) ? this.dataContext : new Quote(null);
        this.updateField(QuoteField.RefPriceHK, d);
        this.updateField(QuoteField.ImBalQty, d);
        this.updateField(QuoteField.ImBalState, d);
        this.updateField(QuoteField.Premium, d);
    }

    /**
     * 设置个股数据源
     */
    public void setDataContext(Quote d) {
        // Passes the current view mode, so the layout is rebuilt unchanged, and the underlying
        // quote is dropped as applyDataContext always does.
        this.applyDataContext(d, this.viewMode);
    }

    /**
     * 设置对应的正股数据源
     */
    public void setDataContextUdrly(Quote d) {
        // The old quote is detached before a new one is attached so that at most one underlying
        // quote feeds onEvent; passing null only detaches.
        if (this.udrlyDataContext != null) {
            this.udrlyDataContext.removeListener(this);
            this.udrlyDataContext = null;
        }
        if (d != null) {
            this.udrlyDataContext = d;
            // Subscribes with udrlyFields, so rebuildFieldLists must already have run for the
            // current layout; applyDataContext does that before it clears the underlying quote.
            this.udrlyDataContext.addListener(this, this.udrlyFields);
        }
        // Redraws the underlying cells even when d is null, in which case they are drawn from an
        // empty placeholder quote.
        this.refreshUdrlyFields();
    }

    @Override
    public final void onEvent(DataSource dataSource, QuoteField field) {
        // Events from a source that is not a Quote are ignored.
        if (dataSource instanceof Quote) {
            Quote h = (Quote) dataSource;
            // Reference comparison: only the attached underlying quote goes to updateUdrlyField,
            // and any other quote, normally the stock one, goes to updateField.
            if (h == this.udrlyDataContext) {
                this.updateUdrlyField(field, h);
            } else {
                this.updateField(field, h);
            }
        }
    }

    /**
     * 重构监听字段列表
     */
    public final void rebuildFieldLists() {
        // Locks fieldEntries, the same lock applyDataContext holds while replacing the entries, so
        // the lists are never built from a half-replaced layout.
        synchronized(this.fieldEntries) {
            this.stockFields.clear();
            this.udrlyFields.clear();
            for (FieldEntry entry : this.fieldEntries) {
                QuoteField f = entry.field;
                // Nominal and PctChg are read from the underlying quote, and None marks entries
                // with no data and is skipped. A field listed twice in the layout appears twice in
                // its list.
                if (f == QuoteField.Nominal || f == QuoteField.PctChg) {
                    this.udrlyFields.add(f);
                } else if (f != QuoteField.None) {
                    this.stockFields.add(f);
                }
            }
        }
    }

    /**
     * 设置个股行情数据源
     * @param d 个股行情
     * @param mode 视图模式
     */
    public final void applyDataContext(Quote d, int mode) {
        // Order matters here. Both quotes are detached before the layout changes, the lists are
        // rebuilt before the stock quote subscribes with them, and refreshAll runs last. Because
        // the underlying quote is detached here, callers must set it again afterwards.
        this.setDataContextUdrly(null);
        if (this.dataContext != null) {
            this.dataContext.removeListener(this);
            this.dataContext = null;
        }
        // viewMode must hold the new mode before getPairs runs, since getPairs reads it to choose
        // the layout.
        if (this.viewMode != mode) {
            this.viewMode = mode;
        }
        ArrayList<FieldEntry> entries = this.getPairs();
        synchronized(this.fieldEntries) {
            this.fieldEntries.clear();
            // A null or empty layout leaves fieldEntries empty, so no cells are drawn and both
            // field lists end up empty.
            if (entries != null && entries.size() > 0) {
                this.fieldEntries.addAll(entries);
            }
        }
        // Cells are reset and laid out from the new entries before any value is written, because
        // the update methods draw only fields that findEntry finds.
        super.resetCells();
        this.rebuildFieldLists();
        this.layoutCells();
        // With d null the view stays detached and refreshAll renders the placeholder quote.
        if (d != null) {
            this.dataContext = d;
            this.dataContext.addListener(this, this.stockFields);
        }
        this.refreshAll();
    }

    /**
     * 刷新单个字段
     * @param field 字段
     * @param h 个股行情对象
     */
    public final void updateField(QuoteField field, Quote h) {
        // A null quote or the None field draws nothing.
        if (h == null || field == QuoteField.None) { return; }
        // Stays empty for any field without a case below, or when a case skips its value, and that
        // empty text is still written to the cell.
        String text = "";
        // 按 QuoteField 序号分派
        switch (field.ordinal()) {
        case 202:
            text = DisplayFormats.formatDateField(FormatType.LastTradeDate, h.lastTradeDate);
            break;
        case 222:
            // This branch only redraws Value and IndexValue; its own cell, if laid out, gets empty
            // text.
            this.updateField(QuoteField.Value, h);
            this.updateField(QuoteField.IndexValue, h);
            break;
        case 227:
            text = DisplayFormats.formatQuoteField(FormatType.FormatLotsize, h.lotSize,
                Integer.MIN_VALUE);
            break;
        case 229:
            // Open, High and Low are redrawn first, and then this field's own text is set to the
            // previous close.
            this.updateField(QuoteField.Open, h);
            this.updateField(QuoteField.High, h);
            this.updateField(QuoteField.Low, h);
            text = DisplayFormats.formatQuoteField(FormatType.PrevClose, h.prevClose,
                Integer.MIN_VALUE);
            break;
        case 241:
            text = DisplayFormats.formatQuoteField(FormatType.Open, h.open,
                Integer.MIN_VALUE);
            break;
        case 242:
            text = DisplayFormats.formatQuoteField(FormatType.High, h.high,
                Integer.MIN_VALUE);
            break;
        case 244:
            text = DisplayFormats.formatQuoteField(FormatType.FormatMonthHigh, h.monthHigh,
                Integer.MIN_VALUE);
            break;
        case 246:
            text = DisplayFormats.formatQuoteField(FormatType.Low, h.low,
                Integer.MIN_VALUE);
            break;
        case 248:
            text = DisplayFormats.formatQuoteField(FormatType.FormatMonthLow, h.monthLow,
                Integer.MIN_VALUE);
            break;
        case 250:
            text = DisplayFormats.formatQuoteField(FormatType.Volume, h.volume,
                Integer.MIN_VALUE);
            break;
        case 256:
            text = DisplayFormats.formatQuoteField(FormatType.Turnover, h.turnover,
                Integer.MIN_VALUE);
            break;
        case 265:
            text = DisplayFormats.formatQuoteField(FormatType.FormatSpread, h.askSpread,
                Integer.MIN_VALUE);
            break;
        case 266:
            text = DisplayFormats.formatQuoteField(FormatType.FormatSpread, h.bidSpread,
                Integer.MIN_VALUE);
            break;
        case 285:
            text = DisplayFormats.formatQuoteField(FormatType.FormatMktCap, h.mktCap,
                Integer.MIN_VALUE);
            break;
        case 286:
            text = DisplayFormats.formatQuoteField(FormatType.IssuedSh, h.issuedShares,
                Integer.MIN_VALUE);
            break;
        case 294:
            text = DisplayFormats.formatQuoteField(FormatType.FormatIndexYearHigh, h.yearHigh,
                Integer.MIN_VALUE);
            break;
        case 295:
            text = DisplayFormats.formatQuoteField(FormatType.FormatYearLow, h.yearLow,
                Integer.MIN_VALUE);
            break;
        case 298:
            text = DisplayFormats.formatQuoteField(FormatType.FormatRSI14, h.rsi14,
                Integer.MIN_VALUE);
            break;
        case 300:
            text = DisplayFormats.formatQuoteField(FormatType.FormatPE, h.pe,
                Integer.MIN_VALUE);
            break;
        case 301:
            text = DisplayFormats.formatQuoteField(FormatType.FormatYield, h.yieldRate,
                Integer.MIN_VALUE);
            break;
        case 302:
            text = DisplayFormats.formatQuoteField(FormatType.FormatEPS, h.eps,
                Integer.MIN_VALUE);
            break;
        case 304:
            text = DisplayFormats.formatQuoteField(FormatType.FormatMA10, h.ma10,
                Integer.MIN_VALUE);
            break;
        case 305:
            text = DisplayFormats.formatQuoteField(FormatType.FormatMA50, h.ma50,
                Integer.MIN_VALUE);
            break;
        case 313:
            text = DisplayFormats.formatQuoteField(FormatType.FormatPBook, h.pBook,
                Integer.MIN_VALUE);
            break;
        case 318:
            text = DisplayFormats.formatQuoteField(FormatType.FormatDelta, h.delta,
                Integer.MIN_VALUE);
            break;
        case 319:
            text = DisplayFormats.formatQuoteField(FormatType.ExPrice, h.exPrice,
                Integer.MIN_VALUE);
            break;
        case 320:
            text = DisplayFormats.formatQuoteField(FormatType.CallPrice, h.callPrice,
                Integer.MIN_VALUE);
            break;
        case 321:
            text = DisplayFormats.formatQuoteField(FormatType.FormatCVRatio, h.cvRatio,
                Integer.MIN_VALUE);
            break;
        case 322:
            text = DisplayFormats.formatQuoteField(FormatType.FormatIV, h.iv,
                Integer.MIN_VALUE);
            break;
        case 323:
            // The value is filled in only while an underlying quote is attached; otherwise the
            // cell gets empty text.
            if (this.udrlyDataContext != null) {
                text = DisplayFormats.formatQuoteField(FormatType.FormatTheorePChg, h.theorePctChg,
                    Integer.MIN_VALUE);
            }
            break;
        case 324:
            // Label and value follow the sign of premium. View mode 11 uses the
            // LBL_IV_DISC/LBL_IV_PREM pair and other modes use LBL_DISCOUNT/LBL_PREMIUM, and the
            // number is shown without its sign. For example, premium -3.5 gives the discount label
            // with 3.5, 2.0 gives the premium label with 2.0, and zero counts as premium.
            this.setLabel(field,
                MarketHelper.getString(this.viewMode == 11 ? 
                (h.premium < 0 ? StringIds.LBL_IV_DISC : StringIds.LBL_IV_PREM) :
                (h.premium < 0 ? StringIds.LBL_DISCOUNT : StringIds.LBL_PREMIUM)));
            double pct = (h.premium < 0) ? (-1 * h.premium) : h.premium;
            text = DisplayFormats.formatQuoteField(FormatType.FormatPremium, pct,
                Integer.MIN_VALUE);
            break;
        case 329:
            text = DisplayFormats.formatQuoteField(FormatType.OMV, h.omv,
                Integer.MIN_VALUE);
            break;
        case 330:
            text = DisplayFormats.formatQuoteField(FormatType.PctOmv, h.pctOmv,
                Integer.MIN_VALUE);
            break;
        case 331:
            text = DisplayFormats.formatQuoteField(FormatType.FormatEffGear, h.effGear,
                Integer.MIN_VALUE);
            break;
        case 342:
            // If the formatted symbol has no value, the break leaves the text empty and the cell
            // is cleared.
            String symbol = MarketHelper.formatSymbol(h.udrlySymbol, 2);
            if (!MarketHelper.hasValue(symbol)) { break; }
            text = symbol;
            break;
        case 403:
        case 430:
            // Both cases share one rendering. refPriceType 1, 2 and 3 each pick their own label,
            // and any other value keeps LBL_REF_PRICE; setLabel runs on every update, so the label
            // follows the quote.
            short refType = h.refPriceType;
            int lbl = StringIds.LBL_REF_PRICE;
            switch (refType) {
            case 1:
                lbl = StringIds.LBL_REF_PRICE_EST;
                break;
            case 2:
                lbl = StringIds.LBL_REF_PRICE_VCM;
                break;
            case 3:
                lbl = StringIds.LBL_REF_PRICE_CAS;
                break;
            }
            this.setLabel(field, MarketHelper.getString(lbl));
            text = DisplayFormats.formatQuoteField(FormatType.RefPrice, h.refPrice, Integer.MIN_VALUE);
            break;
        case 405:
        case 406:
            // Both fields show the same combined text, built from the imbalance state and
            // quantity.
            text = DisplayFormats.bidAskText(h.imbalanceState, h.imbalanceQty);
            break;
        case 407:
            text = DisplayFormats.formatQuoteField(FormatType.IEV, h.iev, Integer.MIN_VALUE);
            break;
        case 408:
            text = DisplayFormats.formatQuoteField(FormatType.IEP, h.iep, Integer.MIN_VALUE);
            break;
        case 431:
            text = DisplayFormats.formatQuoteField(FormatType.UpperPrice, h.upperPrice,
                Integer.MIN_VALUE);
            break;
        case 432:
            text = DisplayFormats.formatQuoteField(FormatType.LowerPrice, h.lowerPrice,
                Integer.MIN_VALUE);
            break;
        default:
            break;
        }
        // Only fields in the current layout are drawn; a field with no entry is formatted and then
        // dropped. Cells here always use StyleVal with no change value.
        FieldEntry entry = this.findEntry(field);
        if (entry != null) {
            // The two calls differ only in the highlight flag, which is taken from the entry.
            if (entry.highlight) {
                this.updateCell(field, true, text, StyleType.StyleVal,
                    null,
                    entry.compact);
            } else {
                this.updateCell(field, false, text, StyleType.StyleVal,
                    null,
                    entry.compact);
            }
        }
    }

    /**
     * 刷新单个正股字段
     * @param field 字段
     * @param h 正股行情对象
     */
    public final void updateUdrlyField(QuoteField field, Quote h) {
        if (h == null || field == QuoteField.None) { return; }
        String text = "";
        StyleType s = StyleType.None;
        boolean a = false;
        Double chg = null;
        // Looked up before the switch; with no entry, nothing is formatted or drawn.
        FieldEntry entry = this.findEntry(field);
        if (entry != null) {
            switch (field.ordinal()) {
            case 228: {
                text = DisplayFormats.formatQuoteField(FormatType.Nominal, h.nominal,
                    Integer.MIN_VALUE);
                break;
            }
            case 232: {
                // Only the percentage change gets up/down styling. It passes pctChg as the change
                // value even when the text stays empty because no underlying quote is attached.
                if (this.udrlyDataContext != null) {
                    text = DisplayFormats.formatQuoteField(FormatType.PctChg, h.pctChg,
                            Integer.MIN_VALUE);
                }
                s = StyleType.StyleUpDown;
                chg = h.pctChg;
                break;
            }
            default:
                break;
            }
        }
        // a marks a field styled by its change; every other field, Nominal included, is drawn with
        // StyleVal and no change value.
        if (s != StyleType.None) { a = true; }
        if (entry != null) {
            if (entry.highlight) {
                if (a) {
                    this.updateCell(field, true, text, s, chg, entry.compact);
                } else {
                    this.updateCell(field, true, text, StyleType.StyleVal, null, entry.compact);
                }
            } else {
                if (a) {
                    this.updateCell(field, false, text, s, chg, entry.compact);
                } else {
                    this.updateCell(field, false, text, StyleType.StyleVal, null, entry.compact);
                }
            }
        }
    }

    /**
     * 刷新正股字段
     */
    public final void refreshUdrlyFields() {
        // Uses the same placeholder approach as refreshAll, so the underlying cells are cleared
        // when no underlying quote is attached.
        Quote d = (this.udrlyDataContext != null) ? this.udrlyDataContext : new Quote("");
        this.suspendLayout = false;
        for (QuoteField f : this.udrlyFields) {
            this.updateUdrlyField(f, d);	
        }
        // The stock quote's theoretical change is redrawn here because updateField shows some
        // values only while an underlying quote is attached. With no stock quote attached,
        // updateField returns at once and that cell is left as it was.
        this.updateField(QuoteField.TheorePctChg, this.dataContext);
        this.suspendLayout = true;
    }

    /**
     * 获取个股视图要显示的字段
     * @return {@link FieldEntry} 列表对象
     */
    private ArrayList<FieldEntry> getPairs() {
        ArrayList<FieldEntry> entries = new ArrayList<>();
        // The layout is chosen from ArrayUtils.ordinalOf(viewMode), and any result without a case
        // gives an empty list. The third FieldEntry argument is the row, and an entry with no
        // label id shares the row of the labelled entry just before it.
        switch (ArrayUtils.ordinalOf(this.viewMode)) {
        case 1:
            entries.add(new FieldEntry(StringIds.LBL_OPEN, QuoteField.Open,
                0, false));
            entries.add(new FieldEntry(StringIds.LBL_HIGH, QuoteField.High,
                1, false));
            entries.add(new FieldEntry(StringIds.LBL_VOLUME, QuoteField.Volume,
                2, true));
            break;
        case 2:
            entries.add(new FieldEntry(StringIds.LBL_PREV_CLOSE,
                QuoteField.PrevClose, 0, false));
            entries.add(new FieldEntry(StringIds.LBL_LOW, QuoteField.Low,
                1, false));
            entries.add(new FieldEntry(StringIds.LBL_TOVER, QuoteField.Value,
                2, true));
            break;
        case 3:
            entries.add(new FieldEntry(StringIds.LBL_YEAR_HIGH,
                QuoteField.YearHigh, 0, false));
            entries.add(new FieldEntry(StringIds.LBL_YEAR_LOW,
                QuoteField.YearLow, 1, false));
            entries.add(new FieldEntry(StringIds.LBL_MONTH_HIGH,
                QuoteField.High1M, 2, false));
            entries.add(new FieldEntry(StringIds.LBL_MONTH_LOW,
                QuoteField.Low1M, 3, false));
            entries.add(new FieldEntry(StringIds.LBL_MA10,
                QuoteField.EMA10, 4, false));
            entries.add(new FieldEntry(StringIds.LBL_MA50,
                QuoteField.EMA50, 5, false));
            entries.add(new FieldEntry(StringIds.LBL_RSI14,
                QuoteField.Rsi14, 6, false));
            entries.add(new FieldEntry(StringIds.LBL_IEP_IEV,
                QuoteField.IEV, 7, 2, false));
            entries.add(new FieldEntry(QuoteField.IEP, 7, false));
            entries.add(new FieldEntry(StringIds.LBL_REF_PRICE,
                QuoteField.RefPriceHK, 8, false));
            entries.add(new FieldEntry(QuoteField.VCMState, 8, false));
            break;
        case 4:
            entries.add(new FieldEntry(StringIds.LBL_PBOOK,
                QuoteField.PBook, 0, false));
            entries.add(new FieldEntry(StringIds.LBL_PE,
                QuoteField.PE, 1, false));
            entries.add(new FieldEntry(StringIds.LBL_EPS,
                QuoteField.EPS, 2, false));
            entries.add(new FieldEntry(StringIds.LBL_YIELD,
                QuoteField.Yield, 3, 5));
            entries.add(new FieldEntry(StringIds.LBL_MARKET_CAP,
                QuoteField.MktCap, 4, false));
            entries.add(new FieldEntry(StringIds.LBL_SPREAD,
                QuoteField.AskSpread, 5, 2, false));
            entries.add(new FieldEntry(QuoteField.BidSpread, 5, false));
            entries.add(new FieldEntry(StringIds.LBL_LOT_SIZE,
                QuoteField.LotSize, 6, false));
            entries.add(new FieldEntry(StringIds.LBL_IMBAL_QTY, 
                QuoteField.ImBalQty, 7, 5));
            entries.add(new FieldEntry(QuoteField.ImBalState, 7, false));
            entries.add(new FieldEntry(StringIds.LBL_UPPER_LOWER_PRICE, 
                QuoteField.LowerPrice, 8, 2));
            entries.add(new FieldEntry(QuoteField.UpperPrice, 8, false));
            break;
        case 5:
            entries.add(new FieldEntry(StringIds.LBL_UDRLY_PRICE,
                QuoteField.Nominal, 0, false));
            entries.add(new FieldEntry(StringIds.LBL_UDRLY_CHG_PCT,
                QuoteField.PctChg, 1, false));
            entries.add(new FieldEntry(StringIds.LBL_THEORE_CHG,
                QuoteField.TheorePctChg, 2, 5));
            entries.add(new FieldEntry("", QuoteField.Premium, 3, false));
            entries.add(new FieldEntry(StringIds.LBL_OMV,
                QuoteField.Omv, 4, false));
            entries.add(new FieldEntry(StringIds.LBL_CV_RATIO,
                QuoteField.CvRatio, 5, false));
            entries.add(new FieldEntry(StringIds.LBL_MONTH_HIGH,
                QuoteField.High1M, 6, false));
            entries.add(new FieldEntry(StringIds.LBL_MONTH_LOW,
                QuoteField.Low1M, 7, false));
            break;
        case 6:
            entries.add(new FieldEntry(StringIds.LBL_EX_PRICE,
                QuoteField.ExPrice, 0, false));
            entries.add(new FieldEntry(StringIds.LBL_IV,
                QuoteField.IV, 1, false));
            entries.add(new FieldEntry(StringIds.LBL_EFF_GEAR,
                QuoteField.EffGear, 2, false));
            entries.add(new FieldEntry(StringIds.LBL_DELTA,
                QuoteField.Delta, 3, 5, false));
            entries.add(new FieldEntry(StringIds.LBL_LAST_TRADE_DATE,
                QuoteField.LastTradeDate, 4, 5));
            entries.add(new FieldEntry(StringIds.LBL_SPREAD,
                QuoteField.AskSpread, 5, 2, false));
            entries.add(new FieldEntry(QuoteField.BidSpread, 5, false));
            entries.add(new FieldEntry(StringIds.LBL_LOT_SIZE,
                QuoteField.LotSize, 6, false));
            entries.add(new FieldEntry(StringIds.LBL_UDRLYING,
                QuoteField.UdrlySymbolRaw, 7, false));
            break;
        case 7:
            entries.add(new FieldEntry(StringIds.LBL_UDRLY_PRICE,
                QuoteField.Nominal, 0, false));
            entries.add(new FieldEntry(StringIds.LBL_UDRLY_CHG_PCT,
                QuoteField.PctChg, 1, false));
            entries.add(new FieldEntry(StringIds.LBL_THEORE_CHG,
                QuoteField.TheorePctChg, 2, 5));
            entries.add(new FieldEntry(StringIds.LBL_PREMIUM,
                QuoteField.Premium, 3, false));
            entries.add(new FieldEntry(StringIds.LBL_CV_RATIO,
                QuoteField.CvRatio, 4, false));
            entries.add(new FieldEntry(StringIds.LBL_MONTH_HIGH,
                QuoteField.High1M, 5, false));
            entries.add(new FieldEntry(StringIds.LBL_MONTH_LOW,
                QuoteField.Low1M, 6, false));
            break;
        case 8:
            entries.add(new FieldEntry(StringIds.LBL_EX_PRICE,
                QuoteField.ExPrice, 0, false));
            entries.add(new FieldEntry(StringIds.LBL_CALL_PRICE,
                QuoteField.CallPrice, 1, false));
            entries.add(new FieldEntry(StringIds.LBL_EFF_GEAR,
                QuoteField.EffGear, 2, false));
            entries.add(new FieldEntry(StringIds.LBL_LAST_TRADE_DATE,
                QuoteField.LastTradeDate, 3, 5));
            entries.add(new FieldEntry(StringIds.LBL_SPREAD,
                QuoteField.AskSpread, 4, 2, false));
            entries.add(new FieldEntry(QuoteField.BidSpread, 4, false));
            entries.add(new FieldEntry(StringIds.LBL_LOT_SIZE,
                QuoteField.LotSize, 5, false));
            entries.add(new FieldEntry(StringIds.LBL_UDRLYING,
                QuoteField.UdrlySymbolRaw, 6, false));
            break;
        case 9:
        case 10:
        case 11: {
            // Three flags pick the variant: isYield for mode 10, isIv for mode 11 and isCallPrice
            // for mode 12, so at most one is true. Rows 0 to 2 are common to every variant.
            boolean isYield = this.viewMode == 10;
            boolean isIv = this.viewMode == 11;
            boolean isCallPrice = this.viewMode == 12;
            entries.add(new FieldEntry(StringIds.LBL_OPEN_PREV,
                QuoteField.PrevClose, 0, 2));
            entries.add(new FieldEntry(QuoteField.Open, 0, false));
            entries.add(new FieldEntry(StringIds.LBL_HIGH_LOW,
                QuoteField.Low, 1, 2, false));
            entries.add(new FieldEntry(QuoteField.High, 1, false));
            entries.add(new FieldEntry(StringIds.LBL_VOL_TOVER,
                QuoteField.Value, 2, 2, true));
            entries.add(new FieldEntry(QuoteField.Volume, 2, true));
            int lastRow;
            // The yield variant fills rows 3 to 7 with paired valuation and price-range fields and
            // ends with lastRow = 7.
            if (isYield) {
                entries.add(new FieldEntry(StringIds.LBL_PE_EPS,
                    QuoteField.EPS, 3, 2, false));
                entries.add(new FieldEntry(QuoteField.PE, 3, false));
                entries.add(new FieldEntry(StringIds.LBL_PBOOK_YIELD,
                    QuoteField.Yield, 4, 2, false));
                entries.add(new FieldEntry(QuoteField.PBook, 4, false));
                entries.add(new FieldEntry(StringIds.LBL_MKTCAP_RSI14,
                    QuoteField.Rsi14, 5, 2));
                entries.add(new FieldEntry(QuoteField.MktCap, 5, false));
                entries.add(new FieldEntry(StringIds.LBL_MONTH_HIGH_LOW,
                    QuoteField.Low1M, 6, 2));
                entries.add(new FieldEntry(QuoteField.High1M, 6, false));
                lastRow = 7;
                entries.add(new FieldEntry(StringIds.LBL_MA10_50,
                    QuoteField.EMA50, 7, 2, false));
                entries.add(new FieldEntry(QuoteField.EMA10, 7, false));
            } else {
                // The other variants fill rows 3 to 10 and end with lastRow = 10; only rows 5 to 7
                // differ between the call-price layout and the plain one.
                entries.add(new FieldEntry(StringIds.LBL_UDRLY_ALL,
                    QuoteField.PctChg, 3, 2));
                entries.add(new FieldEntry(QuoteField.Nominal, 3, false));
                entries.add(new FieldEntry(StringIds.LBL_THEORE_CHG,
                    QuoteField.TheorePctChg, 4, 5));
                if (isCallPrice) {
                    entries.add(new FieldEntry(StringIds.LBL_CALL_EX,
                        QuoteField.ExPrice, 5, 2));
                    entries.add(new FieldEntry(QuoteField.CallPrice, 5, false));
                    entries.add(new FieldEntry(StringIds.LBL_EFF_GEAR,
                        QuoteField.EffGear, 6, false));
                    entries.add(new FieldEntry(StringIds.LBL_PREMIUM,
                        QuoteField.Premium, 7, false));
                } else {
                    entries.add(new FieldEntry(StringIds.LBL_EX_PRICE,
                        QuoteField.ExPrice, 5, false));
                    entries.add(new FieldEntry(StringIds.LBL_IV_PREM,
                        QuoteField.Premium, 6, 2, false));
                    entries.add(new FieldEntry(QuoteField.IV, 6, false));
                    entries.add(new FieldEntry(StringIds.LBL_EFF_GEAR,
                        QuoteField.EffGear, 7, false));
                }
                entries.add(new FieldEntry(StringIds.LBL_OMV,
                    QuoteField.PctOmv, 8, 3, false));
                entries.add(new FieldEntry(QuoteField.Omv, 8, false));
                entries.add(new FieldEntry(StringIds.LBL_CV_RATIO,
                    QuoteField.CvRatio, 9, false));
                lastRow = 10;
                entries.add(new FieldEntry(StringIds.LBL_LAST_TRADE_DATE,
                    QuoteField.LastTradeDate, 10, 5, false));
            }
            // Trailing rows are counted from lastRow. In the yield variant the spread goes on row
            // 8 and the lot size on row 9. In the other variants the spread goes on row 11, the
            // lot size on row 12 and, for isIv or isCallPrice, the underlying symbol on row 13.
            int row = lastRow + 1;
            entries.add(new FieldEntry(StringIds.LBL_SPREAD,
                QuoteField.AskSpread, row, 2, false));
            entries.add(new FieldEntry(QuoteField.BidSpread, row, false));
            row = lastRow + 2;
            entries.add(new FieldEntry(StringIds.LBL_LOT_SIZE,
                QuoteField.LotSize, row, false));
            if (isIv || isCallPrice) {
                row = lastRow + 3;
                entries.add(new FieldEntry(StringIds.LBL_UDRLYING,
                    QuoteField.UdrlySymbolRaw, row, false));
            }
            // row is still lastRow + 2 = 9 here, because the underlying row is added only for isIv
            // or isCallPrice, so these four pairs take rows 10 to 13.
            if (isYield) {
                entries.add(new FieldEntry(StringIds.LBL_IEP_IEV,
                    QuoteField.IEV, row + 1, 2, false));
                entries.add(new FieldEntry(QuoteField.IEP, row + 1, false));
                entries.add(new FieldEntry(StringIds.LBL_IMBAL_QTY, 
                    QuoteField.ImBalQty, row + 2, 5, false));
                entries.add(new FieldEntry(QuoteField.ImBalState, row + 2, false));
                entries.add(new FieldEntry(StringIds.LBL_REF_PRICE,
                    QuoteField.RefPriceHK, row + 3, false));
                entries.add(new FieldEntry(QuoteField.VCMState, row + 3, false));
                entries.add(new FieldEntry(StringIds.LBL_UPPER_LOWER_PRICE, 
                    QuoteField.LowerPrice, row + 4, 2, false));
                entries.add(new FieldEntry(QuoteField.UpperPrice, row + 4, false));
            }
            break;
        }
        default:
            break;
        }
        // A new list is built on each call, and applyDataContext copies its entries into
        // fieldEntries.
        return entries;
    }
}
