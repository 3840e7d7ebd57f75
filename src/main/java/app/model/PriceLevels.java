package app.model;

import java.util.ArrayList;

/** The reply of a price-level lookup: the lower and upper levels of a code and the top level. */
public final class PriceLevels extends Entity {
    public ArrayList lowerLevels;
    public ArrayList upperLevels;
    public double maxLevel;

    public PriceLevels(int id, boolean active) {
        super(id, active);
    }

    /** The code the levels are for. */
    public final void setSymbol(String code) {
        this.text = code;
    }
}
