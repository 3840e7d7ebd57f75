package app.contract;

import app.text.LocalizedText;

/**
 * A futures contract month of a product: its position in the product's list, its code, title and
 * underlying. Equal when the codes are.
 */
public class ContractItem {

    public final int position;
    public final String code;
    public final LocalizedText title;
    public final LocalizedText name;
    public String underlying;

    public ContractItem(int position, String code, LocalizedText title) {
        this.position = position;
        this.code = code;
        this.title = this.name = title != null ? title : new LocalizedText();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ContractItem && code != null && code.equals(((ContractItem) other).code);
    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }
}
