/*
 * Backs the status filter popup as a single-choice list of OrderStatus values in one full-width
 * left column, each labelled by orderStatusMessage. selectLeft only moves a pending selection;
 * onConfirm commits it to the host fragment's statusFilter when it differs, updates the status
 * label and refreshes the layout, then posts a DialogDismisser in mode 0 to close the status
 * popup.
 */
package app.order.ui;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import app.select.SelectDialogPanel;
import app.select.SelectMode;

import app.types.OrderStatus;

import app.util.DisplayFormats;
import app.util.MarketHelper;

public final class TypeListAdapter extends SelectDialogPanel {
    /**
     * Must be assigned after construction; while null, confirming neither applies the filter nor
     * closes the popup.
     */
    public HistOrderBookFragment host;
    public final ArrayList items;
    public OrderStatus selectedType;

    public TypeListAdapter(Activity activity) {
        super(activity);
        this.host = null;
        this.items = new ArrayList();
        // Pending choice, starting at OrderStatus.Unknown until the owner calls setSelectedItem or
        // a row is tapped.
        this.selectedType = OrderStatus.Unknown;
        setMode(SelectMode.Single);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void selectRight(int i) {
    }

    public void setItems(ArrayList arrayList) {
        // Copies the given values under the list's lock; null or empty input leaves the list
        // empty, and refresh redraws afterwards.
        synchronized (this.items) {
            this.items.clear();
            if (arrayList != null && arrayList.size() > 0) {
                this.items.addAll(arrayList);
            }
        }
        refresh();
    }

    public void setSelectedItem(OrderStatus orderStatus) {
        this.selectedType = orderStatus;
        refresh();
    }

    @Override
    public int getLeftSize() {
        return this.items.size();
    }

    @Override
    public int getRightSize() {
        return 0;
    }

    @Override
    public float getLeftWidthRatio() {
        return 1.0f;
    }

    @Override
    public final String getLeftText(int i) {
        // Indexes outside the list give an empty label, and selectLeft ignores them too.
        if (i >= 0 && i < this.items.size()) {
            return DisplayFormats.orderStatusMessage((OrderStatus) this.items.get(i));
        }
        return "";
    }

    @Override
    public final String getRightText(int i) {
        return null;
    }

    @Override
    public final boolean isLeftSelected(int i) {
        boolean z;
        synchronized (this.items) {
            // Reference comparison marks the row holding the same OrderStatus object as the
            // pending choice; out-of-range rows never are.
            z = i >= 0 && i < this.items.size() && this.selectedType == this.items.get(i);
        }
        return z;
    }

    @Override
    public final boolean isRightSelected(int i) {
        return false;
    }

    @Override
    public final void selectLeft(int i) {
        if (i >= 0 && i < this.items.size()) {
            this.selectedType = (OrderStatus) this.items.get(i);
        }
    }

    @Override
    public final void onConfirm(View view) {
        HistOrderBookFragment histOrderBookFragment = this.host;
        if (histOrderBookFragment != null && this.selectedType != null) {
            OrderStatus orderStatus = histOrderBookFragment.statusFilter;
            // The label and layout update only when the choice changes or no filter was set yet;
            // the popup is dismissed in both cases.
            if (orderStatus == null || !this.selectedType.equals(orderStatus)) {
                HistOrderBookFragment histOrderBookFragment2 = this.host;
                histOrderBookFragment2.statusFilter = this.selectedType;
                histOrderBookFragment2.updateStatusLabel();
                HistOrderBookFragment histOrderBookFragment3 = this.host;
                if (histOrderBookFragment3.displayMode == 9 || histOrderBookFragment3.displayMode == 6) {
                    View view2 = histOrderBookFragment3.viewHolder.extraView;
                } else {
                    View view3 = histOrderBookFragment3.viewHolder.subtitleView;
                }
                histOrderBookFragment3.refreshLayoutIfNeeded();
            }
            MarketHelper.runOnUi(new DialogDismisser(this.host, 0), this.host.activity);
        }
    }
}
