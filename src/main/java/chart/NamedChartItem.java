package chart;

/**
 * A chart item found by its name.
 */
public class NamedChartItem extends ChartItem {
    public String name;
}
