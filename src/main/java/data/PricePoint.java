package data;

public final class PricePoint {
}
