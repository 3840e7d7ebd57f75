/*
 * Supplies series info and tooltips for a chart, with the behaviour picked by a mode number. Mode
 * 0 gives candlestick, OHLC and line series a PriceTooltip. Mode 1 wraps the provider's renderable
 * series in secondary XY info and routes generic info requests through it. In every other case the
 * base provider's result is returned.
 */
package app.chart2;

import android.content.Context;

import renderables.RenderableSeries;
import renderables.XyRenderableSeries;
import seriesinfo.SecondaryXySeriesInfo;
import seriesinfo.SeriesInfo;
import seriesinfo.SeriesInfoProvider;
import seriesinfo.XySeriesInfo;
import seriestypes.CandlestickSeries;
import seriestypes.LineSeries;
import seriestypes.OhlcSeries;
import tooltips.Tooltip;

public final class ModeFactory extends SeriesInfoProvider {
    /**
     * 0 selects price tooltips and 1 selects secondary XY info; other values defer to the base
     * provider everywhere.
     */
    public int mode;

    @Override
    public final XySeriesInfo createXySeriesInfo() {
        switch (this.mode) {
            case 0:
                return super.createXySeriesInfo();
            case 1:
                // The provider's series must be an XyRenderableSeries, or this cast throws
                // ClassCastException.
                XySeriesInfo core = new SecondaryXySeriesInfo((XyRenderableSeries) (RenderableSeries) this.renderableSeries);
                return core;
            default:
                return super.createXySeriesInfo();
        }
    }

    @Override
    public final Tooltip createXyTooltip(Context context, XySeriesInfo quote, Class objectClass) {
        switch (this.mode) {
            case 0:
                // Only these three series classes get a PriceTooltip, built with index 1; other
                // classes keep the base tooltip.
                Tooltip tooltip = objectClass == CandlestickSeries.class ||
                        objectClass == OhlcSeries.class ||
                        objectClass == LineSeries.class ? new PriceTooltip(context, quote, 1) : super.createXyTooltip(context, quote, objectClass);
                return tooltip;
            default:
                return super.createXyTooltip(context, quote, objectClass);
        }
    }

    @Override
    public final SeriesInfo createSeriesInfo() {
        switch (this.mode) {
            case 0:
                return super.createSeriesInfo();
            case 1:
                // Sends the generic request to the XY override, so mode 1 callers get the
                // secondary info.
                return this.createXySeriesInfo();
            default:
                return super.createSeriesInfo();
        }

    }

    @Override
    public final Tooltip createTooltip(Context context, SeriesInfo quote, Class objectClass) {
        switch (this.mode) {
            case 0:
                // Mode 0 expects XY info here; other info fails the cast.
                return this.createXyTooltip(context, (XySeriesInfo) quote, objectClass);
            default:
                return super.createTooltip(context, quote, objectClass);
        }

    }

    /**
     * Defaults to mode 0, price tooltips.
     */
    public ModeFactory() {
        this(0);
    }

    public ModeFactory(int mode) {
        // The base provider always receives 1, whatever the mode.
        super(1);
        this.mode = mode;
    }
}
