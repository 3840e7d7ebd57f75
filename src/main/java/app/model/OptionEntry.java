package app.model;

import app.text.LocalizedText;
import app.text.StringUtils;

/**
 * A futures or options product of an exchange: its code and name, its symbol group and the
 * market, exchange and category codes it is listed under.
 */
public class OptionEntry {

    public String code;
    public short group = Short.MIN_VALUE;
    public short marketId;
    public short exchangeId;
    public short marketCode = 1;
    public short productType = 12;
    public int category;
    public int subCategory;
    public final LocalizedText name = new LocalizedText();

    public final boolean isValid() {
        return !StringUtils.isEmpty(code) && group >= 0;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof OptionEntry)) return false;
        OptionEntry entry = (OptionEntry) other;
        return group == entry.group && code != null && code.equals(entry.code);
    }

    @Override
    public int hashCode() {
        return group * 31 + (code != null ? code.hashCode() : 0);
    }
}
