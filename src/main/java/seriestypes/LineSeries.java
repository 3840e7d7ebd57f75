package seriestypes;

import renderables.XyRenderableSeries;

/**
 * Line series of a price chart.
 */
public class LineSeries extends XyRenderableSeries {
}
