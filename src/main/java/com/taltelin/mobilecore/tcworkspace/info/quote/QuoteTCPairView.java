/*
 * Shows quote figures as labelled rows for one bound quote and, optionally, its underlying quote;
 * `mode` and `compactMode` choose which rows appear. `bindQuote` detaches the old listeners and
 * builds the `FieldEntry` rows with `getPairs`, storing them in `pairEntries`. `rebuildLists` then
 * splits their fields into `mainFields` and `secondaryFields`: the first is filled from `quote`
 * through `fillValue`, the second from `udrlyQuote` through `fillChange`. `onEvent` routes quote
 * events by source, and every fill ends in `applyStyle`, which updates the row entry found for
 * that field. `onRefresh` and `refreshAll` redraw every listed field, using a blank `Quote(null)`
 * when nothing is bound, and hand a `PairViewTask` to the UI thread.
 */
package com.taltelin.mobilecore.tcworkspace.info.quote;

import app.base.DataSource;
import app.resources.StringIds;
import app.quote.PairViewTask;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

import app.model2.Quote;

import app.common.ArrayUtils;

import app.types.QuoteField;

import app.stockview.BaseStockView;
import views.FieldEntry;
import app.quote.QuoteListener;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

/**
 * A pair view that listens to two quotes at once; `onEvent` tells them apart by identity.
 */
public class QuoteTCPairView extends BaseStockView implements QuoteListener {
    public static final int DEFAULT_KIND = 0;

    /**
     * Fields read from the bound `quote`; passed to `quote.addListener` as its field list and
     * refilled in `onRefresh`. Guarded by its own monitor.
     */
    public final ArrayList<QuoteField> mainFields;
    /**
     * Fields whose ordinal is 228 or 232, read from `udrlyQuote` by `fillChange`; passed to
     * `udrlyQuote.addListener` and refilled in `refreshAll`.
     */
    public final ArrayList<QuoteField> secondaryFields;
    /**
     * Row-set selector read by `getPairs`; changed only in `bindQuote`, so a new value takes
     * effect when the rows are rebuilt there.
     */
    public int mode;
    public Quote quote;
    /**
     * Second data source; its events go to `fillChange` instead of `fillValue`, and its presence
     * decides whether the theorePctChg case in `fillValue` shows a value.
     */
    public Quote udrlyQuote;

    public QuoteTCPairView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mainFields = new ArrayList<>();
        secondaryFields = new ArrayList<>();
        // The constructor never calls `getPairs`, so the view has no rows until `bindQuote` runs,
        // whatever `mode` starts at.
        mode = 1;
        quote = null;
        udrlyQuote = null;
        owner = this;
        columnCount = 5;
    }

    /**
     * Builds a fresh row list for the current `mode` and sets the label/value widths as a side
     * effect. The third constructor argument is the row index, and entries that share an index
     * share a row. The entries without a label ID follow the labelled entry of their row.
     */
    private ArrayList getPairs() {
        ArrayList<FieldEntry> result = new ArrayList<>();

        // Even cases set `labelWidth` 25 and `valueWidth` 0, odd cases the reverse. Any other
        // ordinal leaves both widths as they were and returns an empty list.
        switch (ArrayUtils.ordinal(mode)) {
            case 0: {
                labelWidth = 25;
                valueWidth = 0;

                // Compact mode drops rows 0 to 2, and every later row moves up by three. For
                // example, `ma10` sits on row 7 normally and on row 4 in compact mode.
                if (!compactMode) {
                    FieldEntry p0 = new FieldEntry(StringIds.LBL_OPEN, QuoteField.Open, 0, false);
                    FieldEntry p1 = new FieldEntry(StringIds.LBL_HIGH, QuoteField.High, 1, false);
                    FieldEntry p2 = new FieldEntry(StringIds.LBL_VOLUME, QuoteField.Volume, 2, true);
                    result.add(p0);
                    result.add(p1);
                    result.add(p2);
                }

                // In full mode this case yields 14 entries on rows 0 to 11; in compact mode it
                // yields 11 entries on rows 0 to 8.
                FieldEntry yearhigh = new FieldEntry(StringIds.LBL_YEAR_HIGH, QuoteField.YearHigh, compactMode ? 0 : 3, false);
                FieldEntry yearlow = new FieldEntry(StringIds.LBL_YEAR_LOW, QuoteField.YearLow, compactMode ? 1 : 4, false);
                FieldEntry monthhigh = new FieldEntry(StringIds.LBL_MONTH_HIGH, QuoteField.High1M, compactMode ? 2 : 5, false);
                FieldEntry monthlow = new FieldEntry(StringIds.LBL_MONTH_LOW, QuoteField.Low1M, compactMode ? 3 : 6, false);
                FieldEntry ma10 = new FieldEntry(StringIds.LBL_MA10, QuoteField.EMA10, compactMode ? 4 : 7, false);
                FieldEntry ma50 = new FieldEntry(StringIds.LBL_MA50, QuoteField.EMA50, compactMode ? 5 : 8, false);
                FieldEntry rsi14 = new FieldEntry(StringIds.LBL_RSI14, QuoteField.Rsi14, compactMode ? 6 : 9, false);

                // `iev` and `iep` share row 10 (7 in compact mode), and `refpriceHK` and
                // `vcmstate` share the next row.
                FieldEntry iev = new FieldEntry(StringIds.LBL_IEP_IEV, QuoteField.IEV, compactMode ? 7 : 10, 2, false);
                FieldEntry iep = new FieldEntry(QuoteField.IEP, compactMode ? 7 : 10, false);
                FieldEntry refpriceHK = new FieldEntry(StringIds.LBL_REF_PRICE, QuoteField.RefPriceHK, compactMode ? 8 : 11, false);
                FieldEntry vcmstate = new FieldEntry(QuoteField.VCMState, compactMode ? 8 : 11, false);
                result.add(yearhigh);
                result.add(yearlow);
                result.add(monthhigh);
                result.add(monthlow);
                result.add(ma10);
                result.add(ma50);
                result.add(rsi14);
                result.add(iev);
                result.add(iep);
                result.add(refpriceHK);
                result.add(vcmstate);
                break;
            }
            case 1: {
                labelWidth = 0;
                valueWidth = 25;

                if (!compactMode) {
                    FieldEntry p0 = new FieldEntry(StringIds.LBL_PREV_CLOSE, QuoteField.PrevClose, 0, false);
                    FieldEntry p1 = new FieldEntry(StringIds.LBL_LOW, QuoteField.Low, 1, false);
                    FieldEntry p2 = new FieldEntry(StringIds.LBL_TOVER, QuoteField.Value, 2, true);
                    result.add(p0);
                    result.add(p1);
                    result.add(p2);
                }

                // In full mode this case yields 15 entries over rows 0 to 11, because spread,
                // imbalance and upper/lower price each put two entries on one row.
                FieldEntry pbook = new FieldEntry(StringIds.LBL_PBOOK, QuoteField.PBook, compactMode ? 0 : 3, false);
                FieldEntry pe = new FieldEntry(StringIds.LBL_PE, QuoteField.PE, compactMode ? 1 : 4, false);
                FieldEntry eps = new FieldEntry(StringIds.LBL_EPS, QuoteField.EPS, compactMode ? 2 : 5, false);
                FieldEntry yield = new FieldEntry(StringIds.LBL_YIELD, QuoteField.Yield, compactMode ? 3 : 6, false);

                FieldEntry mktcap = new FieldEntry(StringIds.LBL_MARKET_CAP, QuoteField.MktCap, compactMode ? 4 : 7, false);
                FieldEntry askspread = new FieldEntry(StringIds.LBL_SPREAD, QuoteField.AskSpread, compactMode ? 5 : 8, 2, false);
                FieldEntry bidspread = new FieldEntry(QuoteField.BidSpread, compactMode ? 5 : 8, false);
                FieldEntry lotsize = new FieldEntry(StringIds.LBL_LOT_SIZE, QuoteField.LotSize, compactMode ? 6 : 9, false);
                // `imbalstate` and `imbalqty` share a row, and `fillValue` gives both the same
                // combined imbalance text.
                FieldEntry imbalstate = new FieldEntry(StringIds.LBL_IMBAL_QTY, QuoteField.ImBalState, compactMode ? 7 : 10, 5, false);
                FieldEntry imbalqty = new FieldEntry(QuoteField.ImBalQty, compactMode ? 7 : 10, false);
                FieldEntry lowerprice = new FieldEntry(StringIds.LBL_UPPER_LOWER_PRICE, QuoteField.LowerPrice, compactMode ? 8 : 11, 2, false);
                FieldEntry upperprice = new FieldEntry(QuoteField.UpperPrice, compactMode ? 8 : 11, false);
                result.add(pbook);
                result.add(pe);
                result.add(eps);
                result.add(yield);

                result.add(mktcap);
                result.add(askspread);
                result.add(bidspread);
                result.add(lotsize);
                result.add(imbalstate);
                result.add(imbalqty);
                result.add(lowerprice);
                result.add(upperprice);
                break;
            }
            case 2: {
                labelWidth = 25;
                valueWidth = 0;

                if (!compactMode) {
                    FieldEntry p0 = new FieldEntry(StringIds.LBL_OPEN, QuoteField.Open, 0, false);
                    FieldEntry p1 = new FieldEntry(StringIds.LBL_HIGH, QuoteField.High, 1, false);
                    FieldEntry p2 = new FieldEntry(StringIds.LBL_VOLUME, QuoteField.Volume, 2, true);
                    result.add(p0);
                    result.add(p1);
                    result.add(p2);
                }

                FieldEntry nominal = new FieldEntry(StringIds.LBL_UDRLY_PRICE, QuoteField.Nominal, compactMode ? 0 : 3, false);
                FieldEntry chgpct = new FieldEntry(StringIds.LBL_UDRLY_CHG_PCT, QuoteField.PctChg, compactMode ? 1 : 4, false);
                FieldEntry theorepctchg = new FieldEntry(StringIds.LBL_THEORE_CHG, QuoteField.TheorePctChg, compactMode ? 2 : 5, false);
                // The label starts blank; `fillValue` relabels this row as premium or discount
                // from the sign of `q.premium` on each fill.
                FieldEntry premiumrate = new FieldEntry("", QuoteField.Premium, compactMode ? 3 : 6, false);
                FieldEntry omv = new FieldEntry(StringIds.LBL_OMV, QuoteField.Omv, compactMode ? 4 : 7, false);
                FieldEntry cvratio = new FieldEntry(StringIds.LBL_CV_RATIO, QuoteField.CvRatio, compactMode ? 5 : 8, false);
                FieldEntry month1High = new FieldEntry(StringIds.LBL_MONTH_HIGH, QuoteField.High1M, compactMode ? 6 : 9, false);
                FieldEntry month1Low = new FieldEntry(StringIds.LBL_MONTH_LOW, QuoteField.Low1M, compactMode ? 7 : 10, false);

                result.add(nominal);
                result.add(chgpct);
                result.add(theorepctchg);
                result.add(premiumrate);
                result.add(omv);
                result.add(cvratio);
                result.add(month1High);
                result.add(month1Low);
                break;
            }
            case 3: {
                labelWidth = 0;
                valueWidth = 25;

                if (!compactMode) {
                    FieldEntry p0 = new FieldEntry(StringIds.LBL_PREV_CLOSE, QuoteField.PrevClose, 0, false);
                    FieldEntry p1 = new FieldEntry(StringIds.LBL_LOW, QuoteField.Low, 1, false);
                    FieldEntry p2 = new FieldEntry(StringIds.LBL_TOVER, QuoteField.Value, 2, true);
                    result.add(p0);
                    result.add(p1);
                    result.add(p2);
                }

                FieldEntry exPrice = new FieldEntry(StringIds.LBL_EX_PRICE, QuoteField.ExPrice, compactMode ? 0 : 3, false);
                FieldEntry iv = new FieldEntry(StringIds.LBL_IV, QuoteField.IV, compactMode ? 1 : 4, false);
                FieldEntry effGear = new FieldEntry(StringIds.LBL_EFF_GEAR, QuoteField.EffGear, compactMode ? 2 : 5, false);
                FieldEntry delta = new FieldEntry(StringIds.LBL_DELTA, QuoteField.Delta, compactMode ? 3 : 6, false);

                // This entry uses a constructor with no trailing boolean, unlike the other rows.
                FieldEntry lastTradeDate = new FieldEntry(StringIds.LBL_LAST_TRADE_DATE, QuoteField.LastTradeDate, compactMode ? 4 : 7, 5);
                FieldEntry askSpread = new FieldEntry(StringIds.LBL_SPREAD, QuoteField.AskSpread, compactMode ? 5 : 8, 2, false);
                FieldEntry bidSpread = new FieldEntry(QuoteField.BidSpread, compactMode ? 5 : 8, false);

                FieldEntry lotsize = new FieldEntry(StringIds.LBL_LOT_SIZE, QuoteField.LotSize, compactMode ? 6 : 9, false);
                FieldEntry udrly = new FieldEntry(StringIds.LBL_UDRLYING, QuoteField.UdrlySymbolRaw, compactMode ? 7 : 10, false);
                result.add(exPrice);
                result.add(iv);
                result.add(effGear);
                result.add(delta);

                result.add(lastTradeDate);
                result.add(askSpread);
                result.add(bidSpread);
                result.add(lotsize);
                result.add(udrly);
                break;
            }
            case 4: {
                labelWidth = 25;
                valueWidth = 0;

                if (!compactMode) {
                    FieldEntry p0 = new FieldEntry(StringIds.LBL_OPEN, QuoteField.Open, 0, false);
                    FieldEntry p1 = new FieldEntry(StringIds.LBL_HIGH, QuoteField.High, 1, false);
                    FieldEntry p2 = new FieldEntry(StringIds.LBL_VOLUME, QuoteField.Volume, 2, true);
                    result.add(p0);
                    result.add(p1);
                    result.add(p2);
                }

                FieldEntry nominal = new FieldEntry(StringIds.LBL_UDRLY_PRICE, QuoteField.Nominal, compactMode ? 0 : 3, false);
                FieldEntry chgpct = new FieldEntry(StringIds.LBL_UDRLY_CHG_PCT, QuoteField.PctChg, compactMode ? 1 : 4, false);
                FieldEntry theorepctchg = new FieldEntry(StringIds.LBL_THEORE_CHG, QuoteField.TheorePctChg, compactMode ? 2 : 5, false);
                // Here the label starts as premium, but `fillValue` relabels it the same way as in
                // case 2.
                FieldEntry premiumrate = new FieldEntry(StringIds.LBL_PREMIUM, QuoteField.Premium, compactMode ? 3 : 6, false);
                FieldEntry cvratio = new FieldEntry(StringIds.LBL_CV_RATIO, QuoteField.CvRatio, compactMode ? 4 : 7, false);
                FieldEntry month1High = new FieldEntry(StringIds.LBL_MONTH_HIGH, QuoteField.High1M, compactMode ? 5 : 8, false);
                FieldEntry month1Low = new FieldEntry(StringIds.LBL_MONTH_LOW, QuoteField.Low1M, compactMode ? 6 : 9, false);

                result.add(nominal);
                result.add(chgpct);
                result.add(theorepctchg);
                result.add(premiumrate);
                result.add(cvratio);
                result.add(month1High);
                result.add(month1Low);
                break;
            }
            case 5: {
                labelWidth = 0;
                valueWidth = 25;

                if (!compactMode) {
                    FieldEntry p0 = new FieldEntry(StringIds.LBL_PREV_CLOSE, QuoteField.PrevClose, 0, false);
                    FieldEntry p1 = new FieldEntry(StringIds.LBL_LOW, QuoteField.Low, 1, false);
                    FieldEntry p2 = new FieldEntry(StringIds.LBL_TOVER, QuoteField.Value, 2, true);
                    result.add(p0);
                    result.add(p1);
                    result.add(p2);
                }

                // Case 5 has no implied-volatility or delta rows, so its rows run from 3 to 9 (0
                // to 6 compact).
                FieldEntry exPrice = new FieldEntry(StringIds.LBL_EX_PRICE, QuoteField.ExPrice, compactMode ? 0 : 3, false);
                FieldEntry callPrice = new FieldEntry(StringIds.LBL_CALL_PRICE, QuoteField.CallPrice, compactMode ? 1 : 4, false);
                FieldEntry effGear = new FieldEntry(StringIds.LBL_EFF_GEAR, QuoteField.EffGear, compactMode ? 2 : 5, false);

                FieldEntry lastTradeDate = new FieldEntry(StringIds.LBL_LAST_TRADE_DATE, QuoteField.LastTradeDate, compactMode ? 3 : 6, 5);
                FieldEntry askSpread = new FieldEntry(StringIds.LBL_SPREAD, QuoteField.AskSpread, compactMode ? 4 : 7, 2, false);
                FieldEntry bidSpread = new FieldEntry(QuoteField.BidSpread, compactMode ? 4 : 7, false);

                FieldEntry lotsize = new FieldEntry(StringIds.LBL_LOT_SIZE, QuoteField.LotSize, compactMode ? 5 : 8, false);
                FieldEntry udrly = new FieldEntry(StringIds.LBL_UDRLYING, QuoteField.UdrlySymbolRaw, compactMode ? 6 : 9, false);
                result.add(exPrice);
                result.add(callPrice);
                result.add(effGear);

                result.add(lastTradeDate);
                result.add(askSpread);
                result.add(bidSpread);
                result.add(lotsize);
                result.add(udrly);
                break;
            }
            // Cases 6 and 7 ignore `compactMode` and always give four rows, 0 to 3.
            case 6: {
                labelWidth = 25;
                valueWidth = 0;

                FieldEntry p0 = new FieldEntry(StringIds.LBL_OPEN, QuoteField.Open, 0, 5, false);
                FieldEntry p1 = new FieldEntry(StringIds.LBL_HIGH, QuoteField.High, 1, 5, false);
                FieldEntry p2 = new FieldEntry(StringIds.LBL_VOLUME, QuoteField.Volume, 2, 5, true);
                FieldEntry pctFluct = new FieldEntry(StringIds.LBL_PCTFLUCT, QuoteField.PctFluct, 3, false);
                result.add(p0);
                result.add(p1);
                result.add(p2);
                result.add(pctFluct);
                break;
            }
            case 7: {
                labelWidth = 0;
                valueWidth = 25;

                FieldEntry p0 = new FieldEntry(StringIds.LBL_PREV_CLOSE, QuoteField.PrevClose, 0, 5, false);
                FieldEntry p1 = new FieldEntry(StringIds.LBL_LOW, QuoteField.Low, 1, 5, false);
                FieldEntry p2 = new FieldEntry(StringIds.LBL_TOVER, QuoteField.Value, 2, 5, true);
                FieldEntry lotsize = new FieldEntry(StringIds.LBL_LOT_SIZE, QuoteField.LotSize, 3, 5, false);
                result.add(p0);
                result.add(p1);
                result.add(p2);
                result.add(lotsize);
                break;
            }
            default : break;
        }

        return result;
    }

    /**
     * Never returns less than 1: with no entries the result is 1, and with 11 entries it is 11.
     */
    public int getTotal() {
        int size = entries.size();
        return (size > 0) ? size : 1;
    }

    /**
     * Rebinds with the current `mode`, so the rows are rebuilt even if the mode has not changed.
     */
    public void setDataContext(Quote newContext) {
        bindQuote (newContext, mode);
    }

    /**
     * Swaps the underlying quote and redraws the cells that depend on it. Passing null only
     * detaches the old one.
     */
    public void setDataContextUdrly(Quote udrly) {
        // Detaching first stops the old underlying quote from calling `onEvent` after it has been
        // replaced.
        if (udrlyQuote != null) {
            udrlyQuote.removeListener(this);
            udrlyQuote = null;
        }

        if (udrly != null) {
            udrlyQuote = udrly;
            udrly.addListener(this, secondaryFields);
        }

        // The theorePctChg case in `fillValue` formats only while `udrlyQuote` is set, so it is
        // refilled here. With no `quote`, a blank `Quote(null)` is used, so the cell is still
        // rewritten instead of being skipped by the null check.
        Quote q = (quote == null) ? new Quote(null) : quote;
        fillValue(QuoteField.TheorePctChg, q);

        refreshAll();
    }

    @Override
    public final void onEvent (DataSource ds, QuoteField fieldId) {
        // Events from other sources are ignored. Events from the underlying quote go to
        // `fillChange`, and any other `Quote` is treated as the main quote.
        if (!(ds instanceof Quote)) return;

        Quote q =  (Quote) ds;
        if (q == udrlyQuote) fillChange(fieldId, q);
        else fillValue(fieldId, q);
    }

    /**
     * Writes one cell, doing nothing when no row entry has this field. `StyleType.None` is sent as
     * `StyleVal` with a null style value, and the entry's `wide` and `highlighted` flags pass
     * through unchanged.
     */
    public final void applyStyle(QuoteField fieldId, String value, StyleType style, Double styleVal) {
        FieldEntry e = findEntry(fieldId);
        boolean noStyle = (style == StyleType.None);
        if (e != null) {
            boolean highlighted = e.highlighted;
            if (e.wide) {
                if (noStyle)
                    updateCell(fieldId, true, value, StyleType.StyleVal, null, highlighted);
                else
                    updateCell(fieldId, true, value, style, styleVal, highlighted);
            }
            else {
                if (noStyle)
                    updateCell(fieldId, false, value, StyleType.StyleVal, null, highlighted);
                else
                    updateCell(fieldId, false, value, style, styleVal, highlighted);
            }
        }
    }

    @Override
    final public void onRefresh() {
        // Cleared before filling, so a change marked during the fill sets `dirty` again.
        dirty = false;

        // A blank quote lets every cell be rewritten, with no early return, when nothing is bound.
        Quote q = (quote == null) ? new Quote(null) : quote;

        // Holding the list's lock keeps `rebuildLists` from clearing it in the middle of the loop.
        synchronized (mainFields) {
            for (QuoteField f0 : mainFields)
                fillValue(f0, q);
        }

        MarketHelper.runOnUiThread(new PairViewTask(this, 2));

        refreshAll();
    }

    /**
     * No-op: updates arrive through `onEvent`, not through these callbacks.
     */
    @Override
    public final void onFieldChanged(QuoteField f0)   {}

    @Override
    public final void onDataChanged()             {}

    /**
     * Formats one field of `q` and writes it. The style is always None here, and a field with no
     * matching case still reaches `applyStyle` with an empty string, which blanks its cell if a
     * row shows it.
     */
    public final void fillValue(QuoteField fieldId, Quote q) {

        if (q == null || fieldId.equals(QuoteField.None))
            return;

        StyleType style = StyleType.None;
        String value = "";
        FormatType format = null;
        Number number = null;

        // Cases are field ordinals; numeric values are formatted after the switch.
        switch (fieldId.ordinal()) {
            case 202:
                value = DisplayFormats.formatDateField(FormatType.LastTradeDate, q.lastTradeDate);
                break;

            // Refills two other fields from this quote. This field's own cell then gets an empty
            // value, because `format` stays null.
            case 222:
                fillValue(QuoteField.Value, q);
                fillValue(QuoteField.IndexValue, q);
                break;

            case 227:
                format = FormatType.FormatLotsize;
                number = q.lotSize;
                break;

            // Also refreshes open, high and low, so one prevClose update redraws four cells.
            case 229:
                fillValue(QuoteField.Open, q);
                fillValue(QuoteField.High, q);
                fillValue(QuoteField.Low, q);
                format = FormatType.PrevClose;
                number = q.prevClose;
                break;

            case 241:
                format = FormatType.Open;
                number = q.open;
                break;

            case 242:
                format = FormatType.High;
                number = q.high;
                break;

            case 244:
                format = FormatType.FormatMonthHigh;
                number = q.monthHigh;
                break;

            case 246:
                format = FormatType.Low;
                number = q.low;
                break;

            case 248:
                format = FormatType.FormatMonthLow;
                number = q.monthLow;
                break;

            case 250:
                format = FormatType.Volume;
                number = q.volume;
                break;

            case 256:
                format = FormatType.Turnover;
                number = q.turnover;
                break;

            case 265:
                format = FormatType.FormatSpread;
                number = q.askSpread;
                break;

            case 266:
                format = FormatType.FormatSpread;
                number = q.bidSpread;
                break;

            case 285:
                format = FormatType.FormatMktCap;
                number = q.mktCap;
                break;

            case 286:
                format = FormatType.IssuedSh;
                number = q.issuedShares;
                break;

            case 294:
                format = FormatType.FormatIndexYearHigh;
                number = q.indexYearHigh;
                break;

            case 295:
                format = FormatType.FormatYearLow;
                number = q.yearLow;
                break;

            case 298:
                format = FormatType.FormatRSI14;
                number = q.rsi14;
                break;

            case 300:
                format = FormatType.FormatPE;
                number = q.pe;
                break;

            case 301:
                format = FormatType.FormatYield;
                number = q.yield;
                break;

            case 302:
                format = FormatType.FormatEPS;
                number = q.eps;
                break;

            case 304:
                format = FormatType.FormatMA10;
                number = q.ma10;
                break;

            case 305:
                format = FormatType.FormatMA50;
                number = q.ma50;
                break;

            case 313:
                format = FormatType.FormatPBook;
                number = q.pBook;
                break;

            case 318:
                format = FormatType.FormatDelta;
                number = q.delta;
                break;

            case 319:
                format = FormatType.ExPrice;
                number = q.exPrice;
                break;

            case 320:
                format = FormatType.CallPrice;
                number = q.callPrice;
                break;

            case 321:
                format = FormatType.FormatCVRatio;
                number = q.cvRatio;
                break;

            case 322:
                format = FormatType.FormatIV;
                number = q.iv;
                break;

            case 323:
                // Without an underlying quote, `value` stays empty and the cell is blanked.
                if (udrlyQuote != null) {
                    format = FormatType.FormatTheorePChg;
                    number = q.theorePctChg;
                }
                break;

            // The sign picks the label and the absolute value is shown; for example, premium -3.5
            // gives the discount label with 3.5 formatted.
            case 324: {
                setLabel(fieldId, MarketHelper.getString((q.premium < 0.0) ? StringIds.LBL_DISCOUNT : StringIds.LBL_PREMIUM));
                double premium = q.premium;
                double absPremium = (premium < 0.0) ? premium * -1.0 : premium;
                value = DisplayFormats.formatQuoteField(FormatType.FormatPremium, absPremium, Integer.MIN_VALUE);
                break;
            }

            case 329:
                format = FormatType.OMV;
                number = q.omv;
                break;

            case 330:
                format = FormatType.PctOmv;
                number = q.pctOmv;
                break;

            case 331:
                format = FormatType.FormatEffGear;
                number = q.effGear;
                break;

            case 342: {
                // An underlying code that fails validation leaves the cell empty instead of
                // showing the raw text.
                String udrlySymbol = MarketHelper.normalizeCode(q.udrlySymbolRaw, 2);
                if (MarketHelper.isValidCode(udrlySymbol))
                    value = udrlySymbol;
                break;
            }

            case 403:
            case 430: {
                // 1 = estimated, 2 = VCM, 3 = CAS, otherwise the plain reference price label
                short refPriceType = q.refPriceType;
                setLabel(fieldId, MarketHelper.getString(
                        refPriceType == 1 ? StringIds.LBL_REF_PRICE_EST :
                                refPriceType == 2 ? StringIds.LBL_REF_PRICE_VCM :
                                refPriceType == 3 ? StringIds.LBL_REF_PRICE_CAS :
                                StringIds.LBL_REF_PRICE));
                // The relabelling above is done on each fill, so the label follows `refPriceType`
                // changes.
                format = FormatType.RefPrice;
                number = q.refPrice;
                break;
            }

            // Both ordinals get the same text from state and quantity together, so either update
            // redraws the full value.
            case 405:
            case 406:
                value = DisplayFormats.bidAskText(q.imbalanceState, q.imbalanceQty);
                break;

            case 407:
                format = FormatType.IEV;
                number = q.iev;
                break;

            case 408:
                format = FormatType.IEP;
                number = q.iep;
                break;

            case 431:
                format = FormatType.UpperPrice;
                number = q.upperPrice;
                break;

            case 432:
                format = FormatType.LowerPrice;
                number = q.lowerPrice;
                break;

            default:
                break;
        }

        // Only the cases that set `format` are formatted here; the others keep the text set in
        // their case, or an empty string.
        if (format != null)
            value = DisplayFormats.formatQuoteField(format, number, Integer.MIN_VALUE);

        applyStyle(fieldId, value, style, null);
    }

    /**
     * Fills a field from the underlying quote. It computes a value only when a row shows the
     * field; otherwise `applyStyle` finds no entry and does nothing.
     */
    public final void fillChange(QuoteField fieldId, Quote q) {

        if (q == null || fieldId.equals(QuoteField.None))
            return;

        FieldEntry e = findEntry(fieldId);
        StyleType style = StyleType.None;
        String value = "";
        Double styleVal = null;

        if (e != null) {
            // Cases are field ordinals of the values read from the underlying quote.
            switch (fieldId.ordinal()) {
                case 228:
                    value = DisplayFormats.formatQuoteField(FormatType.Nominal, q.nominal, Integer.MIN_VALUE);
                    break;

                // `styleVal` and the up/down style are set even when `udrlyQuote` is null, so the
                // cell keeps its colouring input with empty text.
                case 232:
                    if (udrlyQuote != null)
                        value = DisplayFormats.formatQuoteField(FormatType.PctChg, q.pctChg, Integer.MIN_VALUE);
                    styleVal = q.pctChg;
                    style = StyleType.StyleUpDown;
                    break;

                default:
                    break;
            }
        }

        applyStyle(fieldId, value, style, styleVal);
    }

    public final void refreshAll() {
        // Cleared before the fills, as in `onRefresh`.
        dirty = false;

        // The blank quote lets the secondary cells be cleared when no underlying quote is bound.
        Quote sq = (udrlyQuote == null) ? new Quote(null) : udrlyQuote;
        // This loop holds the secondaryFields lock, as rebuildLists does.
        synchronized (secondaryFields) {
            for (QuoteField f0 : secondaryFields)
                fillChange(f0, sq);
        }

        // With `quote` null this call returns at once, unlike the blank-quote call in
        // `setDataContextUdrly`.
        fillValue(QuoteField.TheorePctChg, quote);

        MarketHelper.runOnUiThread(new PairViewTask(this, 1));
    }

    /**
     * Rebuilds both field lists from `pairEntries`. The locks are taken in the order `mainFields`,
     * `secondaryFields`, `pairEntries`, and no other method in this class nests them.
     */
    public final void rebuildLists() {
        synchronized (mainFields) {
            synchronized (secondaryFields) {
                int p0 = mainFields.size();
                // Clearing before refilling keeps fields from a previous row set, and duplicates,
                // out of the lists.
                if (p0 > 0)
                    mainFields.clear();

                p0 = secondaryFields.size();
                if (p0 > 0)
                    secondaryFields.clear();

                synchronized (pairEntries) {
                    for (FieldEntry entry : (ArrayList<FieldEntry>) pairEntries) {
                        QuoteField f3 = entry.field;
                        int ordinal = f3.ordinal();
                        // Ordinals 228 and 232 come from the underlying quote; ordinal 0 is skipped.
                        if (ordinal != 0) {
                            // Only ordinals 228 and 232 are handled by `fillChange`, so only those
                            // go to the underlying-quote list.
                            if (ordinal != 228 && ordinal != 232)
                                mainFields.add(f3);
                            else
                                secondaryFields.add(f3);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebinds the view to `q` in `newMode`. The listeners are dropped first, the rows are rebuilt,
     * and only then is `q` attached, so no event arrives for rows being replaced.
     */
    public final void bindQuote(Quote q, int newMode) {
        if (quote != null) {
            quote.removeListener(this);
            quote = null;
        }

        // Drops the underlying quote as well. The fills and refresh this triggers run while
        // `quote` is still null.
        setDataContextUdrly(null);
        mode = newMode;

        // Built outside the `pairEntries` lock; `getPairs` also sets the width fields.
        ArrayList newPairs = getPairs();

        // The whole row list is swapped under its lock, so readers see either the old rows or the
        // new ones.
        synchronized (pairEntries) {
            final int p0 = pairEntries.size();
            if (p0 > 0)
                pairEntries.clear();

            int elements = (newPairs == null) ? 0 : newPairs.size();
            if (elements > 0)
                pairEntries.addAll(newPairs);
        }

        // Entries are cleared and laid out again from the new `pairEntries` before any field is
        // filled.
        super.clearEntries();
        relayout();

        // With `q` null, `quote` stays null and `mainFields` and `secondaryFields` keep their
        // previous contents.
        if (q != null) {
            quote = q;
            // The lists must be rebuilt before `addListener`, which receives `mainFields` as its
            // field list.
            rebuildLists();
            quote.addListener(this, mainFields);
        }

        // Uses the view's own `post`, while the refresh paths go through
        // `MarketHelper.runOnUiThread`.
        post (new PairViewTask (this, 0));
    }
}
