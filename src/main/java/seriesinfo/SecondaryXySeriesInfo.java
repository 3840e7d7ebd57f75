package seriesinfo;

import renderables.XyRenderableSeries;

/**
 * Cursor point of an x/y series drawn on a secondary surface.
 */
public final class SecondaryXySeriesInfo extends XySeriesInfo {
    public SecondaryXySeriesInfo(XyRenderableSeries renderableSeries) {
        super(renderableSeries);
    }
}
