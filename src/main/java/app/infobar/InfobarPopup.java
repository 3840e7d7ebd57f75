package app.infobar;

import android.app.Activity;
import android.view.View;

import app.select.SelectDialogPanel;
import app.select.SelectMode;
import app.util.MarketHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Index selector of the info bar. Each list holds the labels of one column of codes, in code order:
 * a string id, the code itself, or null. The compact layout has one column only.
 */
public final class InfobarPopup extends SelectDialogPanel {
    public final ArrayList leftItems = new ArrayList();
    public final ArrayList rightItems = new ArrayList();
    public InfobarFragment listener;
    public int selectedLeft;
    public int selectedRight;

    public InfobarPopup(Activity activity) {
        super(activity);
        setMode(SelectMode.Single);
    }

    /**
     * Key 1 holds the left labels and key 2 the right ones, as InfobarFragment.rebuildGroupedValues
     * builds them.
     */
    public final void setItems(HashMap values) {
        synchronized (values) {
            this.leftItems.clear();
            this.rightItems.clear();
            if (values.get(1) != null) {
                this.leftItems.addAll((ArrayList) values.get(1));
            }
            if (values.get(2) != null) {
                this.rightItems.addAll((ArrayList) values.get(2));
            }
        }
        setMode(this.rightItems.isEmpty() ? SelectMode.Single : SelectMode.Double);
    }

    public static String labelOf(ArrayList items, int position) {
        Object label = position >= 0 && position < items.size() ? items.get(position) : null;
        if (label instanceof Integer) {
            return MarketHelper.getString2((Integer) label);
        }
        return label != null ? label.toString() : "";
    }

    @Override
    public int getLeftSize() {
        return this.leftItems.size();
    }

    @Override
    public int getRightSize() {
        return this.rightItems.size();
    }

    @Override
    public float getLeftWidthRatio() {
        return this.rightItems.isEmpty() ? 1.0f : 0.5f;
    }

    @Override
    public final String getLeftText(int position) {
        return labelOf(this.leftItems, position);
    }

    @Override
    public final String getRightText(int position) {
        return labelOf(this.rightItems, position);
    }

    @Override
    public final boolean isLeftSelected(int position) {
        return position == this.selectedLeft;
    }

    @Override
    public final boolean isRightSelected(int position) {
        return position == this.selectedRight;
    }

    @Override
    public final void selectLeft(int position) {
        this.selectedLeft = position;
    }

    @Override
    public final void selectRight(int position) {
        this.selectedRight = position;
    }

    /**
     * The chosen rows become the info bar's selections, and both columns scroll to them.
     */
    @Override
    public final void onConfirm(View view) {
        InfobarFragment fragment = this.listener;
        if (fragment != null) {
            fragment.leftSelection = this.selectedLeft;
            fragment.rightSelection = this.selectedRight;
            fragment.scrollToSelection();
            fragment.dismissPopover();
        }
    }

    @Override
    public final void onCancel() {
        if (this.listener != null) {
            this.listener.dismissPopover();
        }
    }
}
