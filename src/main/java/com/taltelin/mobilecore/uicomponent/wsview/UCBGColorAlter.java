/*
 * Builds a vertical stack of plain row views that paints alternating background stripes behind a
 * table. The constructor reads the row count from XML and sizes the highlight flags to it with
 * resetFlags. It then sums the per-row weights into the layout's weight sum and adds one view per
 * row, keyed 1 to rowCount in rowViews. refreshRowColors later repaints those same keyed views
 * with the same parity rule.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.resources.ColorRes;
import app.resources.StyleableIds;

import app.util.MarketHelper;

import java.util.ArrayList;
import java.util.Hashtable;

public class UCBGColorAlter extends LinearLayout {
	public final float normalWeight 	= 1.0f;
	public final float highlightWeight = 1.5f;

	/**
	 * Default used when XML gives no value; resetFlags and both row loops read it, so it must be
	 * set before they run.
	 */
	public int rowCount					= 14;

	public final Hashtable<Integer, View> rowViews = new Hashtable<Integer, View>();
	public final Context context;

	public final ArrayList<Boolean> highlightFlags = new ArrayList<Boolean>();

	public UCBGColorAlter(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.UCBGColorAlter);
			rowCount = a.getInt(StyleableIds.UCBGColorAlter_rowCount, 14);
			a.recycle();
		}

		resetFlags();
		removeAllViews();

		float weightSum = 0.0f;

		// With every flag false after resetFlags, 14 rows give a weight sum of 14.0, so each row
		// gets a fourteenth of the height; a flagged row would count 1.5 instead.
		for (int i = 0; i < this.highlightFlags.size(); i++) {
			float w = this.highlightFlags.get(i) ? this.highlightWeight : this.normalWeight;
			weightSum += w;
		}

		this.setWeightSum(weightSum);
		this.setOrientation(LinearLayout.VERTICAL);

		rowViews.clear();

		for (int i = 1; i <= this.rowCount; i++) {
			float w = this.normalWeight;
			// Row numbers start at 1 while the flag list starts at 0, hence the i - 1 lookup.
			if (i >= 1 && i <= this.highlightFlags.size() &&
				this.highlightFlags.get(i - 1)) {
					w = this.highlightWeight;
			}

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					0,
					w);

			View v = new View(this.context);
			v.setLayoutParams(lp);

			// Even row numbers take the ODD constant and odd ones the EVEN constant; an id below 0
			// leaves the row transparent.
			int normalColor = i % 2 == 0 ? ColorRes.BGCOLOR_ROW_NORMAL_ODD : ColorRes.BGCOLOR_ROW_NORMAL_EVEN;
			if (normalColor > -1)
				v.setBackgroundColor(MarketHelper.getThemeColor(normalColor));
			else
				v.setBackgroundColor(0x00000000);

			rowViews.put(i, v);
			this.addView(v);
		}
	}

	public void resetFlags() {
		this.highlightFlags.clear();
		for (int i = 0; i < this.rowCount; i++) {
			this.highlightFlags.add(false);
		}
	}

	public final void refreshRowColors() {
		for (int i = 1; i <= this.rowCount; i++) {
			View v = rowViews.get(i);
			if (v != null) {
				int normalColor = (i % 2 == 0) ? ColorRes.BGCOLOR_ROW_NORMAL_ODD : ColorRes.BGCOLOR_ROW_NORMAL_EVEN;
				v.setBackgroundColor(normalColor > -1 ? MarketHelper.getThemeColor(normalColor) : 0x00000000);
			}
		}
	}
}
