/*
 * Fills a chart tooltip for one point. The header line is the point's time in brackets. Price and
 * volume lines follow when the point's x value carries a QuoteData tag. The bubble takes the
 * series colour over a translucent grey background and stroke.
 */
package app.chart2;

import android.content.Context;
import android.text.SpannableStringBuilder;

import java.util.Date;
import java.util.Locale;

import app.text.StringUtils;
import app.model.QuoteData;
import app.format.FormatUtils;
import app.resources.StringIds;
import seriesinfo.SeriesInfo;
import seriesinfo.XySeriesInfo;
import tooltips.SeriesTooltip;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;
import values.TaggedValue;

public final class PriceTooltip extends SeriesTooltip {

    @Override
    public final void update(SeriesInfo p) {
        // Every generic update is handled as XY; non-XY info would fail the cast.
        this.updateXy((XySeriesInfo) p);
    }

    @Override
    public final void updateXy(XySeriesInfo tooltip) {
        QuoteData quote;
        SpannableStringBuilder details;
        details = new SpannableStringBuilder();
        StringUtils.now();
        Comparable<?> comparable = tooltip.pointX;
        // Only a TaggedValue x carries a quote. A null tag, or one of another type, becomes an
        // empty QuoteData(0), so the price and volume lines still appear. A plain x leaves quote
        // null, and only the time line is shown.
        if ((comparable instanceof TaggedValue) && comparable != null) {
            Object tag = ((TaggedValue) comparable).tag;
            quote = tag != null && tag instanceof QuoteData ? (QuoteData) tag : new QuoteData(0);
        } else {
            quote = null;
        }

        // Without a quote, the header shows the current time.
        Date date = quote != null ? quote.time : StringUtils.now();
        FormatType type = FormatType.Time;
        CharSequence stamp = DisplayFormats.formatDateField(type, date);
        // Locale.US fixes the String.format rules whatever the device locale.
        Locale locale = Locale.US;
        String prefix = String.format(locale, "[ %s ]", stamp);
        details.append(prefix);
        details.append("\n");

        if (quote != null) {
            String closePrice = String.format(locale, "%s: %s", MarketHelper.getString2(StringIds.LBL_PRICE),
                    DisplayFormats.formatQuoteField(FormatType.Nominal, (Number) quote.price, Integer.MIN_VALUE));
            details.append(closePrice);
            details.append("\n");

            String volume = String.format(locale, "%s: %s", MarketHelper.getString2(StringIds.LBL_VOLUME),
                    DisplayFormats.formatQuoteField(FormatType.Volume, (Number) quote.volume, Integer.MIN_VALUE));
            details.append(volume);
        }

        this.setText(details);
        int seriesColor = tooltip.seriesColor;
        this.setSeriesColor(seriesColor);
        // The mid-grey 0xFF808080 is passed through withAlpha with 0.7, and the result is used for
        // both fill and stroke.
        int toolTipColor = FormatUtils.withAlpha(0xFF808080, 0.7F);
        this.setTooltipBackgroundColor(toolTipColor);
        this.setTooltipStroke(toolTipColor);
    }

    public PriceTooltip(Context context0, SeriesInfo quote, int index) {
        super(context0, quote, index);
    }
}
