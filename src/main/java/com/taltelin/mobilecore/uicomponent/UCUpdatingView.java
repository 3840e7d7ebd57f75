/*
 * Shows an updating overlay whose layout holds a text label and a progress bar, and which passes
 * touches on the whole view to a ViewTouchListener. The setters change the label only when it was
 * found and the argument is non-null or non-zero.
 */
package com.taltelin.mobilecore.uicomponent;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import helpers.ViewTouchListener;

public class UCUpdatingView extends RelativeLayout
{
	public TextView label;
	/**
	 * Created once for each view with index 2 and attached to the root in init.
	 */
	public final ViewTouchListener touchListener = new ViewTouchListener(2,
			this);

	public UCUpdatingView(Activity activity)
	{
		super(activity);
		init(activity);
	}

	// / <summary>
	// / Constructor
	// / </summary>
	public UCUpdatingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public final void init(Context context)
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.uc_updating_view, this, true);
		this.label = (TextView) findViewById(ViewIds.lbl_updateProgress);
		ProgressBar bar = (ProgressBar) findViewById(ViewIds.viewProgressBar);

		// Because the listener is set on this root view, touches anywhere on the overlay reach it.
		setOnTouchListener(this.touchListener);
	}

	// / <summary>
	// / Sets the progress bar's label's text.
	// / </summary>
	public void setLabel(String label)
	{
		// A null text is ignored, so the previous label stays.
		if (null != this.label && null != label)
		{
			this.label.setText(label);
		}
	}

	// / <summary>
	// / Sets the progress bar's label's text color.
	// / </summary>
	public void setLabelColor(int color)
	{
		// A color of 0 is ignored, so fully transparent black can't be set through this method.
		if (null != this.label && 0 != color)
		{
			this.label.setTextColor(color);
		}
	}

	// / <summary>
	// / Sets the progress bar's label's text.
	// / </summary>
	public void setLabel(int resourceId)
	{
		// A resource id of 0 is ignored, and the label keeps its text.
		if (null != this.label && 0 != resourceId)
		{
			this.label.setText(resourceId);
		}
	}
}
