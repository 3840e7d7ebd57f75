/*
 * A single-choice dialog list of index types for an IndexFragment. Only the left list holds items.
 * Taps record selectedItem, and confirming passes it to the owner's selectIndexType and then
 * dismisses the owner's dialog if it is showing.
 */
package app.index;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.resources.StringIds;
import app.select.SelectDialogPanel;
import app.select.SelectMode;
import app.store.AppSettings;
import app.util.MarketHelper;

import java.util.ArrayList;

public final class IndexSelectPanel extends SelectDialogPanel {
    /**
     * Starts with the two world index types; setItems replaces them.
     */
    public final ArrayList selectableItems = new ArrayList();
    /**
     * While this is null, confirming does nothing at all, not even closing the dialog.
     */
    public IndexFragment owner = null;
    public IndexType selectedItem = null;

    public IndexSelectPanel(final Activity activity) {
        super(activity);
        setMode(SelectMode.Single);
        selectableItems.clear();
        selectableItems.add(IndexType.WORLD_INDEX_DELAY);
        selectableItems.add(IndexType.WORLD_INDEX_LTD);
    }

    /**
     * A null list leaves no choices; refresh is then called either way.
     */
    public void setItems(final ArrayList items) {
        selectableItems.clear();
        selectableItems.addAll(items == null ? new ArrayList() : items);
        refresh();
    }

    public void setSelectedItem(final IndexType index) {
        selectedItem = index;
        refresh();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm(View view) {
        // selectedItem may still be null here if nothing was picked, and it is passed on as is.
        final IndexFragment owner = this.owner;
        if (owner != null) {
            owner.selectIndexType(selectedItem);
            final Dialog dialog = owner.selectorDialog;
            if (dialog != null && dialog.isShowing()) {
                owner.selectorDialog.dismiss();
            }
        }
    }

    @Override
    public int getLeftSize() {
        return selectableItems.size();
    }

    @Override
    public int getRightSize() {
        // There is no right-hand list, so the right-side callbacks return empty values and ignore
        // taps.
        return 0;
    }

    @Override
    public final String getLeftText(int position) {
        // Positions out of range, and types without a label, give an empty string.
        if (position >= 0 && position < selectableItems.size()) {
            final IndexType indexType = (IndexType) selectableItems.get(position);
            final int displayMode = AppSettings.getInstance().displayMode;
            final int lblId;
            switch (indexType) {
                case WORLD_INDEX_DELAY:
                    lblId = StringIds.LBL_IDX_WORLD_DELAY;
                    break;
                case WORLD_INDEX_LTD:
                    lblId = StringIds.LBL_IDX_WORLD_LTD;
                    break;
                default:
                    lblId = 0;
            }
            if (lblId != 0) {
                return MarketHelper.getString(lblId);
            }
        }
        return "";
    }

    @Override
    public final String getRightText(int i) {
        return "";
    }

    @Override
    public final boolean isRightSelected(int position) {
        return false;
    }

    @Override
    public final boolean isLeftSelected(int position) {
        // A reference comparison is enough because each IndexType constant is a single instance.
        return position >= 0 && position < selectableItems.size() && selectedItem == selectableItems.get(position);
    }

    @Override
    public final void selectLeft(int position) {
        // A position out of range leaves the current choice unchanged.
        if (position >= 0 && position < selectableItems.size()) {
            selectedItem = (IndexType) selectableItems.get(position);
        }
    }

    @Override
    public float getLeftWidthRatio() {
        return 0.4f;
    }

    @Override
    public final void selectRight(int position) {
    }
}
