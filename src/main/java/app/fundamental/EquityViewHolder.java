/*
 * Shows a FundamentalView's stockOptions as a single-select list, read through the listener field,
 * which must be set for any row to appear. A tap only stores the pick and redraws; onConfirm
 * applies it to the view, and both confirm and cancel clear the pick and dismiss the view's popup.
 */
package app.fundamental;

import android.content.Context;
import android.view.View;

import app.lang.Language;
import app.select.SelectDialogPanel;
import app.select.SelectMode;
import app.watch.WatchItem;

/**
 * Picker of the statement a FundamentalView shows: one list of the view's stock options; confirm
 * switches to the picked one.
 */
public final class EquityViewHolder extends SelectDialogPanel {
    public FundamentalView listener;
    public WatchItem picked;

    public EquityViewHolder(Context context) {
        super(context);
        setMode(SelectMode.Single);
    }

    /**
     * Returns null for a missing listener or an index outside stockOptions, so the text and
     * selection callbacks treat such rows as blank and unselected.
     */
    final WatchItem item(int index) {
        FundamentalView view = this.listener;
        return view != null && index >= 0 && index < view.stockOptions.size() ? view.stockOptions.get(index) : null;
    }

    @Override
    public int getLeftSize() {
        return this.listener == null ? 0 : this.listener.stockOptions.size();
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
    public String getLeftText(int index) {
        WatchItem item = item(index);
        return item == null ? "" : item.source.resolve(this.settings.language, Language.English);
    }

    @Override
    public String getRightText(int index) {
        return "";
    }

    @Override
    public boolean isLeftSelected(int index) {
        WatchItem item = item(index);
        // Until a row is tapped, the view's current selectedOption is highlighted; rows are
        // compared by reference.
        return item != null && item == (this.picked != null ? this.picked : this.listener.selectedOption);
    }

    @Override
    public boolean isRightSelected(int index) {
        return false;
    }

    @Override
    public void selectLeft(int index) {
        this.picked = item(index);
        refresh();
    }

    @Override
    public void selectRight(int index) {
    }

    @Override
    public void onConfirm(View view) {
        FundamentalView fragment = this.listener;
        // A confirm with no pick, or with the option already shown, changes nothing; otherwise
        // selectedOption is set first, then the view is refreshed and the pick's section posted
        // and updated.
        if (fragment != null && this.picked != null && this.picked != fragment.selectedOption) {
            fragment.selectedOption = this.picked;
            fragment.refreshSelectedOption();
            fragment.postSection(this.picked.section);
            fragment.updateSection(this.picked.section);
        }
        onCancel();
    }

    @Override
    public void onCancel() {
        this.picked = null;
        if (this.listener != null && this.listener.viewHolder.popupDialog != null) {
            this.listener.viewHolder.popupDialog.dismiss();
        }
    }
}
