package data;

/**
 * An entry shown on a chart.
 */
public interface SeriesEntry {
}
