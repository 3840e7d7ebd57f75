/*
 * Callbacks a chart receives: a plain refresh and a change of period.
 */
package app.chart2;

import app.types.Period;

public interface ChartListener {

    public abstract void onRefresh();

    public abstract void onPeriodChanged(Period period);

}
