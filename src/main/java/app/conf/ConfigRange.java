package app.conf;

/**
 * One linked symbol of an info-server record at a list position: kind 1 plain, 2 CBBC, 3 put,
 * 4 other; trend 2 gain, 3 loss, 4 none.
 */
public final class ConfigRange {
    public String symbol;
    public int position;
    public int kind;
    public int trend;
    public boolean isTop;
    public boolean isCbbc;
}
