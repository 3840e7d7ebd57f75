package app.data;

import java.util.Date;

/**
 * One bar of a chart: its time (date, and as minutes of the trading day), open, high, low and
 * close prices and the volume traded.
 */
public class BarRecord {
    public Date date;
    public double minute = Double.NaN;
    public double open = Double.NaN;
    public double high = Double.NaN;
    public double low = Double.NaN;
    public double close = Double.NaN;
    public double volume = Double.NaN;
}
