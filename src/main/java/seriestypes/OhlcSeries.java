package seriestypes;

import renderables.XyRenderableSeries;

/**
 * OHLC bar series of a price chart.
 */
public class OhlcSeries extends XyRenderableSeries {
}
