package chart;

import android.content.Context;

/**
 * A value axis drawn as a line of ticks (DoubleRenderer).
 */
public class LineElement extends ChartItem {
    public final Context context;

    public LineElement(Context context) {
        this.context = context;
    }
}
