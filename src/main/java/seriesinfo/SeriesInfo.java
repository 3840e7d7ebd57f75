package seriesinfo;

import renderables.RenderableSeries;

/**
 * The point of a series under the chart cursor, with the series colour.
 */
public class SeriesInfo {
    public final RenderableSeries renderableSeries;
    public int seriesColor;

    public SeriesInfo(RenderableSeries renderableSeries) {
        this.renderableSeries = renderableSeries;
        this.seriesColor = renderableSeries != null ? renderableSeries.seriesColor : 0;
    }
}
