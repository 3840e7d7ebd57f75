package app.fields;

import app.contract.LocalizedText;
import app.text.StringUtils;
import app.util.EquityViewHolder;

/**
 * Filter of a futures series' contracts (kind 7): the table lists only contracts with a code, the
 * ones that can be quoted.
 */
public final class FieldSlot implements EquityViewHolder {
    public final int kind;

    public FieldSlot(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean matches(Object item) {
        return item instanceof LocalizedText && !StringUtils.isBlank(((LocalizedText) item).code);
    }
}
