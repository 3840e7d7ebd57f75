package period;

/**
 * A trading period from begin to end, each as hhmm (e.g. 930 to 1200). A time that is not a valid
 * hhmm, or an end before the begin, makes both Integer.MIN_VALUE.
 */
public final class TradePeriod {

    public final int begin;
    public final int end;

    public TradePeriod(int begin, int end) {
        boolean valid = isTime(begin) && isTime(end) && end >= begin;
        this.begin = valid ? begin : Integer.MIN_VALUE;
        this.end = valid ? end : Integer.MIN_VALUE;
    }

    private static boolean isTime(int hhmm) {
        return hhmm >= 0 && hhmm / 100 < 24 && hhmm % 100 < 60;
    }

    /** Whether the time (hhmm) falls in the period. */
    public final boolean contains(int hhmm) {
        return begin != Integer.MIN_VALUE && hhmm >= begin && hhmm <= end;
    }
}
