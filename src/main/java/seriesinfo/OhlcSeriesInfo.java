package seriesinfo;

import renderables.RenderableSeries;

/**
 * Cursor point of an open/high/low/close series.
 */
public class OhlcSeriesInfo extends SeriesInfo {
    public Comparable xValue;

    public OhlcSeriesInfo(RenderableSeries renderableSeries) {
        super(renderableSeries);
    }
}
