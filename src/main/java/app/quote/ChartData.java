package app.quote;

import java.util.ArrayList;

import app.base.DataSource;
import app.types.QuoteField;

/**
 * The intraday chart of one quote as the info server sends it: the price and volume ranges, the
 * price and fund-flow points and the time labels (TickRecord) of the x axis. Each change is
 * notified under its QuoteField.
 */
public final class ChartData extends DataSource {
    public final ArrayList xLabels = new ArrayList();
    public final ArrayList pricePoints = new ArrayList();
    public final ArrayList fundFlowPoints = new ArrayList();
    public double maxPrice = Double.NaN;
    public double minPrice = Double.NaN;
    public double meanPrice = Double.NaN;
    public double meanPriceDown = Double.NaN;
    public double maxVolume = Double.NaN;
    public double minVolume = Double.NaN;
    public int spreadCount;

    /** Replaces the price points; notifies when points were added or old ones cleared. */
    public final void setPricePoints(ArrayList points) {
        boolean changed;
        synchronized (pricePoints) {
            changed = pricePoints.size() > 0;
            pricePoints.clear();
            if (points != null && points.size() > 0) {
                pricePoints.addAll(points);
                changed = true;
            }
        }
        if (changed) {
            notifyChanged(QuoteField.PricePoints);
        }
    }
}
