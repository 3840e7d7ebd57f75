package renderables;

/**
 * Series drawn on a chart surface in one colour.
 */
public class RenderableSeries {
    public int seriesColor;
}
