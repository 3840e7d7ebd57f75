/*
 * One OHLC bar with a time, symbol, name and volume, where NaN and Long.MIN_VALUE mark missing
 * numbers.
 */
package app.model;

import app.fix.MessageType;

public final class PriceBar extends BaseModel {
    public long timestamp;
    public double open;
    public double high;
    public double low;
    public double close;
    public String symbol;
    public String name;
    public double volume;

    public PriceBar(int id, MessageType messageType, boolean active) {
        super(id, messageType, active);
        this.timestamp = Long.MIN_VALUE;
        this.open = Double.NaN;
        this.high = Double.NaN;
        this.low = Double.NaN;
        this.close = Double.NaN;
        // Symbol and name start empty rather than null.
        this.symbol = "";
        this.name = "";
        this.volume = Double.NaN;
    }

    public PriceBar() {
        this.timestamp = Long.MIN_VALUE;
        this.open = Double.NaN;
        this.high = Double.NaN;
        this.low = Double.NaN;
        this.close = Double.NaN;
        this.symbol = "";
        this.name = "";
        this.volume = Double.NaN;
    }

    /**
     * This form sets nothing here: the prices and volume stay 0.0 rather than NaN, timestamp 0,
     * and symbol and name null, while the implicit BaseModel() runs.
     */
    public PriceBar(int id) {
    }
}
