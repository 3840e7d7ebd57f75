package app.data;

import app.base.DataSource;
import app.types.QuoteField;

/**
 * One level of a bid or ask queue: its price, the volume queued at it and the number of orders.
 * Listeners are told of each change by the field that changed.
 */
public class OrderQueueEntry extends DataSource {
    public final int index;
    public final boolean buySide;
    public double price = Double.NaN;
    public long volume = Long.MIN_VALUE;
    public int qty = Integer.MIN_VALUE;

    public OrderQueueEntry(int index, boolean buySide) {
        this.index = index;
        this.buySide = buySide;
    }

    public final void setPrice(double price) {
        if (Double.compare(this.price, price) != 0) {
            this.price = price;
            notifyChange(QuoteField.Price);
        }
    }

    public final void setVolume(long volume) {
        if (this.volume != volume) {
            this.volume = volume;
            notifyChange(QuoteField.Volume);
        }
    }

    public final void setQty(int qty) {
        if (this.qty != qty) {
            this.qty = qty;
            notifyChange(QuoteField.NumOfTrade);
        }
    }
}
