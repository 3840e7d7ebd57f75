/*
 * Empty class; SeriesService holds one as its render pass data.
 */
package renderdata;

public class RenderData {
}
