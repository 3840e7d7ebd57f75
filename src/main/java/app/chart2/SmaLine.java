package app.chart2;

import java.util.Date;
import java.util.HashMap;

/**
 * Simple moving average of one period: the average at each candle date.
 */
public final class SmaLine {
    public final int period;
    public final HashMap<Long, Double> values = new HashMap<>();

    public SmaLine(int period) {
        this.period = period;
    }

    /**
     * NaN when the date has no average, such as the first period - 1 candles.
     */
    public final double valueAt(Date date) {
        Double value = date != null ? this.values.get(date.getTime()) : null;
        return value != null ? value : Double.NaN;
    }
}
