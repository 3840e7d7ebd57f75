package app.conf;

import java.util.Date;

/** One trading-session row of an info-server record: type, start time, side, volume, turnover. */
public final class ConfigEntry {
    public final int sessionType;
    public final String bidAsk;
    public final Date time;
    public long volume = Long.MIN_VALUE;
    public double turnover = Double.NaN;

    public ConfigEntry(int sessionType, String bidAsk, Date time) {
        this.sessionType = sessionType;
        this.bidAsk = bidAsk;
        this.time = time;
    }
}
