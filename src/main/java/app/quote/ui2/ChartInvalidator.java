/*
 * Invalidates a chart view when run. Both branches of the switch do the same thing, so mode does
 * not change the result.
 */
package app.quote.ui2;

import com.taltelin.mobilecore.uicomponent.wsview.UCChartMTCView;

public final class ChartInvalidator implements Runnable {
    public final UCChartMTCView chartView;
    public final int mode;

    public ChartInvalidator(UCChartMTCView chartView, int mode) {
        this.mode = mode;
        this.chartView = chartView;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                UCChartMTCView chart = chartView;
                chart.invalidate();
            }
            default -> {
                UCChartMTCView chart2 = chartView;
                chart2.invalidate();
            }
        }
    }
}
