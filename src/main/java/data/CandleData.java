package data;

import java.util.Date;

/**
 * One candle of a price chart.
 */
public final class CandleData {
    public Date date;
    public double open = Double.NaN;
    public double high = Double.NaN;
    public double low = Double.NaN;
    public double close = Double.NaN;
    public double volume = Double.NaN;
}
