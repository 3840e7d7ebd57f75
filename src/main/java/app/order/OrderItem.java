package app.order;

import app.enums.SortOrder;
import app.lang.Language;
import app.text.LocalizedText;
import app.text.StringUtils;
import app.types.QuoteField;

/**
 * An entry of the stock lists: a symbol with its code, names, category and market, the group it
 * belongs to, and how a list of it is sorted. Equal when the symbols are.
 */
public class OrderItem {

    public String symbol;
    public String code;
    public String name;
    public String market;
    public String regionCode;
    public short group = Short.MIN_VALUE;
    public int category;
    public short categoryId;
    public boolean fixed;
    public boolean showFullName;
    public QuoteField sortField = QuoteField.None;
    public SortOrder sortOrder = SortOrder.None;
    public final LocalizedText names = new LocalizedText();

    public OrderItem() {
    }

    public OrderItem(String symbol) {
        this.symbol = this.code = symbol;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OrderItem && symbol != null && symbol.equals(((OrderItem) other).symbol);
    }

    @Override
    public int hashCode() {
        return symbol != null ? symbol.hashCode() : 0;
    }

    /** The name in the language, else the code; full adds the code before the name. */
    public final String getDisplayName(Language language, boolean full) {
        String text = names.get(language, Language.English);
        if (StringUtils.isEmpty(text)) text = name;
        if (StringUtils.isEmpty(text)) return code != null ? code : "";
        return full && !StringUtils.isEmpty(code) ? code + " " + text : text;
    }
}
