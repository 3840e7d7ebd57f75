package series;

/**
 * A series drawn on a chart.
 */
public interface ChartSeries {
}
