package app.account;

/**
 * A symbol in a numbered group of the info config (alerts, quote pages). Equal when group and
 * symbol are.
 */
public class AccountEntry {

    public final short group;
    public final String symbol;

    public AccountEntry(short group, String symbol) {
        this.group = group;
        this.symbol = symbol;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AccountEntry)) return false;
        AccountEntry entry = (AccountEntry) other;
        return group == entry.group && (symbol == null ? entry.symbol == null : symbol.equals(entry.symbol));
    }

    @Override
    public int hashCode() {
        return group * 31 + (symbol != null ? symbol.hashCode() : 0);
    }
}
