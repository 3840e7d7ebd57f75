package app.quote;

import java.util.Date;

/** A time label of the intraday chart: the minute position it marks, its time and its text. */
public final class TickRecord {
    public int position;
    public Date date;
    public String label;
}
