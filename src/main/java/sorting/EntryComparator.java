package sorting;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries by their Integer key, smallest first (kind 2: the SMA lines of a tooltip by
 * period).
 */
public final class EntryComparator implements Comparator<Map.Entry> {
    public final int kind;
    public final Object owner;

    public EntryComparator(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int compare(Map.Entry first, Map.Entry second) {
        return Integer.compare((Integer) first.getKey(), (Integer) second.getKey());
    }
}
