package data;

/**
 * A point of a data series.
 */
public class SeriesPointEntry implements SeriesEntry {
    public final DataSeries series;

    public SeriesPointEntry(DataSeries series) {
        this.series = series;
    }
}
