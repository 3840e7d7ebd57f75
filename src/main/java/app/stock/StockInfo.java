package app.stock;

import java.util.Locale;

import app.base.DataSource;
import app.data.BrokerList;
import app.lang.Language;
import app.text.LocalizedText;
import app.text.StringUtils;
import app.types.Market;

/**
 * A listed stock as the stock list and search know it: its code, market, type and names.
 * Two infos are equal when their codes are.
 */
public class StockInfo extends DataSource {

    public final String code;
    public final String symbol;
    public Market market = Market.None;
    public short category;
    public int securityType;

    public final LocalizedText names = new LocalizedText();
    public final LocalizedText longName = names;
    public final LocalizedText longNames = names;
    public final LocalizedText localizedNames = names;
    public final LocalizedText shortNames = new LocalizedText();

    public StockInfo(String code) {
        this.code = this.symbol = code;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StockInfo && code != null && code.equals(((StockInfo) other).code);
    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }

    public final void putName(Language lang, String name) {
        names.put(lang, name);
    }

    public final void putNames(Language lang, String name, String shortName) {
        names.put(lang, name);
        shortNames.put(lang, shortName);
    }

    /** Takes over the names and kinds of other. */
    public final void update(StockInfo other) {
        if (other == null || other == this) return;
        names.putAll(other.names);
        shortNames.putAll(other.shortNames);
        if (other.market != Market.None) market = other.market;
        category = other.category;
        securityType = other.securityType;
    }

    /** Where text occurs in the code, ignoring case. */
    public final BrokerList matchCode(String code, String text) {
        return match(code, text);
    }

    /** Where text occurs in the name in lang, ignoring case. */
    public final BrokerList matchName(Language lang, String text) {
        return match(names.get(lang, null), text);
    }

    public final BrokerList findMatch(Language lang, String text) { return matchName(lang, text); }

    private static BrokerList match(String value, String text) {
        if (StringUtils.isEmpty(value) || StringUtils.isEmpty(text)) return new BrokerList(-1, -1);
        int start = value.toUpperCase(Locale.US).indexOf(text.toUpperCase(Locale.US));
        return start < 0 ? new BrokerList(-1, -1) : new BrokerList(start, start + text.length());
    }
}
