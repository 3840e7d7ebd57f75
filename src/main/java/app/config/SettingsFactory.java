package app.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The spread tables: for each table code, price bands [from, to) with the tick (spread) that
 * prices in the band move by. A band's valid prices are from + k * spread. The tables come from
 * the spread-table config (code,from,to,spread lines) and from the trade server's SpreadTable
 * reply; a code's bands are replaced by calling addCode, then addSpread for each band, then commit.
 * Lookups for a code without bands give NaN.
 */
public final class SettingsFactory {

    private static SettingsFactory instance;

    private final HashMap<String, ArrayList<double[]>> tables = new HashMap<>();

    public static synchronized SettingsFactory getInstance() {
        if (instance == null) {
            instance = new SettingsFactory();
        }
        return instance;
    }

    /** Starts the code afresh: its old bands are dropped. */
    public final synchronized void addCode(String code) {
        tables.put(code, new ArrayList<double[]>());
    }

    public final synchronized void addSpread(String code, double spread, double from, double to) {
        ArrayList<double[]> bands = tables.get(code);
        if (bands == null) {
            bands = new ArrayList<>();
            tables.put(code, bands);
        }
        bands.add(new double[] {from, to, spread});
    }

    /** Puts every code's bands in price order, which the lookups below rely on. */
    public final synchronized void commit() {
        for (ArrayList<double[]> bands : tables.values()) {
            Collections.sort(bands, new Comparator<double[]>() {
                @Override
                public int compare(double[] a, double[] b) {
                    return Double.compare(a[0], b[0]);
                }
            });
        }
    }

    /**
     * The band that holds price: from <= price < to. With below set, a price on a band's lower
     * bound takes the band under it (the tick for moving down). Prices outside every band take
     * the first or the last band.
     */
    private double[] bandOf(String code, double price, boolean below) {
        ArrayList<double[]> bands = tables.get(code);
        if (bands == null || bands.isEmpty() || Double.isNaN(price)) {
            return null;
        }
        double[] found = bands.get(0);
        for (double[] band : bands) {
            if (below ? band[0] < price : band[0] <= price) {
                found = band;
            }
        }
        return found;
    }

    /** The tick at price in the code's table; NaN without a table. */
    public final synchronized double tickSize(double price, String code, boolean below) {
        double[] band = bandOf(code, price, below);
        return band != null ? band[2] : Double.NaN;
    }

    /** The valid price nearest to price. */
    public final synchronized double tickAt(String code, double price) {
        double[] band = bandOf(code, price, false);
        if (band == null) {
            return Double.NaN;
        }
        return round(band[0] + Math.round((price - band[0]) / band[2]) * band[2]);
    }

    /** The highest valid price at or below price. */
    public final synchronized double tickBelow(String code, double price) {
        double[] band = bandOf(code, price, false);
        if (band == null) {
            return Double.NaN;
        }
        return round(band[0] + Math.floor(round((price - band[0]) / band[2])) * band[2]);
    }

    /** The highest valid price strictly below price. */
    public final synchronized double tickDown(String code, double price) {
        double floor = tickBelow(code, price);
        return floor < price ? floor : nextBidPrice(code, price);
    }

    /** The next price of the bid ladder: one tick below price. */
    public final synchronized double nextBidPrice(String code, double price) {
        return round(price - tickSize(price, code, true));
    }

    /** The next price of the ask ladder: one tick above price. */
    public final synchronized double nextAskPrice(String code, double price) {
        return round(price + tickSize(price, code, false));
    }

    // Drops the binary fractions that tick arithmetic leaves, e.g. 0.1 + 0.2.
    private static double round(double value) {
        return Double.isNaN(value) ? value : Math.round(value * 1e6) / 1e6;
    }
}
