package com.scichart.charting.visuals.renderableSeries;

import series.ChartSeries;

/**
 * A renderable chart series under its short names: r() is its name, z() whether it is shown,
 * g.b whether it takes part in hit tests.
 */
public class a_2 implements ChartSeries {
    /** A flag of the series. */
    public static final class Flag {
        public boolean b = true;
    }

    public final Flag g = new Flag();
    public String name;
    public boolean visible = true;

    public final String r() {
        return name;
    }

    public final boolean z() {
        return visible;
    }
}
