package app.contract;

import java.util.Date;

/**
 * A futures or options contract of a series: its code, underlying, expiry and strike.
 */
public final class LocalizedText {

    public String code;
    public String symbol;
    public String title;
    public String underlying;
    public Date expiry;
    public double strike = Double.NaN;
    public boolean hidden;
    public boolean excluded;
}
