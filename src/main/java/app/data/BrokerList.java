package app.data;

import java.util.ArrayList;

/**
 * A part of a list: the entries received with the list's total and the offset of the first one.
 * As a text match it gives the matched range [start, end).
 */
public class BrokerList {

    public final ArrayList entries;
    public final ArrayList items;
    public final int total;
    public final int offset;
    public final int start;
    public final int end;

    public BrokerList(ArrayList entries, int total, int offset) {
        this.entries = this.items = entries != null ? entries : new ArrayList();
        this.total = total;
        this.offset = offset;
        this.start = -1;
        this.end = -1;
    }

    /** A text match from start to end; -1 for none. */
    public BrokerList(int start, int end) {
        this.entries = this.items = new ArrayList();
        this.total = 0;
        this.offset = 0;
        this.start = start;
        this.end = end;
    }

    public final boolean isFound() {
        return start >= 0;
    }

    public final boolean isValid() {
        return start >= 0 && end > start;
    }
}
