package series;

import renderdata.RenderData;

/**
 * Service of a drawn series: the data of its current render pass.
 */
public class SeriesService {
    public RenderData renderPassData;
}
