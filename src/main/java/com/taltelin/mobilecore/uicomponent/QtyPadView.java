/*
 * Builds the quantity keypad the same way as the price pad, using QtyKeyListener. The layout is
 * inflated, then the eleven value keys and back are bound to one listener, while confirm and
 * cancel are bound to a second. The value keys are collected in keyButtons, so that
 * updateKeyBackground can later reapply the theme's pad-key drawable to them and to the back key.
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
import pad.QtyKeyListener;

public class QtyPadView extends LinearLayout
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
	 * Both amount strings start empty and are reset to empty in the constructor; no other code
	 * here assigns them.
	 */
	public String amount = "";
	public String pendingAmount = "";
	// / <summary>
	// / Event handler for the keys.
	// / </summary>
	public final QtyKeyListener keyListener;
	// / <summary>
	// / Event handler for the confirm and cancel buttons
	// / </summary>
	public final QtyKeyListener confirmListener;

	// / <summary>
	// / Constructor.
	// / </summary>
	public QtyPadView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Digits 0 to 9, then the keypad_btn_zero key in the slot the price pad uses for its point
		// key. All eleven share keyListener.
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
			ViewIds.keypad_btn_zero ,
		};
		this.amount = "";
		this.pendingAmount = "";
		// Listener index 0 handles value keys and back; index 1 handles confirm and cancel.
		this.keyListener = new QtyKeyListener(this, 0);
		this.confirmListener = new QtyKeyListener(this, 1);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The inflation must precede the lookups below, because findViewById only finds children
		// that have already been attached to this view.
		inflater.inflate(LayoutIds.qty_pad_view, this, true);

		for (int btnsId : btnNums)
		{
			// No null check, so the qty layout must define every id in btnNums or the
			// setOnClickListener call throws.
			Button button = (Button) findViewById(btnsId);
			button.setOnClickListener(this.keyListener);
			this.keyButtons.add(button);
		}
		this.buttonHolder.backButton = ((ImageButton) findViewById(ViewIds.keypad_btn_back));
		this.buttonHolder.backButton.setOnClickListener(this.keyListener);
		this.buttonHolder.confirmButton = ((ImageButton) findViewById(ViewIds.btn_Confirm));
		this.buttonHolder.confirmButton.setOnClickListener(this.confirmListener);
		this.buttonHolder.cancelButton = ((ImageButton) findViewById(ViewIds.btn_Cancel));
		this.buttonHolder.cancelButton.setOnClickListener(this.confirmListener);
	}

	/**
	 * Reapplies the theme's pad-key drawable to each stored value key and to the back key. Confirm
	 * and cancel are not restyled.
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
