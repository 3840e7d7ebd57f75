package sorting;

import java.util.Comparator;

import app.enums.SortOrder;
import app.model.SecurityId;
import app.model2.StockHolding;
import app.types.QuoteField;

import com.taltelin.mobilecore.tcworkspace.trade.alderel.PositionView;

/**
 * Orders the security ids of a PositionView by a field of their holdings (kind 1): StockCode by
 * stock code, SymbolCode and Symbol by market code. Ids without a holding go last; any other field
 * compares as equal.
 */
public final class FieldComparator implements Comparator {
    public final PositionView owner;
    public final QuoteField field;
    public final SortOrder order;
    public final int kind;

    public FieldComparator(PositionView owner, QuoteField field, SortOrder order, int kind) {
        this.owner = owner;
        this.field = field;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        StockHolding a = owner.positionManager.getStockHoldingFor((SecurityId) first, false);
        StockHolding b = owner.positionManager.getStockHoldingFor((SecurityId) second, false);
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? 1 : -1);
        }

        int result;
        if (field == QuoteField.StockCode) {
            result = compareText(a.stockCode, b.stockCode);
        } else if (field == QuoteField.SymbolCode || field == QuoteField.Symbol) {
            result = compareText(a.marketCode, b.marketCode);
        } else {
            result = 0;
        }
        return order == SortOrder.Descending ? -result : result;
    }

    static int compareText(String a, String b) {
        if (a == null) return b == null ? 0 : 1;
        if (b == null) return -1;
        return a.compareTo(b);
    }
}
