/*
 * Builds the tooltip text for a candle and its moving averages. The candle comes from the
 * TaggedValue tag on the point's x value. The text is a bracketed date, then open, high and low
 * (left out in compact mode), close and volume. After that comes one coloured line per moving
 * average of each SmaSet in smaLines. Each SmaSet has up to five SmaLine slots, each giving a
 * period and its value at the candle's date. The lines are ordered by an EntryComparator and
 * coloured by their slot number.
 */
package app.chart2;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.text.StringUtils;
import data.CandleData;
import app.format.FormatUtils;
import app.resources.ColorRes;
import app.resources.StringIds;
import seriesinfo.OhlcSeriesInfo;
import seriesinfo.SeriesInfo;
import sorting.EntryComparator;
import tooltips.SeriesTooltip;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import values.TaggedValue;

public final class SmaTooltip extends SeriesTooltip {
    /**
     * Entries that are not SmaSet are skipped; an empty list adds no SMA lines.
     */
    public final ArrayList smaLines;
    /**
     * When set, the header shows hours and minutes, and the open, high and low lines are left out.
     */
    public boolean compact;

    @Override
    public final void updateOhlc(OhlcSeriesInfo bubble) {
        CandleData quote;
        SpannableStringBuilder details;
        ArrayList lines;
        details = new SpannableStringBuilder();
        StringUtils.now();
        Comparable<?> comparable = bubble.xValue;
        // A non-null tag of another type becomes an empty CandleData, so quote stays non-null. A
        // null tag, or an x that is not a TaggedValue, leaves quote null.
        if ((comparable instanceof TaggedValue) && comparable != null) {
            Object tag = ((TaggedValue) comparable).tag;
            if (tag != null) {
                quote = tag instanceof CandleData ? (CandleData) tag : new CandleData();
            } else {
                quote = null;
            }
        } else {
            quote = null;
        }

        // With no candle, the current time is used both for the header and for looking up each
        // average.
        Date date = quote != null ? quote.date : new Date();
        // A missing candle is shown with the fields of an empty one.
        if (quote == null) {
            quote = new CandleData();
        }
        FormatType type = this.compact ? FormatType.HrMin : FormatType.Date;
        CharSequence stamp = DisplayFormats.formatDateField(type, date);
        Locale locale = Locale.US;
        String prefix = String.format(locale, "[ %s ]", stamp);
        details.append(prefix);
        details.append("\n");
        if (!this.compact) {

            String openPrice = String.format(locale, "%s: %s", MarketHelper.getString2(StringIds.LBL_OPEN_S),
                    DisplayFormats.formatQuoteField(FormatType.Open, (Number) quote.open, Integer.MIN_VALUE));
            details.append(openPrice);
            details.append("\n");

            String highPrice = String.format(locale, "%s: %s", MarketHelper.getString2(StringIds.LBL_HIGH_S),
                    DisplayFormats.formatQuoteField(FormatType.High, (Number) quote.high, Integer.MIN_VALUE));
            details.append(highPrice);
            details.append("\n");
            String lowPrice = String.format(locale, "%s: %s", MarketHelper.getString2(StringIds.LBL_LOW_S),
                    DisplayFormats.formatQuoteField(FormatType.Low, (Number) quote.low, Integer.MIN_VALUE));
            details.append(lowPrice);
            details.append("\n");
        }

        String closePrice = String.format(locale, "%s: %s", MarketHelper.getString2(StringIds.LBL_CLOSE),
                DisplayFormats.formatQuoteField(FormatType.Nominal, (Number) quote.close, Integer.MIN_VALUE));
        details.append(closePrice);
        details.append("\n");
        String volume = String.format(locale, "%s: %s", MarketHelper.getString2(StringIds.LBL_VOLUME),
                DisplayFormats.formatQuoteField(FormatType.Volume, (Number) quote.volume, Integer.MIN_VALUE));
        details.append(volume);

        // Each SmaSet appends its own block of lines after the volume line.
        lines = this.smaLines;
        if ((lines != null) && lines.size() > 0) {
            for (int i = 0; i < lines.size(); i++) {

                if (lines.get(i) instanceof SmaSet) {
                    SmaSet sma = (SmaSet) lines.get(i);
                    // If two lines share a period, both maps keep the later slot. That period then
                    // shows once, with the later slot's colour and value.
                    SpannableStringBuilder smaLine = new SpannableStringBuilder();
                    // Period -> position of the line (1..5), used to pick its colour
                    HashMap indexMap = new HashMap();
                    SmaLine first = sma.first;
                    if (first != null) {
                        indexMap.put(first.period, 1);
                    }
                    SmaLine second = sma.second;
                    if (second != null) {
                        indexMap.put(second.period, 2);
                    }
                    SmaLine third = sma.third;
                    if (third != null) {
                        indexMap.put(third.period, 3);
                    }
                    SmaLine fourth = sma.fourth;
                    if (fourth != null) {
                        indexMap.put(fourth.period, 4);
                    }
                    SmaLine fifth = sma.fifth;
                    if (fifth != null) {
                        indexMap.put(fifth.period, 5);
                    }
                    // Period -> average value at the candle's date
                    HashMap priceMap = new HashMap();
                    // The value maps are keyed by the same Integer periods as the slot map, so the
                    // lookups below match the keys stored here.
                    if (first != null) {
                        priceMap.put(first.period, first.valueAt(date));
                    }

                    if (second != null) {
                        priceMap.put(second.period, second.valueAt(date));
                    }

                    if (third != null) {
                        priceMap.put(third.period, third.valueAt(date));
                    }

                    if (fourth != null) {
                        priceMap.put(fourth.period, fourth.valueAt(date));
                    }

                    if (fifth != null) {
                        priceMap.put(fifth.period, fifth.valueAt(date));
                    }

                    // Display order comes from EntryComparator, not from slot order or hash map
                    // order.
                    ArrayList entries = new ArrayList(indexMap.entrySet());
                    Collections.sort(entries, new EntryComparator(2, this));

                    for (Map.Entry entry : (ArrayList<Map.Entry>) entries) {
                        int period = (Integer) entry.getKey();
                        // Periods of zero or less, and NaN averages, are skipped; the value is
                        // unboxed as Double, so valueAt's result must be a Double.
                        if (period > 0 && !Double.isNaN(((Double) priceMap.get(Integer.valueOf(period))).doubleValue())) {
                            // Each line begins with \r\n so it starts below the previous text;
                            // slot 2 with period 20 reads as the SMA label, then (20):, then the
                            // formatted average.
                            SpannableString compColor = new SpannableString(String.format(Locale.US, "\r\n%s(%d): %s",
                                    MarketHelper.getString2(StringIds.LBL_SMA), Integer.valueOf(period),
                                    DisplayFormats.formatQuoteField(FormatType.Nominal, (Number) priceMap.get(Integer.valueOf(period)),
                                            Integer.MIN_VALUE)));
                            int colorIndex = ((Integer) indexMap.get(entry.getKey())).intValue();
                            // Slots 2 to 5 take the SMA2 to SMA5 colours; slot 1 falls through to
                            // SMA1.
                            int chartColor = MarketHelper.getThemeColor(colorIndex != 2 ?
                                    (colorIndex != 3 ?
                                            (colorIndex != 4 ?
                                                    (colorIndex != 5 ? ColorRes.BDCOLOR_CHART_SMA1 : ColorRes.BDCOLOR_CHART_SMA5) :
                                                    ColorRes.BDCOLOR_CHART_SMA4) :
                                            ColorRes.BDCOLOR_CHART_SMA3) :
                                    ColorRes.BDCOLOR_CHART_SMA2);
                            // 33 is Spanned.SPAN_INCLUSIVE_INCLUSIVE; the colour covers the whole
                            // line, including its leading line break.
                            compColor.setSpan(new ForegroundColorSpan(chartColor), 0, compColor.length(), 33);
                            smaLine.append(compColor);
                        }
                    }

                    // A set with no valid lines appends an empty builder, which adds nothing.
                    details.append(smaLine);
                }
            }
        }

        this.setText(details);
        int seriesColor = bubble.seriesColor;

        this.setSeriesColor(seriesColor);
        // The same translucent grey is used for background and stroke, as in PriceTooltip.
        int toolTipColor = FormatUtils.withAlpha(0xFF808080, 0.7F);
        this.setTooltipBackgroundColor(toolTipColor);
        this.setTooltipStroke(toolTipColor);
    }

    @Override
    public final void update(SeriesInfo p) {
        // Every generic update is handled as OHLC; other info fails the cast.
        this.updateOhlc((OhlcSeriesInfo) p);
    }

    public SmaTooltip(Context context0, OhlcSeriesInfo quote) {
        super(context0, quote, 0);
        // The list is final, so callers fill this same instance rather than replacing it.
        ArrayList smaList = new ArrayList();
        this.smaLines = smaList;
        this.compact = false;
    }
}
