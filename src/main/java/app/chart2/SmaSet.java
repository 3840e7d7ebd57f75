package app.chart2;

/**
 * The up to five moving averages shown on one chart, in slot order; unused slots are null.
 */
public final class SmaSet {
    public SmaLine first;
    public SmaLine second;
    public SmaLine third;
    public SmaLine fourth;
    public SmaLine fifth;
}
