/*
 * Builds a grid of rowCount by colCount Buttons, as one vertical LinearLayout holding horizontal
 * row layouts. Its size comes from the XML layout width and height minus padding. Each button is
 * tagged and stored in buttonsByIndex under row * colCount + col. setValue copies a list of
 * Integer values, rebuilds the grid when their count changes, formats each value as volume text
 * and hands it, with the matching button, to a ColorBarTask. Calls to setValue from other threads
 * are first reposted to the main thread.
 */
package com.taltelin.mobilecore.uicomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.StyleableIds;

import app.store.AppSettings;

import app.click.ButtonClickListener;

import app.ui.ColorBarTask;

import java.util.ArrayList;
import java.util.Hashtable;

import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

import app.base2.WorkspaceFragment;

public class UCFlexiblePadView extends LinearLayout
{
	public WorkspaceFragment listener;
	public final ArrayList values = new ArrayList();
	public final Hashtable buttonsByIndex = new Hashtable();
	public final Context context;
	public int rowCount = 1;
	public int colCount = 1;
	public int buttonWidth;
	public int buttonHeight;
	public int rowHeight;

	// / <summary>
	// / Constructor.
	// / </summary>
	public UCFlexiblePadView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.rowCount = 1;
		this.colCount = 1;
		AppSettings settings = MarketHelper.appSettings;
		// These scaled defaults are kept only when the XML omits layout_width or layout_height.
		// For match_parent and wrap_content, getLayoutDimension returns the constants -1 and -2.
		this.buttonWidth = settings.scale(100);
		this.buttonHeight = settings.scale(200);
		this.rowHeight = 0;
		this.context = context;

		if (null != attrs)
		{
			TypedArray a = context.obtainStyledAttributes(attrs,
					StyleableIds.UCFlexiblePadView);
			// With attrs present, a missing count defaults to 2 rows and 4 columns. Without attrs,
			// the grid stays 1 by 1.
			this.rowCount = a.getInt(StyleableIds.UCFlexiblePadView_rowCount, 2);
			this.colCount = a.getInt(StyleableIds.UCFlexiblePadView_colCount, 4);
			a.recycle();
			// Modify size and layout based on the specified layout parameters
			// and the row/col count.
			int[] attrsRef = new int[]
			{
				android.R.attr.layout_width ,
				android.R.attr.layout_height
			};
			TypedArray ta = context.obtainStyledAttributes(attrs, attrsRef);

			if (null != ta)
			{
				// obtain the width and height of the layout.
				// if not specified revert to the default values.
				this.buttonWidth = ta.getLayoutDimension(0, this.buttonWidth);
				this.buttonHeight = ta.getLayoutDimension(1, this.buttonHeight);
				// Adjust to any padding specified
				this.buttonWidth -= getPaddingLeft() + getPaddingRight();
				this.buttonHeight -= getPaddingTop() + getPaddingBottom();
				ta.recycle();
			}
		}
		// The grid is built last, so that the counts and sizes read above are already final.
		rebuildGrid();
	}

	public final Button createButton(int width, int index)
	{
		Button aButton = null;
		if (null == this.context)
		{
			return aButton;
		}
		// Each button gets a scaled 3-unit margin on every side. It has the given width, height -1
		// (match_parent) and weight 1, so the buttons in a row share its width equally.
		int bMargin = MarketHelper.appSettings.scale(3);
		LayoutParams layoutParams = new LayoutParams(width, -1, 1.0f);

		layoutParams.setMargins(bMargin, bMargin, bMargin, bMargin);
		aButton = new Button(this.context);
		// The grid index is stored as the tag, and the ButtonClickListener (index 6) receives the
		// clicked view.
		aButton.setTag(index);
		aButton.setLayoutParams(layoutParams);
		// 17 is Gravity.CENTER, which centres the text both ways.
		aButton.setGravity(17);
		aButton.setWidth(width);
		aButton.setHeight((int) getResources().getDimension(
				DimenIds.fontholder_medium));
		aButton.setBackgroundResource(MarketHelper
				.getThemeResourceId(ColorRes.DRAW_BTN_QTYKEY));
		aButton.setIncludeFontPadding(false);
		aButton.setPadding(0, 0, 0, 0);
		aButton.setLines(2);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension, already in pixels, is used as
		// is.
		aButton.setTextSize(0, getResources().getDimension(
				DimenIds.fontsize_medium));
		aButton.setTextColor(MarketHelper
				.getThemeColor(ColorRes.FGCOLOR_TEXT_DEF_WHITE));
		aButton.setOnClickListener(new ButtonClickListener(6, this));

		return aButton;
	}

	// / <summary>
	// / Rebuilds the grid for the pad.
	// / </summary>
	public final void rebuildGrid()
	{
		// The lock on buttonsByIndex covers clearing and refilling the map together with replacing
		// the child views.
		synchronized (this.buttonsByIndex)
		{
			this.buttonsByIndex.clear();
			removeAllViews();
			setWeightSum(this.rowCount);
			setOrientation(LinearLayout.VERTICAL);
			// These use integer division, so rowCount and colCount must be non-zero. Example: a
			// height of 380 over 2 rows gives 190 per row, and a width of 380 over 4 columns gives
			// 95 per button.
			this.rowHeight = this.buttonHeight / this.rowCount;
			int buttonColWidth = this.buttonWidth / this.colCount;

			for (int row = 0; row < this.rowCount; row++)
			{
				LayoutParams layoutParams = new LayoutParams(-1,
						this.rowHeight);
				LinearLayout aLayout = new LinearLayout(this.context);
				aLayout.setLayoutParams(layoutParams);
				aLayout.setWeightSum(this.colCount);
				aLayout.setOrientation(LinearLayout.HORIZONTAL);

				for (int col = 0; col < this.colCount; col++)
				{
					// Example: with colCount 4, row 1 col 2 gives index 6.
					int btnIndex = row * this.colCount + col;
					Button aButton = createButton(buttonColWidth, btnIndex);

					if (null != aButton)
					{
						this.buttonsByIndex.put(btnIndex, aButton);
					}
					aLayout.addView(aButton);
				}
				addView(aLayout);
			}
		}
	}

	// / <summary>
	// / Sets the values to display in the fields.
	// / </summary>
	public void setValue(ArrayList values)
	{
		// Off the main thread the call is posted to this view, since a new value count rebuilds
		// the grid's child views, which only the main thread may change.
		if (Thread.currentThread() != this.context.getMainLooper().getThread())
		{
			post(() -> setValue(values));
			return;
		}
		// The old count is read before the list is replaced, so the comparison below can tell
		// whether the grid must be rebuilt.
		int oldSize = this.values.size();
		synchronized (this.values)
		{
			this.values.clear();

			if (null != values && values.size() > 0)
			{
				this.values.addAll(values);
			}
		}
		// Rebuilding always creates rowCount * colCount buttons, whatever the number of values,
		// and new buttons start with no text.
		if (oldSize != this.values.size())
		{
			rebuildGrid();
		}
		String fText = null;
		for (int i = 0; i < this.values.size(); i++)
		{
			// Values past the last button are skipped. For example, 10 values on a 2 by 4 grid
			// show only the first 8.
			if (i == Integer.MIN_VALUE || i < 0 || i >= this.buttonsByIndex.size() || i >= this.values.size())
				continue;
			Button aButton = (Button) this.buttonsByIndex.get(i);
			// Each element must be an Integer, or this cast throws ClassCastException.
			fText = DisplayFormats.formatQuoteField(FormatType.Volume,
					(double) ((Integer) this.values.get(i)).intValue(), Integer.MIN_VALUE);
			ColorBarTask colorBarTask = new ColorBarTask(this, aButton, fText, 7);
			// Run directly when on the main thread, otherwise post it
			Context context = this.context;
			if (null != context)
			{
				if (Thread.currentThread() == context.getMainLooper().getThread())
				{
					colorBarTask.run();
				}
				else
				{
					post(colorBarTask);
				}
			}
		}
	}
}
