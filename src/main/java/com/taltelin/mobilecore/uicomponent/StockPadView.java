/*
 * Collects a stock code and hands it, with a market, to a listener. The constructor inflates one
 * of two layouts, chosen by the displayType attribute, and binds back, go, three market go keys,
 * search and the digits to StockPadClickListener instances with distinct indices. Each go key
 * carries a Market tag, which onButtonClicked passes to the listener together with stockCode. The
 * view also registers itself as its edit text's callbacks object; clearing resets stockCode and
 * tells the listener. setMode and setStockCode change state at once, but post their layout and
 * label refreshes to the UI through MarketHelper.postToUi.
 */
package com.taltelin.mobilecore.uicomponent;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.media.c_2;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.resources.LayoutIds;
import app.resources.StyleableIds;
import app.resources.ViewIds;
import app.resources.StringIds;

import app.text.StringUtils;

import app.base.EditTextCallbacks;

import app.base2.WorkspaceFragment;

import app.ui.dispatch.UiUpdateTask;

import app.util.MarketHelper;

import app.types.Market;

import app.chart.ChartListener;
import pad.StockLayoutRunnable;
import pad.StockPadClickListener;
import pad.StockPadMode;
import pad.StockPadRunnable;

public class StockPadView extends LinearLayout implements EditTextCallbacks
{
	public static final int[] digitButtonIds = new int[]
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
		ViewIds.keypad_btn9
	};
	// / <summary>
	// / Listener for receiving stock pad inputs.
	// / </summary>
	public WorkspaceFragment listener;
	// / <summary>
	// / Structure for maintaining references to buttons
	// / </summary>
	public final c_2 buttonHolder = new c_2();
	// / <summary>
	// / Input stock code.
	// / </summary>
	public final StringBuilder stockCode = new StringBuilder();
	// / <summary>
	// / Display mode.
	// / </summary>
	public int displayType = 0;
	// / <summary>
	// / Pad mode.
	// / </summary>
	public StockPadMode mode = StockPadMode.Go;

	// / <summary>
	// / Constructor.
	// / </summary>
	public StockPadView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Activity activity = null;
		if (context instanceof Activity)
		{
			activity = (Activity) context;
		}
		this.displayType = 0;

		// attrs is null when the view is built from code, which leaves displayType at 0 and
		// selects the default layout.
		if (null != attrs)
		{
			TypedArray a = context.obtainStyledAttributes(attrs,
					StyleableIds.UCStockPadView);
			this.displayType = a.getInt(StyleableIds.UCStockPadView_displayType,
					0);
			a.recycle();
		}
		int layoutId = LayoutIds.stock_pad_view;
		// Only the value 1 selects the flattened layout; 0 and every other value use
		// stock_pad_view.
		if (this.displayType == 1)
		{
			layoutId = LayoutIds.stock_pad_flatten_view;
		}

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this, true);
		// The lookups below store whatever is found, possibly null, in the holder. Click listeners
		// are attached only to views that exist, so a layout without one of these buttons is
		// tolerated.
		this.buttonHolder.a = ((LinearLayout) findViewById(ViewIds.viewActionBtn));
		// intialize the edittext.
		CustEditText stockEditText = (CustEditText) findViewById(ViewIds.editTextStock);
		this.buttonHolder.b = stockEditText;

		if (stockEditText != null)
		{
			// Of the callback methods this view implements, only onClearClicked does anything.
			stockEditText.callbacks = this;
		}

		this.buttonHolder.g = ((Button) findViewById(ViewIds.keypad_btn_back));
		if (this.buttonHolder.g != null)
		{
			((Button) this.buttonHolder.g)
					.setOnClickListener(new StockPadClickListener(this, 0));
		}
		this.buttonHolder.c = ((Button) findViewById(ViewIds.keypad_btn_go));
		// The tag set here is read back as a Market by onButtonClicked: None for the plain go key,
		// and Local, SSE and SZSE for the market-specific keys.
		if (this.buttonHolder.c != null)
		{
			((Button) this.buttonHolder.c).setTag(Market.None);
			((Button) this.buttonHolder.c)
					.setOnClickListener(new StockPadClickListener(this, 1));
		}
		this.buttonHolder.d = ((Button) findViewById(ViewIds.keypad_btn_go_HK));
		if (this.buttonHolder.d != null)
		{
			((Button) this.buttonHolder.d).setTag(Market.Local);
			((Button) this.buttonHolder.d)
					.setOnClickListener(new StockPadClickListener(this, 2));
		}
		this.buttonHolder.e = ((Button) findViewById(ViewIds.keypad_btn_go_SH));
		if (this.buttonHolder.e != null)
		{
			((Button) this.buttonHolder.e).setTag(Market.SSE);
			((Button) this.buttonHolder.e)
					.setOnClickListener(new StockPadClickListener(this, 3));
		}
		this.buttonHolder.f = ((Button) findViewById(ViewIds.keypad_btn_go_SZ));
		if (this.buttonHolder.f != null)
		{
			((Button) this.buttonHolder.f).setTag(Market.SZSE);
			((Button) this.buttonHolder.f)
					.setOnClickListener(new StockPadClickListener(this, 4));
		}
		this.buttonHolder.h = ((ImageButton) findViewById(ViewIds.keypad_btn_search));

		if (this.buttonHolder.h != null)
		{
			((ImageButton) this.buttonHolder.h)
					.setOnClickListener(new StockPadClickListener(this, 5));
		}
		// Initialize the pad buttons
		for (int buttonId : StockPadView.digitButtonIds)
		{
			Button key = (Button) findViewById(buttonId);

			if (key != null)
			{
				key.setOnClickListener(new StockPadClickListener(this, 6));
			}
		}
	}

	// / <summary>
	// / Event handler for the stock Go buttons.
	// / </summary>
	public static void onButtonClicked(StockPadView view, View v)
	{
		// Views other than Buttons are ignored. A Button with no tag passes a null market to the
		// listener.
		if (!(v instanceof Button))
		{
			return;
		}

		Button button = (Button) v;
		Market market = (Market) button.getTag();
		WorkspaceFragment listener = view.listener;

		if (null != listener)
		{
			((ChartListener) listener).onStockGo(view.stockCode.toString(),
					market);
		}
	}

	@Override
	public final void onEnterPressed(CustEditText sender)
	{

	}

	@Override
	public final void onFocusGained(CustEditText sender)
	{

	}

	@Override
	public final void onFocusLost(CustEditText sender)
	{

	}

	@Override
	public final void onTextChanged(CustEditText sender, String text)
	{

	}

	@Override
	public final void onClearClicked(CustEditText sender)
	{
		// The buffer is emptied before the refresh is posted, so the posted StockPadRunnable
		// (index 0, as in setStockCode) runs after the code is gone.
		this.stockCode.delete(0, this.stockCode.length());
		// Tell the stock pad to update itself
		MarketHelper.postToUi(new StockPadRunnable(this, 0));

		if (null != this.listener)
		{
			((ChartListener) this.listener).onStockClear();
		}
	}

	// / <summary>
	// / Updates the appearance of the buttons and widgets.
	// / </summary>
	public final void updateButtons()
	{
		// Posts the button refresh (index 1), then the label task. The label is BTN_ADD in Add
		// mode and BTN_GO otherwise.
		MarketHelper.postToUi(new StockPadRunnable(this, 1));

		// Set the stock pad labels
		int labelId = this.mode == StockPadMode.Add ? StringIds.BTN_ADD
				: StringIds.BTN_GO;

		MarketHelper.postToUi(new UiUpdateTask(labelId, 2, this));
	}

	// / <summary>
	// / Sets the mode for the stock pad (Add or Go).
	// / </summary>
	public void setMode(StockPadMode mode)
	{
		// Setting the same mode again returns here, so it posts no layout or label update.
		if (this.mode == mode)
		{
			return;
		}
		this.mode = mode;
		// offset is 1 unless displayType is 1. That gives a weightSum of 2 for the default layout
		// and 3 for the flattened one, and the fourth argument equals weightSum because it is
		// divided by 1.
		int offset = this.displayType != 1 ? 1 : 0;
		float weightSum = 3.0F - offset;
		MarketHelper.postToUi(new StockLayoutRunnable(this,
				offset != 0, weightSum, weightSum / 1.0F));
		// Set the stock pad labels
		int labelId = this.mode == StockPadMode.Add ? StringIds.BTN_ADD
				: StringIds.BTN_GO;
		MarketHelper.postToUi(new UiUpdateTask(labelId, 2, this));
	}

	// / <summary>
	// / Sets the stock code for the pad.
	// / </summary>
	public void setStockCode(String code)
	{
		StringBuilder buffer = this.stockCode;
		if (buffer.length() > 0)
		{
			buffer.delete(0, buffer.length());
		}
		// A null or empty code leaves the buffer empty rather than appending "null".
		if (!StringUtils.isEmpty(code))
		{
			buffer.append(code);
		}

		// This posts the same layout update as setMode, whatever the mode, and then the pad
		// refresh.
		int offset = this.displayType != 1 ? 1 : 0;
		float weightSum = 3.0F - offset;
		MarketHelper.postToUi(new StockLayoutRunnable(this,
				offset != 0, weightSum, weightSum / 1.0F));
		// Tell the stock pad to update itself
		MarketHelper.postToUi(new StockPadRunnable(this, 0));
	}
}
