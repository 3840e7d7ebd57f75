/*
 * Shows live futures quote values in cells built by the base panel, formatting each by its type
 * and the contract's decimal count. createView records each built cell view in cells, keyed by
 * field ordinal, and updateField later writes text and up/down styling into those recorded views.
 * setContract swaps the subscribed Quote and fixes decimals. onEvent, refresh, applyTheme and
 * onLanguageChanged all funnel into updateField. Updates cascade: a new nominal or previous close
 * also recomputes net and percent change.
 */
package app.futures.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.DataListener;
import app.base.DataSource;
import app.detail.BaseDetailPanel;
import app.table.CellSpec;
import app.lang.Language;
import app.types.QuoteField;
import app.types.Theme;
import app.model2.Quote;
import app.resources.DimenIds;
import app.resources.StringIds;
import app.text.StringUtils;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import app.util.StyleType;

import com.taltelin.mobilecore.customctrl.CustEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Detail panel for one futures quote. rowIndex picks which field list is subscribed and redrawn,
 * and field updates arrive through DataListener while a quote is set.
 */
public final class FuturesQuotePanel extends BaseDetailPanel implements DataListener {

    // Cuts the value down to the given number of decimals; an unset or negative count leaves it unchanged
    public static double truncate(int decimals, double value) {
        if (Double.isNaN(value) || decimals == Integer.MIN_VALUE || decimals < 0) {
            return value;
        }
        // Going through Double.toString gives the BigDecimal the shortest decimal form of the
        // double, so cutting to a scale works on the digits as printed. RoundingMode.DOWN drops
        // digits toward zero: truncate(2, 1.239) gives 1.23 and truncate(1, -1.25) gives -1.2.
        BigDecimal bd = new BigDecimal(Double.toString(value));
        return bd.setScale(decimals, RoundingMode.DOWN).doubleValue();
    }

    /**
     * The quote currently subscribed; it is set and cleared only through setContract, and onEvent
     * ignores updates from any other quote.
     */
    public Quote quote;

    /**
     * Filled by createView as cells are built; updateField writes only to the views recorded here.
     */
    public final CellViews cells = new CellViews();

    /**
     * One field list per row. rowIndex 1, 2 and 3 use changeFields, priceFields and volumeFields,
     * and any other value falls back to defaultFields, both for subscribing in setContract and for
     * redrawing in refresh.
     */
    public final ArrayList defaultFields = new ArrayList();
    public final ArrayList changeFields = new ArrayList();
    public final ArrayList priceFields = new ArrayList();
    public final ArrayList volumeFields = new ArrayList();

    /**
     * Decimal count used for price formatting and by truncate; setContract keeps it at 0 or above.
     */
    public int decimals = 0;

    public FuturesQuotePanel(Activity activity, ViewGroup layout_root) {
        super(activity, layout_root);

        // Layout code 3 switches to a smaller font and a single row of height 40.
        if (this.settings.screenLayout == 3) {
            fontSizeRes = DimenIds.fontsize_small;
            rowHeight = 40;
            lineCount = 1;
        }

        // These lists are fixed here; editing one changes both what is subscribed and what is
        // redrawn for its row.
        defaultFields.clear();
        defaultFields.add(QuoteField.Nominal);
        defaultFields.add(QuoteField.PrevClose);
        defaultFields.add(QuoteField.Open);
        defaultFields.add(QuoteField.High);
        defaultFields.add(QuoteField.Low);
        defaultFields.add(QuoteField.Value);

        changeFields.clear();
        changeFields.add(QuoteField.LongName);
        changeFields.add(QuoteField.ATFlagBid);
        changeFields.add(QuoteField.BidPrice);
        changeFields.add(QuoteField.BidQty);
        changeFields.add(QuoteField.ATFlagAsk);
        changeFields.add(QuoteField.AskPrice);
        changeFields.add(QuoteField.AskQty);
        changeFields.add(QuoteField.SettleFlagNominal);
        changeFields.add(QuoteField.Nominal);
        changeFields.add(QuoteField.PrevClose);
        changeFields.add(QuoteField.LastQty0);
        changeFields.add(QuoteField.Premium);
        changeFields.add(QuoteField.Volume);

        priceFields.clear();
        priceFields.add(QuoteField.LongName);
        priceFields.add(QuoteField.LastPrice1);
        priceFields.add(QuoteField.LastQty1);
        priceFields.add(QuoteField.LastPrice2);
        priceFields.add(QuoteField.LastQty2);
        priceFields.add(QuoteField.LastPrice3);
        priceFields.add(QuoteField.LastQty3);
        priceFields.add(QuoteField.SettleFlagPrevCls);
        priceFields.add(QuoteField.PrevClose);
        priceFields.add(QuoteField.CalFlagOpen);
        priceFields.add(QuoteField.Open);
        priceFields.add(QuoteField.High);
        priceFields.add(QuoteField.Low);

        volumeFields.clear();
        volumeFields.add(QuoteField.LongName);
        volumeFields.add(QuoteField.LifeHigh);
        volumeFields.add(QuoteField.LifeLow);
        volumeFields.add(QuoteField.PrevVol);
        volumeFields.add(QuoteField.VolNetChg);
        volumeFields.add(QuoteField.OpenInterest);
        volumeFields.add(QuoteField.OIChg);
        volumeFields.add(QuoteField.ExpiryDate);
        volumeFields.add(QuoteField.NumOfTrade);
        volumeFields.add(QuoteField.VolPerTrade);
    }

    @Override
    public final View createView(int i, CellSpec cell) {
        // The base class builds the view; this override only records it, and sets text on a few
        // cells, so updateField can reach it later.
        View cellView = super.createView(i, cell);
        // Cases are the ordinals of the cell's field
        switch (cell.field.ordinal()) {
            case 0:
                // Ordinal 0 covers literal parenthesis cells, which show their own text rather
                // than a quote value.
                if (cell.text.equals("(") || (cell.text.equals(")") && cellView instanceof TextView)) {
                    ((TextView) cellView).setText(cell.text);
                }
                break;
            case 193:
                cells.longName = (TextView) cellView;
                // Row 0 shows a fixed cash label in the name cell rather than a contract month.
                if (rowIndex == 0) {
                    String cashString = MarketHelper.getString2(StringIds.LBL_CASH);
                    if (cellView instanceof TextView) {
                        ((TextView) cellView).setText(cashString);
                    } else if (cellView instanceof CustEditText) {
                        ((CustEditText) cellView).setText(cashString);
                    }
                }
                break;
            case 203:
                cells.expiryDate = (TextView) cellView;
                break;
            case 228:
                cells.nominal = (TextView) cellView;
                break;
            case 229:
                cells.prevClose = (TextView) cellView;
                break;
            case 231:
                cells.netChg = (TextView) cellView;
                break;
            case 232:
                cells.pctChg = (TextView) cellView;
                break;
            case 241:
                cells.open = (TextView) cellView;
                break;
            case 242:
                cells.high = (TextView) cellView;
                break;
            case 246:
                cells.low = (TextView) cellView;
                break;
            case 250:
                cells.volume = (TextView) cellView;
                break;
            case 251:
                cells.prevVol = (TextView) cellView;
                break;
            case 253:
                cells.volNetChg = (TextView) cellView;
                break;
            case 254:
                cells.volPerTrade = (TextView) cellView;
                break;
            case 256:
                cells.turnover = (TextView) cellView;
                break;
            case 259:
                cells.bidPrice = (TextView) cellView;
                break;
            case 260:
                cells.askPrice = (TextView) cellView;
                break;
            case 261:
                cells.bidQty = (TextView) cellView;
                break;
            case 262:
                cells.askQty = (TextView) cellView;
                break;
            case 271:
                cells.openInterest = (TextView) cellView;
                break;
            case 272:
                cells.numOfTrade = (TextView) cellView;
                break;
            case 296:
                cells.lifeHigh = (TextView) cellView;
                break;
            case 297:
                cells.lifeLow = (TextView) cellView;
                break;
            case 324:
                cells.premium = (TextView) cellView;
                break;
            case 333:
                cells.oiChg = (TextView) cellView;
                break;
            case 352:
                cells.lastPrice0 = (TextView) cellView;
                break;
            case 356:
                cells.lastPrice1 = (TextView) cellView;
                break;
            case 358:
                cells.lastPrice2 = (TextView) cellView;
                break;
            case 360:
                cells.lastPrice3 = (TextView) cellView;
                break;
            case 362:
                cells.lastQty0 = (TextView) cellView;
                break;
            case 363:
                cells.lastQty1 = (TextView) cellView;
                break;
            case 364:
                cells.lastQty2 = (TextView) cellView;
                break;
            case 365:
                cells.lastQty3 = (TextView) cellView;
                break;
            default:
                break;
        }
        return cellView;
    }

    @Override public final void finalize() throws Throwable {
        // Unsubscribes from the current quote when the panel is collected, without reloading.
        setContract(null,0,false);
        super.finalize();
    }

    @Override public final void refresh() {

        // The flag is off for the whole batch of updateField calls and set back on at the end.
        refreshEnabled = false;

        // With no quote, an empty Quote is used so every field in the row's list is still
        // rewritten rather than left with its old text.
        final Quote contract = quote != null ? quote : new Quote("");

        ArrayList sublist = defaultFields;
        switch (rowIndex){
            case 1:
                sublist = changeFields;
                break;
            case 2:
                sublist = priceFields;
                break;
            case 3:
                sublist = volumeFields;
                break;
        }

        for(Object qo : sublist) {
            final QuoteField q = (QuoteField)qo;
            updateField(q, contract);
        }

        refreshEnabled = true;

    }

    @Override
    public final void onLanguageChanged(Language lan) {
        // updateField returns at once when quote is null, so the cash label below covers the empty
        // row-0 case.
        updateField(QuoteField.LongName,quote);
        if(quote == null && rowIndex == 0) {
            String name = MarketHelper.getString2(StringIds.LBL_CASH);
            if (cells.longName instanceof TextView) {
                cells.longName.setText(name);
            } else if ((Object) cells.longName instanceof CustEditText) {
                ((CustEditText) (Object) cells.longName).setText(name);
            }
        }
    }

    @Override public final void applyTheme(Theme theme) {
        super.applyTheme(theme);
        // cells is a final field, but it is still null if this runs from the base constructor
        // before this class's field initializers; returning avoids redrawing into it.
        if(cells == null) {
            return;
        }
        // refresh already sets the flag back to true itself, so these two assignments only bracket
        // the call.
        refreshEnabled = false;
        refresh();
        refreshEnabled = true;
    }

    @Override public final void onEvent(DataSource ds, QuoteField q) {
        if(ds instanceof Quote) {
            final Quote c = (Quote)ds;
            // Drops events from any quote other than the current one, such as one already
            // unsubscribed by setContract.
            if(c.equals(quote)) {
                updateField(q,c);
            }
        }
    }

    /**
     * Swaps the shown quote. The old one is unsubscribed first, so at most one quote feeds this
     * panel, and null only unsubscribes. The new subscription covers just the list for rowIndex
     * at call time.
     */
    public final void setContract(Quote contract, int decimalLimit, boolean refresh) {
        // Unsubscribing before subscribing means passing the same quote again leaves it subscribed
        // once, to the current row's list.
        if(quote != null) {
            quote.unsubscribe(this);
            quote = null;
        }
        if(contract != null) {
            quote = contract;
            ArrayList sublist = defaultFields;
            switch (rowIndex){
                case 1:
                    sublist = changeFields;
                    break;
                case 2:
                    sublist = priceFields;
                    break;
                case 3:
                    sublist = volumeFields;
                    break;
            }
            contract.subscribe(this,sublist);
        }

        // Integer.MIN_VALUE and negative limits both become 0: a decimalLimit of 4 gives 4, while
        // -3 or Integer.MIN_VALUE gives 0.
        decimals = decimalLimit != Integer.MIN_VALUE?decimalLimit:0;
        if(decimals <= 0) {
            decimals = 0;
        }

        if(refresh) {
            // With refresh false, redrawing is left to the caller.
            reload();
        }
    }

    public final void updateField(QuoteField quoteField, Quote contract) {
        // With no quote or an empty field nothing is drawn; refresh supplies a placeholder Quote
        // so it never hits this return.
        if(contract == null || quoteField == QuoteField.None) {
            return;
        }

        TextView v;
        String s;

        // Cases are QuoteField ordinals
        switch (quoteField.ordinal()) {
            case 193: {
                // Rows other than 0 show the contract name formatted as a futures month, always
                // read in English whatever the current language.
                if (rowIndex != 0) {
                    s = DisplayFormats.formatFieldValue(FormatType.FutureMonth, contract.name.getText(Language.English, Language.English));
                } else {
                    s = MarketHelper.getString2(StringIds.LBL_CASH);
                }
                setCellText(cells.longName, s);
                return;
            }
            case 203:
                v = cells.expiryDate;
                s = DisplayFormats.formatDateField(FormatType.FuturesExpiryDate, contract.expiryDate);
                break;
            case 228:
            case 233: {
                String suffix = " ";
                TextView view;
                double prev;
                // Row 0 writes the nominal cell with nominalPrev as the reference value. Other
                // rows write the last-price-0 cell with nominalPrevTick and mark a settled nominal
                // with "*". Otherwise a space follows the text, even when the formatted value is
                // empty.
                s = DisplayFormats.formatQuoteField(FormatType.FuturesPrice, contract.nominal, decimals);
                if (rowIndex == 0) {
                    view = cells.nominal;
                    prev = contract.nominalPrev;
                } else {
                    if (!StringUtils.isEmpty(s) && contract.settleFlagNominal) {
                        suffix = "*";
                    }
                    view = cells.lastPrice0;
                    prev = contract.nominalPrevTick;
                }
                setStyledText(view, s.concat(suffix), StyleType.StylePrevUpDown, prev, true);
                // Net and percent change depend on nominal, so they are recomputed on every
                // nominal update.
                updateField(QuoteField.NetChg, contract);
                return;
            }
            case 229:
            case 234: {
                String suffix = " ";
                // The "*" marks a settled previous close only outside row 0. The suffix is added
                // only when a value was formatted, so an empty price stays empty.
                if (rowIndex != 0 && contract.settleFlagPrevClose) {
                    suffix = "*";
                }

                StringBuilder builder = new StringBuilder();
                builder.append(DisplayFormats.formatQuoteField(FormatType.FuturesPrice, contract.prevClose, decimals));

                if(builder.length() > 0) {
                    builder.append(suffix);
                }

                setCellText(cells.prevClose, builder.toString());

                // Previous close also feeds net change, so that is recomputed here too.
                updateField(QuoteField.NetChg, contract);
                return;
            }
            case 231:
            case 232:
            case 354:
            case 355: {
                // Both prices are cut to decimals before subtracting, and a NaN or non-positive
                // price makes both results NaN. With decimals 2, nominal 101.257 and prevClose
                // 100.0 give 101.25 - 100.00 = 1.25, and 1.25 / 100.00 * 100 = 1.25 percent.
                double val = truncate(decimals, contract.nominal);
                double val2 = truncate(decimals, contract.prevClose);
                double val3;

                if (!Double.isNaN(val) && val > 0.0 && !Double.isNaN(val2) && val2 > 0.0) {
                    val3 = val - val2;
                } else {
                    val3 = Double.NaN;
                }

                double pct = !Double.isNaN(val3) && !Double.isNaN(val2) && val2 > 0.0 ? val3 / val2 * 100.0 : Double.NaN;

                // Both cells are rewritten together for any of these four ordinals, each styled by
                // its own value. The percent is formatted with Integer.MIN_VALUE rather than
                // decimals.
                setStyledText(cells.netChg, DisplayFormats.formatQuoteField(FormatType.FormatFuturesNChg, val3, decimals), StyleType.StyleUpDown, val3, false);
                setStyledText(cells.pctChg, DisplayFormats.formatQuoteField(FormatType.PctChg, pct, Integer.MIN_VALUE), StyleType.StyleUpDown, pct, false);
                return;
            }
            case 240:
            case 241: {
                // Outside row 0 the suffix is a space followed by calFlagOpen as a character; row
                // 0 uses two spaces. Either suffix is appended only after a non-empty price.
                String suffixStr = rowIndex != 0 ? String.format(Locale.US, " %c", (char) contract.calFlagOpen) : "  ";

                StringBuilder builder = new StringBuilder();
                builder.append(DisplayFormats.formatQuoteField(FormatType.FuturesPrice, contract.open, decimals));
                if(builder.length() > 0) {
                    builder.append(suffixStr);
                }
                setCellText(cells.open, builder.toString());
                return;
            }
            case 242:
                v = cells.high;
                s = DisplayFormats.formatQuoteField(FormatType.FuturesPrice, contract.high, decimals);
                break;
            case 246:
                v = cells.low;
                s = DisplayFormats.formatQuoteField(FormatType.FuturesPrice, contract.low, decimals);
                break;
            case 250:
                v = cells.volume;
                // Counts and volumes pass Integer.MIN_VALUE rather than the contract's decimals,
                // unlike the price fields.
                s = DisplayFormats.formatQuoteField(FormatType.FuturesVolume, contract.volume, Integer.MIN_VALUE);
                break;
            case 251:
                v = cells.prevVol;
                s = DisplayFormats.formatQuoteField(FormatType.FormatPrvVol, contract.prevVol, Integer.MIN_VALUE);
                break;
            case 253:
                setStyledText(cells.volNetChg, DisplayFormats.formatQuoteField(FormatType.VolChg, contract.volNetChange, Integer.MIN_VALUE), StyleType.StyleUpDown, contract.volNetChange, false);
                return;
            case 254:
                v = cells.volPerTrade;
                s = DisplayFormats.formatQuoteField(FormatType.VolPerTrade, contract.volPerTrade, Integer.MIN_VALUE);
                break;
            case 256:
                setStyledText(cells.turnover, DisplayFormats.formatQuoteField(FormatType.Turnover, contract.turnover, Integer.MIN_VALUE), StyleType.StyleVal, null, true);
                return;
            case 259:
            case 400:
            case 420:
                // With the bid flag set, the cell shows "A.O." in place of a price. All three
                // ordinals in this case write the same bid cell.
                if (contract.atFlagBid) {
                    setCellText(cells.bidPrice, "A.O.");
                } else {
                    setStyledText(cells.bidPrice, DisplayFormats.formatQuoteField(FormatType.FuturesPrice, contract.bidPrice, decimals), StyleType.StyleVal, null, true);
                }
                return;
            case 260:
            case 401:
            case 421:
                // Same rule for the ask side.
                if (contract.atFlagAsk) {
                    setCellText(cells.askPrice, "A.O.");
                } else {
                    setStyledText(cells.askPrice, DisplayFormats.formatQuoteField(FormatType.FuturesPrice, contract.askPrice, decimals), StyleType.StyleVal, null, true);
                }
                return;
            case 261:
                setStyledText(cells.bidQty, DisplayFormats.formatQuoteField(FormatType.FormatQty, contract.bidQty, Integer.MIN_VALUE), StyleType.StyleVal, null, true);
                return;
            case 262:
                setStyledText(cells.askQty, DisplayFormats.formatQuoteField(FormatType.FormatQty, contract.askQty, Integer.MIN_VALUE), StyleType.StyleVal, null, true);
                return;
            case 271:
                v = cells.openInterest;
                s = DisplayFormats.formatQuoteField(FormatType.FormatOI, contract.openInterest, Integer.MIN_VALUE);
                break;
            case 272:
                v = cells.numOfTrade;
                s = DisplayFormats.formatQuoteField(FormatType.FormatNumOfTrade, contract.numOfTrade, Integer.MIN_VALUE);
                break;
            case 296:
                v = cells.lifeHigh;
                s = DisplayFormats.formatQuoteField(FormatType.FuturesPrice, contract.lifeHigh, decimals);
                break;
            case 297:
                v = cells.lifeLow;
                s = DisplayFormats.formatQuoteField(FormatType.FuturesPrice, contract.lifeLow, decimals);
                break;
            case 324:
                setStyledText(cells.premium, DisplayFormats.formatQuoteField(FormatType.FormatFuturesPremium, contract.premium, decimals), StyleType.StyleUpDown, contract.premium, false);
                return;
            case 333:
                setStyledText(cells.oiChg, DisplayFormats.formatQuoteField(FormatType.OIChg, contract.oiChg, Integer.MIN_VALUE), StyleType.StyleUpDown, contract.oiChg, false);
                return;
            case 356:
                // Each last price is styled against its own previous value, as the nominal is.
                setStyledText(cells.lastPrice1, DisplayFormats.formatQuoteField(FormatType.FuturesPrice, contract.lastPrice1, decimals), StyleType.StylePrevUpDown, contract.lastPrice1Prev, true);
                return;
            case 358:
                setStyledText(cells.lastPrice2, DisplayFormats.formatQuoteField(FormatType.FuturesPrice, contract.lastPrice2, decimals), StyleType.StylePrevUpDown, contract.lastPrice2Prev, true);
                return;
            case 360:
                setStyledText(cells.lastPrice3, DisplayFormats.formatQuoteField(FormatType.FuturesPrice, contract.lastPrice3, decimals), StyleType.StylePrevUpDown, contract.lastPrice3Prev, true);
                return;
            case 362:
                setStyledText(cells.lastQty0, DisplayFormats.formatQuoteField(FormatType.FormatQty, contract.lastQty0, Integer.MIN_VALUE), StyleType.StyleVal, null, true);
                return;
            case 363:
                setStyledText(cells.lastQty1, DisplayFormats.formatQuoteField(FormatType.FormatQty, contract.lastQty1, Integer.MIN_VALUE), StyleType.StyleVal, null, true);
                return;
            case 364:
                setStyledText(cells.lastQty2, DisplayFormats.formatQuoteField(FormatType.FormatQty, contract.lastQty2, Integer.MIN_VALUE), StyleType.StyleVal, null, true);
                return;
            case 365:
                setStyledText(cells.lastQty3, DisplayFormats.formatQuoteField(FormatType.FormatQty, contract.lastQty3, Integer.MIN_VALUE), StyleType.StyleVal, null, true);
                return;
            // Ordinals not listed draw nothing.
            default:
                return;
        }
        // Cases that only pick a view and text break to here; cases that need styling call
        // setStyledText and return earlier.
        setCellText(v, s);
    }
}
