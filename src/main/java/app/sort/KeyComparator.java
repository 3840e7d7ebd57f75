/*
 * Compares two derivatives list items according to kind. The casts in compare expect the element
 * type that matches the kind, and a mismatched type throws ClassCastException. The helpers sort
 * null keys, codes and dates after non-null ones.
 */
package app.sort;

import app.contract.LocalizedText;
import app.model.FuturesSeries;
import app.model.OptionKey;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders derivatives lists by kind: 2 futures series by key, 3 and 6 contracts by expiry (nearest
 * month first), 4 series keys by code, 5 strikes ascending.
 */
public final class KeyComparator implements Comparator {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 2:
                return compareKeys(((FuturesSeries) a).key, ((FuturesSeries) b).key);
            case 3:
            case 6: {
                LocalizedText first = (LocalizedText) a;
                LocalizedText second = (LocalizedText) b;
                int result = compareDates(first.expiry, second.expiry);
                return result != 0 ? result : compareText(first.symbol, second.symbol);
            }
            case 4:
                return compareKeys((OptionKey) a, (OptionKey) b);
            default:
                // Kind 5, and any kind not handled above, unboxes both elements as Double, so a
                // null element throws NullPointerException.
                return Double.compare((Double) a, (Double) b);
        }
    }

    static int compareKeys(OptionKey a, OptionKey b) {
        // A null key is compared as a null code, so it sorts last.
        return compareText(a != null ? a.code : null, b != null ? b.code : null);
    }

    static int compareDates(Date a, Date b) {
        // Contracts without an expiry go last.
        if (a == null) return b == null ? 0 : 1;
        if (b == null) return -1;
        return a.compareTo(b);
    }

    static int compareText(String a, String b) {
        if (a == null) return b == null ? 0 : 1;
        if (b == null) return -1;
        // String.compareTo is case-sensitive, so "Z" sorts before "a".
        return a.compareTo(b);
    }
}
