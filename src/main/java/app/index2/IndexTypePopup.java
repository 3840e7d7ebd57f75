/*
 * A single-select menu listing the two world-index groups in the left column, with an empty right
 * column. Picking an entry records it as selected, asks the owning fragment to switch to that
 * group without forcing a reload, and closes the fragment's menu. Text and selection lookups read
 * items by position and return an empty string or false for positions out of range.
 */
package app.index2;

import android.app.Activity;
import android.view.View;

import app.resources.StringIds;

import app.select.SelectDialogPanel;
import app.select.SelectMode;

import app.util.MarketHelper;

import app.types.Theme;

import java.util.ArrayList;

public class IndexTypePopup extends SelectDialogPanel
{
    /**
     * Filled once in the constructor with the two world groups, in order delayed then LTD.
     */
    public final ArrayList items = new ArrayList();

    public IndexListFragment owner = null;
    /**
     * With None, no entry is highlighted until setSelectedItem or selectLeft sets a group.
     */
    public IndexGroup selected = IndexGroup.None;

    // Construct
    public IndexTypePopup(Activity activity) {
        super(activity);
        this.setMode(SelectMode.Single);
        synchronized (this.items) {
            this.items.clear();
            this.items.add(IndexGroup.WORLD_INDEX_DELAY);
            this.items.add(IndexGroup.WORLD_INDEX_LTD);
        }
    }

    public void setSelectedItem(IndexGroup item) {
        // None leaves the previous selection unchanged, but the panel still redraws.
        if (item != IndexGroup.None) {
            this.selected = (IndexGroup)item;
        }
        super.refresh();
    }

    @Override
    public void applyTheme(Theme theme) {
        super.applyTheme(theme);
        super.refresh();
    }

    @Override
    public int getLeftSize() {
        return this.items.size();
    }

    @Override
    public int getRightSize() {
        return 0;
    }

    public void redraw() {
        super.refresh(); // 繪製
    }

    // Internal Method
    @Override
    public void onConfirm(View cellView) {
    }

    public void refresh() {
        super.refresh(); // 繪製
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean isRightSelected(int position) {
        return false;
    }

    @Override
    public String getLeftText(int position) {
        if (position >= 0 &&
                position < this.items.size()) {
            IndexGroup type = (IndexGroup)items.get(position);
            int textId = Integer.MIN_VALUE;
            // Only the two world groups have text; any other group gives an empty string.
            switch (type) {
                case WORLD_INDEX_DELAY: {
                    textId = StringIds.LBL_IDX_WORLD_DELAY;
                    break;
                }
                case WORLD_INDEX_LTD: {
                    textId = StringIds.LBL_IDX_WORLD_LTD;
                    break;
                }
                default: {
                    // NOP
                }

            }
            if (textId != Integer.MIN_VALUE) {
                return MarketHelper.getString(textId);
            }
        }
        return "";
    }

    @Override
    public String getRightText(int position) {
        return null;
    }

    @Override
    public boolean isLeftSelected(int position) {
        if (position >= 0 &&
                position < this.items.size()) {
            Object item = this.items.get(position);
            // Identity comparison works because the items are enum constants.
            return this.selected == item;
        }
        return false;
    }

    @Override
    public float getLeftWidthRatio() {
        return 1.0f;
    }

    @Override
    public void selectLeft(int position) {
        if (position >= 0 &&
                position < this.items.size()) {
            IndexGroup type = (IndexGroup)this.items.get(position);
            this.selected = type;
            if (this.owner != null) {
                // Passing false means picking the group already shown loads nothing and just
                // closes the menu. Without an owner, only the selection changes.
                this.owner.switchIndexType(type, false);
                this.owner.dismissMenu();
            }
        }
    }

    @Override
    public void selectRight(int position) {
        // 不處理
    }

}
