package seriestypes;

import renderables.XyRenderableSeries;

/**
 * Candlestick series of a price chart.
 */
public class CandlestickSeries extends XyRenderableSeries {
}
