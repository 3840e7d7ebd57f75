/*
 * A two-column picker: the left column lists short region codes, and the right column lists the
 * order items the store holds for the selected code. setLeftCodes fills the left list and then
 * calls selectByKey(null), which picks a code and loads its items through loadRights. selectLeft
 * reloads the right column for a new code, tries to keep the previous item's sort field and order,
 * and refreshes. Confirming passes the selected item's symbol to the listener, cast to
 * SymbolSelectionListener, and with no item it cancels.
 */
package app.equity.hk;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import app.base2.WorkspaceFragment;
import app.store.TradeState;
import app.order.OrderItem;
import app.types.QuoteField;
import app.enums.SortOrder;
import app.types.Theme;
import app.util.DisplayFormats;
import app.select.SelectDialogPanel;
import app.select.SelectMode;

public final class DualSelectorView extends SelectDialogPanel {
    /**
     * Holds Short values with no duplicates; it is filled only by setLeftCodes, which synchronizes
     * on this list while rebuilding it.
     */
    public final ArrayList leftCodes = new ArrayList();
    public final ArrayList rightItems = new ArrayList();
    public WorkspaceFragment listener = null;
    public final TradeState store = TradeState.getInstance();
    /**
     * -32768 (Short.MIN_VALUE) means no code is selected, and loadRights does nothing for it.
     */
    public short selectedCode = -32768;
    public OrderItem selectedItem = null;
    /**
     * Passed to getDisplayName only for items whose fixed flag is false; fixed items always get
     * false.
     */
    public boolean showAll = false;

    public DualSelectorView(Activity activity) {
        super(activity);
        setMode(SelectMode.Double);
        this.showAll = false;
    }

    @Override
    public int getLeftSize() {
        return this.leftCodes.size();
    }

    @Override
    public int getRightSize() {
        return this.rightItems.size();
    }

    @Override
    public float getLeftWidthRatio() {
        return 0.4f;
    }

    @Override
    public String getLeftText(int index) {
        if (index < 0 || index >= this.leftCodes.size()) {
            return "";
        }
        return DisplayFormats.tradingRegionName("", (Short) this.leftCodes.get(index));
    }

    @Override
    public String getRightText(int index) {
        if (index < 0 || index >= this.rightItems.size()) {
            return "";
        }
        OrderItem item = (OrderItem) this.rightItems.get(index);
        // Example: with showAll true, a fixed item is still named with false and a non-fixed item
        // with true.
        return item.getDisplayName(settings.language, item.fixed ? false : this.showAll);
    }

    @Override
    public boolean isLeftSelected(int index) {
        // Compares by value, so the row whose code equals selectedCode is marked.
        return index >= 0 && index < this.leftCodes.size() && ((Short) this.leftCodes.get(index)).shortValue() == this.selectedCode;
    }

    @Override
    public boolean isRightSelected(int index) {
        // Uses identity, so an equal but distinct OrderItem instance is not shown as selected.
        return index >= 0 && index < this.rightItems.size() && this.rightItems.get(index) == this.selectedItem;
    }

    @Override
    public void selectLeft(int index) {
        if (index >= 0 && index < this.leftCodes.size()) {
            this.selectedCode = ((Short) this.leftCodes.get(index)).shortValue();
            // The sort field and order are read before loadRights, because loadRights may replace
            // selectedItem with the first row of the new list.
            QuoteField field = this.selectedItem != null ? this.selectedItem.sortField : null;
            SortOrder sortOrder = this.selectedItem != null ? this.selectedItem.sortOrder : null;
            loadRights(this.selectedCode);
            int pos = 0;
            // Keeps the last matching index, not the first, and stays at 0 when there is no match
            // or no previous item. Example: rows matching at 0 and 2 give pos 2.
            if (!(field == null || sortOrder == null)) {
                int i = 0;
                while (i < this.rightItems.size()) {
                    if (((OrderItem) this.rightItems.get(i)).sortField == field && ((OrderItem) this.rightItems.get(i)).sortOrder == sortOrder) {
                        pos = i;
                    }
                    i++;
                }
            }
            // On an empty right list this leaves selectedItem as loadRights set it, which is null.
            selectRight(pos);
            refresh();
        }
    }

    @Override
    public void selectRight(int index) {
        if (index >= 0 && index < this.rightItems.size()) {
            this.selectedItem = (OrderItem) this.rightItems.get(index);
        }
    }

    @Override
    public void applyTheme(Theme appearance) {
        super.applyTheme(appearance);
    }

    @Override
    public void onConfirm(View button) {
        if (this.selectedItem == null) {
            onCancel();
        } else if (this.listener != null) {
            ((SymbolSelectionListener) this.listener).onSymbolSelected(this.selectedItem.symbol);
        }
    }

    @Override
    public void onCancel() {
        if (this.listener != null) {
            ((SymbolSelectionListener) this.listener).onDismiss();
        }
    }

    public final void loadRights(short code) {
        if (code != -32768) {
            // Entries are fetched for this.selectedCode, not the code argument; both callers here
            // pass selectedCode, so the two values are the same.
            ArrayList source = this.store.getStockEntries(this.selectedCode);
            synchronized (this.rightItems) {
                this.rightItems.clear();
                if (!(source == null || source.size() <= 0)) {
                    Iterator it = source.iterator();
                    while (it.hasNext()) {
                        OrderItem row = (OrderItem) it.next();
                        // contains uses equals, so duplicates from the store are dropped and the
                        // first occurrence keeps its place.
                        if (!this.rightItems.contains(row)) {
                            this.rightItems.add(row);
                        }
                    }
                }
            }
            // The previous selection survives if it is still in the new list; otherwise the first
            // row is chosen, or null when the list is empty.
            if (this.selectedItem == null || !this.rightItems.contains(this.selectedItem)) {
                this.selectedItem = this.rightItems.size() > 0 ? (OrderItem) this.rightItems.get(0) : null;
            }
        }
    }

    public final void setLeftCodes(ArrayList codes) {
        synchronized (this.leftCodes) {
            this.leftCodes.clear();
            if (!(codes == null || codes.size() <= 0)) {
                Iterator it = codes.iterator();
                while (it.hasNext()) {
                    Number code = (Number) it.next();
                    if (!this.leftCodes.contains(code)) {
                        // Each element is cast to Short, so any other Number type throws
                        // ClassCastException here.
                        this.leftCodes.add((Short) code);
                    }
                }
            }
        }
        // Reselects with a null key; when the store returns no matching entry, the first code is
        // chosen.
        selectByKey(null);
    }

    public final void selectByKey(String key) {
        OrderItem row = this.store.findStockEntry(key, false);
        // The entry found counts only if its group is one of the current left codes; otherwise
        // both the code and the item are cleared.
        Boolean containsKey = Boolean.valueOf(row != null && this.leftCodes.contains(row.group));
        this.selectedCode = containsKey.booleanValue() ? row.group : -32768;
        OrderItem orderItem = row;
        if (!containsKey.booleanValue()) {
            orderItem = null;
        }
        this.selectedItem = orderItem;
        // Falls back to the first left code, or keeps -32768 when the list is empty, in which case
        // loadRights leaves the right column unchanged.
        if (this.selectedCode == -32768) {
            this.selectedCode = this.leftCodes.size() > 0 ? ((Short) this.leftCodes.get(0)).shortValue() : -32768;
        }
        loadRights(this.selectedCode);
    }
}
