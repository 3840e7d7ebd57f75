package data;

/**
 * A series of points on a chart; its entries refer back to it.
 */
public class DataSeries {
}
