package app.model;

import app.base.DataSource;
import app.quote.Payload;

/**
 * One warrant link of a quote: the linked code at its position in the list. type keeps the kind as
 * an int enum (ordinal plus one; 2 is a call, 3 a put), flag the price trend, isTop and isCbbc the
 * list flags. Listeners hear Type, Flag, IsTop and IsCBBC.
 */
public final class DataItem extends DataSource {
    public final String code;
    public final int index;
    public int type = 0;
    public Payload flag = Payload.NoChg;
    public boolean isTop = false;
    public boolean isCbbc = false;

    public DataItem(String code, int index) {
        this.code = code;
        this.index = index;
    }
}
