/*
 * Builds the price keypad by inflating its layout and wiring its buttons to two PriceKeyListener
 * instances: one shared by the eleven value keys and the back key, the other shared by confirm and
 * cancel. The value keys are also kept in keyButtons, so that updateKeyBackground can later give
 * them and the back key the current theme's pad-key drawable.
 */
package com.taltelin.mobilecore.uicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.base2.WorkspaceFragment;

import app.util.MarketHelper;

import java.util.ArrayList;
import java.util.Iterator;

import pad.PadButtonHolder;
import pad.PriceKeyListener;

public class PricePadView extends LinearLayout
{
	// / <summary>
	// / Listener for receiving pad inputs.
	// / </summary>
	public WorkspaceFragment listener;
	// / <summary>
	// / Structure for maintaining references to buttons
	// / </summary>
	public final PadButtonHolder buttonHolder = new PadButtonHolder();
	// / <summary>
	// / Keypad buttons.
	// / </summary>
	public final ArrayList keyButtons = new ArrayList();
	/**
	 * Both amount strings start empty and the constructor sets them to empty again; nothing else
	 * in this class assigns them.
	 */
	public String amount = "";
	public String pendingAmount = "";
	// / <summary>
	// / Event handler for the keys.
	// / </summary>
	public final PriceKeyListener keyListener;
	// / <summary>
	// / Event handler for the confirm and cancel buttons
	// / </summary>
	public final PriceKeyListener confirmListener;

	// / <summary>
	// / Constructor.
	// / </summary>
	public PricePadView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Digits 0 to 9 followed by the point key. All eleven get the same keyListener, so within
		// the listener only the clicked View tells them apart.
		int[] btnNums = new int[]
		{
			ViewIds.keypad_btn0 ,
			ViewIds.keypad_btn1 ,
			ViewIds.keypad_btn2 ,
			ViewIds.keypad_btn3 ,
			ViewIds.keypad_btn4 ,
			ViewIds.keypad_btn5 ,
			ViewIds.keypad_btn6 ,
			ViewIds.keypad_btn7 ,
			ViewIds.keypad_btn8 ,
			ViewIds.keypad_btn9 ,
			ViewIds.keypad_btn_pt ,
		};
		this.amount = "";
		this.pendingAmount = "";
		// Index 0 serves the value keys and back; index 1 serves confirm and cancel. Both are
		// built before the loop below hands them to buttons.
		this.keyListener = new PriceKeyListener(this, 0);
		this.confirmListener = new PriceKeyListener(this, 1);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true must come before the findViewById calls, which only
		// search this view's own children.
		inflater.inflate(LayoutIds.price_pad_view, this, true);
		for (int btnsId : btnNums)
		{
			// The result is cast and used with no null check, so the layout must contain every id
			// in btnNums.
			Button btn = (Button) findViewById(btnsId);
			btn.setOnClickListener(this.keyListener);
			this.keyButtons.add(btn);
		}
		this.buttonHolder.backButton = (ImageButton) findViewById(ViewIds.keypad_btn_back);
		this.buttonHolder.backButton.setOnClickListener(this.keyListener);
		this.buttonHolder.confirmButton = (ImageButton) findViewById(ViewIds.btn_Confirm);
		this.buttonHolder.confirmButton.setOnClickListener(this.confirmListener);
		this.buttonHolder.cancelButton = (ImageButton) findViewById(ViewIds.btn_Cancel);
		this.buttonHolder.cancelButton.setOnClickListener(this.confirmListener);
	}

	/**
	 * Gives every key in keyButtons, and the back key, the theme's pad-key drawable, resolving the
	 * theme id again for each button. The confirm and cancel buttons keep their backgrounds.
	 */
	public final void updateKeyBackground()
	{

		for (Iterator iterator = this.keyButtons.iterator(); iterator
				.hasNext();)
		{
			Button keyButton = (Button) iterator.next();
			keyButton
					.setBackgroundResource(MarketHelper
							.getThemeResourceId(ColorRes.DRAW_BTN_PADKEY));
		}
		this.buttonHolder.backButton
				.setBackgroundResource(MarketHelper
						.getThemeResourceId(ColorRes.DRAW_BTN_PADKEY));
	}
}
