package app.sort;

import java.util.Comparator;

import app.base2.WorkspaceFragment;
import app.enums.SortOrder;
import app.model2.Order2;

/**
 * Sorts order keys by the input time of their orders in the store (kind 1, the trade history
 * list): Descending puts the newest first. A key with no order sorts last.
 */
public final class OrderComparator implements Comparator<String> {
    public final WorkspaceFragment owner;
    public final SortOrder order;
    public final int kind;

    public OrderComparator(WorkspaceFragment owner, SortOrder order, int kind) {
        this.owner = owner;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final int compare(String key1, String key2) {
        Order2 order1 = this.owner.marketData.getOrder(key1, false, false, false);
        Order2 order2 = this.owner.marketData.getOrder(key2, false, false, false);
        if (order1 == null || order2 == null) {
            return order1 == order2 ? 0 : (order1 == null ? 1 : -1);
        }
        int result = order1.inputTime.compareTo(order2.inputTime);
        return this.order == SortOrder.Descending ? -result : result;
    }
}
