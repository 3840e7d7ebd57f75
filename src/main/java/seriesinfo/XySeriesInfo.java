package seriesinfo;

import renderables.RenderableSeries;

/**
 * Cursor point of an x/y series.
 */
public class XySeriesInfo extends SeriesInfo {
    public Comparable pointX;
    public Comparable pointY;

    public XySeriesInfo(RenderableSeries renderableSeries) {
        super(renderableSeries);
    }
}
