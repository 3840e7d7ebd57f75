/*
 * Builds cursor infos and tooltips for the series held in renderableSeries. The infos copy that
 * series' colour, or 0 while it is null. Each tooltip method returns a SeriesTooltip with 0 as its
 * last argument and ignores seriesClass.
 */
package seriesinfo;

import android.content.Context;

import renderables.RenderableSeries;
import tooltips.SeriesTooltip;
import tooltips.Tooltip;

/**
 * Makes the cursor info and the tooltip of one series. kind is the series kind it serves.
 */
public class SeriesInfoProvider {
    public final int kind;
    public RenderableSeries renderableSeries;

    public SeriesInfoProvider(int kind) {
        this.kind = kind;
    }

    public SeriesInfo createSeriesInfo() {
        return new SeriesInfo(this.renderableSeries);
    }

    /**
     * The returned info has null pointX and pointY for the caller to fill.
     */
    public XySeriesInfo createXySeriesInfo() {
        return new XySeriesInfo(this.renderableSeries);
    }

    public Tooltip createTooltip(Context context, SeriesInfo info, Class seriesClass) {
        return new SeriesTooltip(context, info, 0);
    }

    public Tooltip createXyTooltip(Context context, XySeriesInfo info, Class seriesClass) {
        return new SeriesTooltip(context, info, 0);
    }

    public Tooltip createOhlcTooltip(Context context, OhlcSeriesInfo info, Class seriesClass) {
        return new SeriesTooltip(context, info, 0);
    }
}
