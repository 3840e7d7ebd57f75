/*
 * Position and order model with raw figures and their display twins, which are the raw figures
 * divided by scale. setPrice stores the raw price, derives averageCost from it and recomputes
 * value as price times quantity. setScale re-derives averageCost, displayCost and displayValue
 * from price, rawCost and rawValue. NaN, Long.MIN_VALUE and Short.MIN_VALUE mark unset numbers.
 */
package app.model;

import java.util.ArrayList;
import java.util.Date;

import app.text.StringUtils;
import app.fix.MessageType;

public final class Position extends BaseModel {
    /**
     * The divisor from raw to display figures. It is NaN until setScale runs, and setScale turns
     * non-positive or NaN input into 1.0.
     */
    public double scale;
    public String code2;
    public short side;
    public String exchange;
    public String currency;
    public Date openDate;
    public double averageCost;
    public double price;
    public double displayCost;
    public double rawCost;
    public double displayValue;
    public double rawValue;
    /**
     * Long.MIN_VALUE marks an unset quantity.
     */
    public long quantity;
    public boolean open;
    public double realized;
    public double unrealized;
    public double multiplier;
    public double value;
    public boolean closed;
    public final ArrayList lots;
    /** The order side, the fee total and the net amount of a fee preview. */
    public boolean isBuy;
    public double charges = Double.NaN;
    public double amount = Double.NaN;
    public double lastPrice = Double.NaN;
    public double exchangeRate = Double.NaN;
    public double fillPrice = Double.NaN;
    public long settleQty = Long.MIN_VALUE;
    public int orderMode;
    public String instrumentName;
    public Date tradeDate;
    /** The order's condition, and good-till-cancel (for a contract order: the next session, T+1). */
    public String condition;
    public boolean goodTillCancel;

    /**
     * value is the raw price times quantity, so price 12.5 and quantity 200 give 2500; an unset,
     * zero or negative input gives NaN.
     */
    public final void updateValue() {
        double newValue;
        if (!Double.isNaN(price) && price > 0.0 && quantity != Long.MIN_VALUE && quantity > 0L) {
            newValue = price * quantity;
        } else {
            newValue = Double.NaN;
        }

        // Since NaN never equals NaN, a NaN value is reassigned on every call.
        if (value != newValue) {
            value = newValue;
        }
    }

    /**
     * Takes a boxed Double, so null throws on unboxing. Because NaN != NaN, passing NaN while
     * price is already NaN still runs the body.
     */
    public final void setPrice(Double val) {
        double newVal = val;
        if (newVal != price) {
            price = newVal;
            if (!Double.isNaN(price)) {
                // averageCost is the price in display units: price 1250 with scale 100 gives 12.5.
                // While scale is still NaN, averageCost is NaN until setScale re-derives it.
                newVal /= scale;
            }

            if (averageCost != newVal) {
                averageCost = newVal;
            }

            // value uses the raw price, not averageCost.
            updateValue();
        }
    }

    /**
     * Re-derives each display figure from its raw twin when the scale changes: averageCost from
     * price, displayCost from rawCost and displayValue from rawValue.
     */
    public final void setScale(double val) {
        double newScale = val;
        // !(x > 0) also catches NaN, so scale is positive after this call; 0 or -5 become 1.0.
        if (!(newScale > 0)) {
            newScale = 1.0;
        }

        // An unchanged scale leaves the display figures as they are, even if the raw ones changed.
        if (scale != newScale) {
            scale = newScale;
            double temp1 = price;
            if (!Double.isNaN(price)) {
                temp1 /= scale;
            }

            if (averageCost != temp1) {
                averageCost = temp1;
            }

            temp1 = rawCost;
            if (!Double.isNaN(rawCost)) {
                temp1 /= scale;
            }

            if (displayCost != temp1) {
                displayCost = temp1;
            }

            temp1 = rawValue;
            if (!Double.isNaN(rawValue)) {
                temp1 /= scale;
            }

            if (displayValue != temp1) {
                displayValue = temp1;
            }
        }

    }

    public Position() {
        this.scale = Double.NaN;
        this.code2 = null;
        this.side = Short.MIN_VALUE;
        this.exchange = null;
        this.currency = null;
        // openDate starts at the current time, not unset; all three constructors set the same
        // defaults.
        this.openDate = StringUtils.now();
        this.averageCost = Double.NaN;
        this.price = Double.NaN;
        this.displayCost = Double.NaN;
        this.rawCost = Double.NaN;
        this.displayValue = Double.NaN;
        this.rawValue = Double.NaN;
        this.quantity = Long.MIN_VALUE;
        this.open = true;
        this.realized = Double.NaN;
        this.unrealized = Double.NaN;
        this.multiplier = 1.0;
        this.value = Double.NaN;
        this.closed = false;
        this.lots = new ArrayList();
    }

    public Position(int id, MessageType messageType, boolean active) {
        super(id, messageType, active);
        this.scale = Double.NaN;
        this.code2 = null;
        this.side = Short.MIN_VALUE;
        this.exchange = null;
        this.currency = null;
        this.openDate = StringUtils.now();
        this.averageCost = Double.NaN;
        this.price = Double.NaN;
        this.displayCost = Double.NaN;
        this.rawCost = Double.NaN;
        this.displayValue = Double.NaN;
        this.rawValue = Double.NaN;
        this.quantity = Long.MIN_VALUE;
        this.open = true;
        this.realized = Double.NaN;
        this.unrealized = Double.NaN;
        this.multiplier = 1.0;
        this.value = Double.NaN;
        this.closed = false;
        this.lots = new ArrayList();
    }

    public Position(int id, boolean active) {
        super(id, active);
        this.scale = Double.NaN;
        this.code2 = null;
        this.side = Short.MIN_VALUE;
        this.exchange = null;
        this.currency = null;
        this.openDate = StringUtils.now();
        this.averageCost = Double.NaN;
        this.price = Double.NaN;
        this.displayCost = Double.NaN;
        this.rawCost = Double.NaN;
        this.displayValue = Double.NaN;
        this.rawValue = Double.NaN;
        this.quantity = Long.MIN_VALUE;
        this.open = true;
        this.realized = Double.NaN;
        this.unrealized = Double.NaN;
        this.multiplier = 1.0;
        this.value = Double.NaN;
        this.closed = false;
        this.lots = new ArrayList();
    }
}
