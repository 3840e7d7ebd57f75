package renderables;

/**
 * Series of x/y points.
 */
public class XyRenderableSeries extends RenderableSeries {
}
