/*
 * Hands out one shared SmaTooltip for candlestick, OHLC and line series and defers to the base
 * provider for all other series classes. Every tooltip request is routed through the OHLC path.
 */
package app.chart2;

import android.content.Context;

import seriesinfo.OhlcSeriesInfo;
import seriesinfo.SeriesInfo;
import seriesinfo.SeriesInfoProvider;
import seriestypes.CandlestickSeries;
import seriestypes.LineSeries;
import seriestypes.OhlcSeries;
import tooltips.Tooltip;

public final class SmaFactory extends SeriesInfoProvider {
    /**
     * Returned as is, so while it is null those three series classes get a null tooltip.
     */
    public SmaTooltip smaTooltip;

    @Override
    public final Tooltip createOhlcTooltip(Context context0, OhlcSeriesInfo quote, Class objectClass) {
        if (objectClass == CandlestickSeries.class) {
            return this.smaTooltip;
        }
        else if (objectClass == OhlcSeries.class) {
            return this.smaTooltip;
        }
        else if (objectClass == LineSeries.class) {
            return this.smaTooltip;
        }
        return super.createOhlcTooltip(context0, quote, objectClass);
    }

    @Override
    public final Tooltip createTooltip(Context context0, SeriesInfo surface, Class objectClass) {
        // All series info is cast to OHLC info; other info throws ClassCastException.
        return this.createOhlcTooltip(context0, (OhlcSeriesInfo) surface, objectClass);
    }

    /**
     * chartType goes straight to the base provider.
     */
    public SmaFactory(int chartType) {
        super(chartType);
    }
}
