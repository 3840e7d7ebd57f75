package data;

/**
 * One point of a mini price chart.
 */
public final class PricePoint {
    public double price;

    public PricePoint(double price) {
        this.price = price;
    }
}
