package app.account;

import app.lang.Language;
import app.text.LocalizedText;
import app.text.StringUtils;

/**
 * A symbol in a numbered group of the info config (alerts, quote pages). Equal when group and
 * symbol are; a lookup key made from the symbol alone equals the symbol in any group.
 */
public class AccountEntry {

    public final short group;
    public final String symbol;
    /** The entry's name, or the group's title for a group entry. */
    public final LocalizedText name = new LocalizedText();
    /** Set when the index has warrants linked to it. */
    public boolean linked;
    /** Set on a lookup key: it equals an entry of its symbol in any group. */
    public boolean anyGroup;

    public AccountEntry(short group, String symbol) {
        this.group = group;
        this.symbol = symbol;
    }

    /** A key to look the symbol up in lists of entries (indexOf), whatever their group. */
    public AccountEntry(String symbol) {
        this((short) 0, symbol);
        this.anyGroup = true;
    }

    /** The name in the language, else the symbol; full puts the symbol before the name. */
    public final String getName(Language language, boolean full) {
        String text = name.get(language, Language.English);
        if (StringUtils.isEmpty(text)) return symbol != null ? symbol : "";
        return full && !StringUtils.isEmpty(symbol) ? symbol + " " + text : text;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AccountEntry)) return false;
        AccountEntry entry = (AccountEntry) other;
        return (group == entry.group || anyGroup || entry.anyGroup) && (symbol == null ? entry.symbol == null : symbol.equals(entry.symbol));
    }

    @Override
    public int hashCode() {
        return group * 31 + (symbol != null ? symbol.hashCode() : 0);
    }
}
