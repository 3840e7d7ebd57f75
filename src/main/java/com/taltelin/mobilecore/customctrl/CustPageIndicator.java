/*
 * Draws a horizontal row of indicator views, one per item. The selected item is enabled and
 * widened to itemWidthSelected. Sizes, spacing and count come from XML attributes, with 10-unit
 * defaults through toPixels. buildItems recreates the views and reapplies the selection.
 * setItemSelected resets every view before marking one.
 */
package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.resources.DrawableIds;
import app.resources.StyleableIds;
import app.util.MarketHelper;

import java.util.Collection;
import java.util.Hashtable;

public class CustPageIndicator
extends LinearLayout {
    public final Context context;
    /**
     * Maps each item index to its view. Its values come back in no fixed order, so it is only used
     * where every view gets the same treatment.
     */
    public final Hashtable itemViews;
    public int itemCount = 1;
    public int itemWidth = 0;
    public int itemWidthSelected = 0;
    public int itemHeight = 0;
    public int itemMargin = 0;
    public int selectedIndex = 0;
    public int itemDrawable = DrawableIds.bg_cell_indicator;
    public boolean shown = true;

    /**
     * Removes the old views, then creates one view per item with the normal width, the item's
     * right margin and the current drawable.
     */
    public final void buildItems() {
        this.removeAllViews();
        this.setOrientation(0);
        this.itemViews.clear();
        for (int i = 0; i < this.itemCount; ++i) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
            params.rightMargin = this.itemMargin;
            View itemView = new View(this.context);
            itemView.setLayoutParams(params);
            itemView.setBackgroundResource(this.itemDrawable);
            // Each tag is 1000 times the item's position plus one: item 0 gets 1000 and item 2
            // gets 3000.
            itemView.setTag((Object)(1000 * (i + 1)));
            if (i > -1 && !this.itemViews.containsKey(i)) {
                this.itemViews.put(i, (Object)itemView);
            }
            this.addView(itemView);
        }
        // If selectedIndex is at or beyond the new count, no item is marked but selectedIndex
        // keeps its old value.
        this.setItemSelected(this.selectedIndex);
    }

    public final void updateVisibility(boolean flag) {
        // Acts only when the flag changes. The row becomes INVISIBLE (4) only when it has exactly
        // one item and the flag is false. Three items with false stay VISIBLE (0).
        if (flag != this.shown) {
            this.shown = flag;
            this.setVisibility((this.itemViews.size() == 1 && !this.shown ? 1 : 0) != 0 ? 4 : 0);
        }
    }

    public CustPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.itemViews = new Hashtable();
        this.context = context;
        // Without attributes, the width and height stay 0 and the count stays 1, so buildItems
        // creates a single 0×0 item.
        if (attrs != null) {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableIds.CustPageIndicator);
            int itemWidthTemp = (int)styledAttrs.getDimension(StyleableIds.CustPageIndicator_itemWidth, 0.0f);
            int itemWidthSelect = (int)styledAttrs.getDimension(StyleableIds.CustPageIndicator_itemWidthSel, 0.0f);
            int itemHeightTemp = (int)styledAttrs.getDimension(StyleableIds.CustPageIndicator_itemHeight, 0.0f);
            int itemMarginTemp = (int)styledAttrs.getDimension(StyleableIds.CustPageIndicator_itemMargin, 0.0f);
            int itemCountTemp = styledAttrs.getInteger(StyleableIds.CustPageIndicator_itemCount, 0);
            // An attribute of 0 or less falls back to toPixels(10). The selected width falls back
            // to the normal width, so selection then only shows through the enabled state.
            this.itemWidth = itemWidthTemp > 0 ? itemWidthTemp : MarketHelper.appSettings.toPixels(10);
            this.itemWidthSelected = itemWidthSelect > 0 ? itemWidthSelect : this.itemWidth;
            this.itemHeight = itemHeightTemp > 0 ? itemHeightTemp : MarketHelper.appSettings.toPixels(10);
            this.itemMargin = itemMarginTemp > 0 ? itemMarginTemp : MarketHelper.appSettings.toPixels(10);
            this.itemCount = itemCountTemp > 0 ? itemCountTemp : 1;
            styledAttrs.recycle();
        }
        this.buildItems();
    }

    public void setItemDrawable(int drawable) {
        // A drawable of 0 is ignored. Otherwise existing views are repainted without a rebuild,
        // and later rebuilds use the new drawable.
        if (drawable == 0) {
            return;
        }
        this.itemDrawable = drawable;
        Collection<View> views = (Collection<View>) this.itemViews.values();
        for (View v : views) {
            if (v == null) continue;
            v.setBackgroundResource(this.itemDrawable);
        }
    }

    public void setItemCount(int count) {
        // A negative or unchanged count is ignored. A count of 0 rebuilds the row with no items.
        if (count <= -1 || count == this.itemCount) {
            return;
        }
        this.itemCount = count;
        this.buildItems();
    }

    public void setItemSelected(int index) {
        View v;
        Collection<View> views = (Collection<View>) this.itemViews.values();
        for (View v2 : views) {
            v2.setEnabled(false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)v2.getLayoutParams();
            params.width = this.itemWidth;
            v2.setLayoutParams(params);
        }
        // Every view has already been disabled and narrowed, so an out-of-range index leaves
        // nothing selected. With 3 items, index 3 does this and leaves selectedIndex as it was.
        if (index <= -1 || index >= this.itemCount) {
            return;
        }
        if (this.itemViews.containsKey(index)) {
            this.selectedIndex = index;
        }
        if ((v = (View)this.itemViews.get(index)) == null) {
            return;
        }
        v.setEnabled(true);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)v.getLayoutParams();
        params.width = this.itemWidthSelected;
        v.setLayoutParams(params);
    }
}
