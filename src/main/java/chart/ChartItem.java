package chart;

/**
 * Something drawn on a chart; axes keep the step between their ticks.
 */
public class ChartItem {
    public double stepSize;

    public final void setStepSize(double stepSize) {
        this.stepSize = stepSize;
    }
}
