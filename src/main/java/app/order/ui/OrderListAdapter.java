/*
 * Backs the buy/sell filter popup as a single-choice list of Side values shown only in the left
 * column. Taps move a pending selection through selectLeft; onConfirm copies it to the host
 * fragment's buySellFilter, relabels and refreshes the fragment when the value differs, and posts
 * a DialogDismisser in mode 1 to close the popup. The host field must be assigned before confirm
 * does anything.
 */
package app.order.ui;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import app.select.SelectDialogPanel;
import app.select.SelectMode;

import app.types.Side;

import app.util.DisplayFormats;
import app.util.MarketHelper;

public final class OrderListAdapter extends SelectDialogPanel {
    /**
     * Assigned from outside after construction; while null, onConfirm neither changes the filter
     * nor closes the popup.
     */
    public HistOrderBookFragment host;
    public final ArrayList items;
    public Side selectedItem;

    public OrderListAdapter(Activity activity) {
        super(activity);
        this.host = null;
        this.items = new ArrayList();
        // Pending choice, starting at Side.None and committed to the fragment only by onConfirm.
        this.selectedItem = Side.None;
        setMode(SelectMode.Single);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void selectRight(int i) {
    }

    public void setItems(ArrayList arrayList) {
        // Replaces the contents under the list's lock; a null or empty argument leaves the list
        // empty, and refresh redraws the panel afterwards.
        synchronized (this.items) {
            this.items.clear();
            if (arrayList != null && arrayList.size() > 0) {
                this.items.addAll(arrayList);
            }
        }
        refresh();
    }

    public void setSelectedItem(Side side) {
        this.selectedItem = side;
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
        if (i >= 0 && i < this.items.size()) {
            return DisplayFormats.orderSideLabel((Side) this.items.get(i), false);
        }
        return "";
    }

    @Override
    public final String getRightText(int i) {
        return "";
    }

    @Override
    public final boolean isLeftSelected(int i) {
        boolean z;
        synchronized (this.items) {
            // Compares references, so the row whose stored Side is the same object as selectedItem
            // is marked; out-of-range rows never are.
            z = i >= 0 && i < this.items.size() && this.selectedItem == this.items.get(i);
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
            this.selectedItem = (Side) this.items.get(i);
        }
    }

    @Override
    public final void onConfirm(View view) {
        HistOrderBookFragment histOrderBookFragment = this.host;
        if (histOrderBookFragment != null && this.selectedItem != null) {
            Side side = histOrderBookFragment.buySellFilter;
            // Only a changed or first-time filter updates the label and refreshes the layout; the
            // popup is closed either way.
            if (side == null || !this.selectedItem.equals(side)) {
                HistOrderBookFragment histOrderBookFragment2 = this.host;
                histOrderBookFragment2.buySellFilter = this.selectedItem;
                histOrderBookFragment2.updateBuySellLabel();
                HistOrderBookFragment histOrderBookFragment3 = this.host;
                if (histOrderBookFragment3.displayMode == 9 || histOrderBookFragment3.displayMode == 6) {
                    View view2 = histOrderBookFragment3.viewHolder.extraView;
                } else {
                    View view3 = histOrderBookFragment3.viewHolder.subtitleView;
                }
                histOrderBookFragment3.refreshLayoutIfNeeded();
            }
            MarketHelper.runOnUi(new DialogDismisser(this.host, 1), this.host.activity);
        }
    }
}
