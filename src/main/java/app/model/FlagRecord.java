/*
 * Model record holding a time, an enable flag, a label, a min and max range, a ratio and a
 * visibility flag.
 */
package app.model;

public final class FlagRecord extends BaseModel {
    public long lastTime;
    public boolean enabled;
    public String label;
    public double minValue;
    public double maxValue;
    public double ratio;
    public boolean visible;

    public FlagRecord(int id, boolean active) {
        super(id, active);
        this.enabled = true;
        this.minValue = Double.NaN;
        this.maxValue = Double.NaN;
        // NaN and Long.MIN_VALUE mark unset values.
        this.lastTime = Long.MIN_VALUE;
        this.label = null;
        this.ratio = Double.NaN;
        this.visible = false;
    }

    /**
     * This form sets no fields here, so they keep Java defaults: enabled false, lastTime 0, the
     * doubles 0.0 and label null.
     */
    public FlagRecord(int id, boolean active, int variant) {
        super(id, active);
    }
}
