/*
 * Feeds a single-choice selection dialog with a list of codes in its left column and leaves the
 * right column empty. setItems and setSelectedItem fill the panel and redraw it, and selectLeft
 * records a tap. onConfirm then pushes the chosen code to the ListPanel listener and posts an
 * OrderScreen task.
 */
package app.ui.list;

import app.select.SelectDialogPanel;
import app.select.SelectMode;

import android.app.Activity;
import android.view.View;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

import app.text.StringUtils;

import java.util.ArrayList;

public final class CodeSelectorAdapter extends SelectDialogPanel {
    /**
     * The panel that receives the confirmed code. While it is null, confirming does nothing.
     */
    public ListPanel listener;
    /**
     * A raw list whose entries are read back as String by the getters and by selectLeft.
     */
    public final ArrayList items;
    public String selectedItem;

    public CodeSelectorAdapter(final Activity activity) {
        super(activity);
        this.listener = null;
        this.items = new ArrayList();
        this.selectedItem = null;
        super.setMode(SelectMode.Single);
    }

    @Override
    public int getLeftSize() {
        return this.items.size();
    }

    @Override
    public float getLeftWidthRatio() {
        return 1.0f;
    }

    @Override
    public int getRightSize() {
        return 0;
    }

    @Override
    public final String getLeftText(final int n) {
        String s = null;
        // An out-of-range index and a blank entry both give an empty string, so the dialog never
        // receives null.
        if (n >= 0 && n < this.items.size()) {
            s = (String) this.items.get(n);
        }
        String formatFieldValue;
        if (!StringUtils.isBlank(s)) {
            formatFieldValue = DisplayFormats.formatFieldValue(FormatType.TranCode, s);
        }
        else {
            formatFieldValue = "";
        }
        return formatFieldValue;
    }

    @Override
    public final String getRightText(final int n) {
        return "";
    }

    @Override
    public final boolean isLeftSelected(final int n) {
        // Selection is compared with equals, so if the list holds duplicates, every copy of the
        // matching code shows as selected.
        return n >= 0 && n < this.items.size() && this.selectedItem != null && this.selectedItem.equals(this.items.get(n));
    }

    @Override
    public final boolean isRightSelected(final int n) {
        return false;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm(final View view) {
        if (this.listener != null) {
            final ListPanel listener = this.listener;
            final String selectedItem = this.selectedItem;
            // The code is pushed only when it is non-blank and among the listener's options. A
            // code the listener does not offer is dropped without any message.
            if (!StringUtils.isBlank(selectedItem) && listener.options.contains(selectedItem)) {
                // Confirming the code that is already selected skips the update and redraw but
                // still posts the OrderScreen task below.
                if (!selectedItem.equals(listener.selected)) {
                    listener.selected = selectedItem;
                    listener.updateSelection();
                    listener.refreshView();
                }
                MarketHelper.runOnUiThread(new OrderScreen(listener, 1), listener.anchorView);
            }
        }
    }

    @Override
    public final void selectRight(final int n) {
    }

    @Override
    public final void selectLeft(final int n) {
        // A tap outside the list keeps the previous selection.
        if (n >= 0 && n < this.items.size()) {
            this.selectedItem = (String) this.items.get(n);
        }
    }

    public void setItems(final ArrayList list) {
        // The list is cleared and refilled while holding the lock on items, and a null or empty
        // argument leaves it empty. The redraw runs only after the lock is released.
        synchronized (this.items) {
            this.items.clear();
            if (list != null && list.size() > 0) {
                this.items.addAll(list);
            }
        }
        this.refresh();
    }

    public void setSelectedItem(final String selectedItem) {
        this.selectedItem = selectedItem;
        this.refresh();
    }
}
