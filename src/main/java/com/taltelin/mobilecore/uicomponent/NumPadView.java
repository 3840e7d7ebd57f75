package com.taltelin.mobilecore.uicomponent;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StyleableIds;
import app.resources.ViewIds;

import app.text.StringUtils;

import base.ModeUpdateRunnable;

import app.base2.WorkspaceFragment;

import app.util.MarketHelper;

import u6.ResponseCallback;
import app.view.helpers.WebResponseHandler;

import tasks.UpdateRunnable;

import pad.NumPadClickListener;
import app.numpad.NumPadListener;
import pad.PadMode;

/**
 * Keypad whose text handling depends on mode. Accepted key text collects in input, never beyond
 * maxChar characters, and the whole buffer goes to the listener after each append.
 */
public class NumPadView extends RelativeLayout
{
	// / <summary>
	// / Ids of the digit keys 1 to 9.
	// / </summary>
	public static final int[] numberButtonIds = new int[]
	{
		ViewIds.btn_keypad_1 ,
		ViewIds.btn_keypad_2 ,
		ViewIds.btn_keypad_3 ,
		ViewIds.btn_keypad_4 ,
		ViewIds.btn_keypad_5 ,
		ViewIds.btn_keypad_6 ,
		ViewIds.btn_keypad_7 ,
		ViewIds.btn_keypad_8 ,
		ViewIds.btn_keypad_9
	};
	// / <summary>
	// / Listener for receiving pad inputs.
	// / </summary>
	public WorkspaceFragment listener = null;
	// / <summary>
	// / Structure for maintaining references to buttons
	// / </summary>
	public final WebResponseHandler buttonHolder = new WebResponseHandler(
			(ResponseCallback) null);
	// / <summary>
	// / Host reference.
	// / </summary>
	public Activity activity = null;
	// / <summary>
	// / Buffer for collecting numeric inputs.
	// / </summary>
	public final StringBuilder input = new StringBuilder();
	// / <summary>
	// / Alternate input buffer.
	// / </summary>
	public final StringBuilder valueBuffer = new StringBuilder();
	// / <summary>
	// / Dictates the maximum number of characters
	// / </summary>
	public int maxChar = 5;
	// / <summary>
	// / Display options.
	// / </summary>
	public PadMode mode = PadMode.Price;

	public NumPadView(Activity activity)
	{
		super(activity);
		init(activity, null);
	}

	// / <summary>
	// / Constructor.
	// / </summary>
	public NumPadView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	// / Sets the maximum number of characters allowed
	public void setMaxChar(int maxChar)
	{
		this.maxChar = maxChar;

		// Zero or negative falls back to 5, so maxChar is positive after this call.
		if (this.maxChar <= 0)
		{
			this.maxChar = 5;
		}
	}

	// / Handles a key press; the key's tag holds the text to append.
	public static void onKeyClicked(NumPadView view, View v)
	{
		if (null == v)
		{
			return;
		}

		Object key = v.getTag();

		// Keys with no tag or a non-String tag are ignored.
		if (key instanceof String)
		{
			String input = (String) key;

			// Leading zeros are ignored while the buffer is empty.
			if (view.mode == PadMode.Qty && view.input.length() == 0
					&& (input.equals("0") || input.equals("000")))
			{
				// Only the exact tags "0" and "000" are dropped, and only in Qty mode. The empty
				// string then passes through formatInput unchanged and nothing is appended.
				input = "";
			}

			input = view.formatInput(input);

			if (!StringUtils.isEmpty(input))
			{
				view.appendText(input);
			}
		}
	}

	// / <summary>
	// / Appends character(s) to the pad buffer.
	// / </summary>
	public final void appendText(String value)
	{
		StringBuilder input = this.input;
		int length = input.length();
		// Text that would exceed maxChar is rejected whole, never cut. With maxChar 5 and buffer
		// "12.3", "5" is appended but ".5" (total 6) is not.
		if (length + value.length() > this.maxChar)
		{
			return;
		}

		input.append(value);
		// The listener must implement NumPadListener, or this cast throws ClassCastException.
		NumPadListener listener = (NumPadListener) this.listener;

		if (null != listener)
		{
			listener.onInputChanged(input.toString());
		}
	}

	// / <summary>
	// / Formats the input value based on the current padmode.
	// / Handles the following for price mode:
	// / - prefixing the input with "0" if user types "." as the
	// / first input.
	// / - prefixing a non-"." input with "." after a leading "0".
	// / </summary>
	public final String formatInput(String value)
	{
		if (StringUtils.isEmpty(value))
		{
			return "";
		}

		StringBuilder input = this.input;
		int length = input.length();
		String bufferedInput = input.toString();
		// True whenever the buffer is non-empty and starts with "0", whether or not it holds a
		// point.
		boolean hasDecimal = (length > 0 && bufferedInput.startsWith("0"));
		switch (mode)
		{
			case PIN:
				break;
			case Qty:
				break;
			case Price:
			{
				// Price examples: an empty buffer plus "." gives "0.". Buffer "0" plus "5" gives
				// ".5", making "0.5". Buffer "0" plus "." stays ".". The buffer itself is not
				// changed here, and the returned text counts toward maxChar.
				if (length == 0) // Initiating input with ".", prefix with
									// "0".
				{
					if (value.equals("."))
					{
						value = "0" + value;
					}
				}
				else if (length == 1 && hasDecimal && !value.equals("."))
				{
					// Input after a single leading "0".
					value = "." + value;
				}
			}
				break;
		}

		return value;
	}

	// / <summary>
	// / Initializes content.
	// / </summary>
	public final void init(Context context, AttributeSet attrs)
	{
		// For a non-Activity context, activity stays null, and that null is what postUpdate and
		// setMode pass to runOnUi.
		if (context instanceof Activity)
		{
			this.activity = (Activity) context;
		}

		int displayType = 0;

		if (null != attrs)
		{
			TypedArray a = context.obtainStyledAttributes(attrs,
					StyleableIds.NumPadView);

			displayType = a.getInt(StyleableIds.NumPadView_displayType, 0);
			a.recycle();
		}

		// Attribute values are 0 Price, 1 PIN and 2 Qty. Any other value falls back to Price.
		switch (displayType)
		{
			case 0:
				this.mode = PadMode.Price;
				break;
			case 1:
				this.mode = PadMode.PIN;
				break;
			case 2:
				this.mode = PadMode.Qty;
				break;
			default:
				this.mode = PadMode.Price;
				break;
		}

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Attaching to this view lets the findViewById calls below find the keys.
		inflater.inflate(LayoutIds.num_pad_view, this, true);

		this.buttonHolder.cache = (ImageButton) findViewById(ViewIds.btn_keypad_Confirm);
		// Every key is optional in the layout and missing ones are skipped. The numbers 0 to 6
		// tell the listeners apart, and all digit keys share 7.
		if (this.buttonHolder.cache != null)
			((ImageButton) this.buttonHolder.cache)
					.setOnClickListener(new NumPadClickListener(this, 0));
		this.buttonHolder.settings = (ImageButton) findViewById(ViewIds.btn_keypad_Cancel);
		if (this.buttonHolder.settings != null)
			((ImageButton) this.buttonHolder.settings)
					.setOnClickListener(new NumPadClickListener(this, 1));
		this.buttonHolder.state = (ImageButton) findViewById(ViewIds.btn_keypad_Back);
		if (this.buttonHolder.state != null)
			((ImageButton) this.buttonHolder.state)
					.setOnClickListener(new NumPadClickListener(this, 2));
		this.buttonHolder.worker = (Button) findViewById(ViewIds.btn_keypad_Decimal);
		if (this.buttonHolder.worker != null)
			((Button) this.buttonHolder.worker)
					.setOnClickListener(new NumPadClickListener(this, 3));
		this.buttonHolder.config = (Button) findViewById(ViewIds.btn_keypad_Zero);
		if (this.buttonHolder.config != null)
			((Button) this.buttonHolder.config)
					.setOnClickListener(new NumPadClickListener(this, 4));
		this.buttonHolder.registry = (Button) findViewById(ViewIds.btn_keypad_Zero_Tri);
		if (this.buttonHolder.registry != null)
			((Button) this.buttonHolder.registry)
					.setOnClickListener(new NumPadClickListener(this, 5));
		this.buttonHolder.app = (Button) findViewById(ViewIds.btn_keypad_Zero_Big);
		if (this.buttonHolder.app != null)
			((Button) this.buttonHolder.app)
					.setOnClickListener(new NumPadClickListener(this, 6));

		// Initialize the num pad buttons
		for (int buttonId : NumPadView.numberButtonIds)
		{
			View view = findViewById(buttonId);
			// Ids that are missing or not Buttons get no listener.
			if (view instanceof Button)
			{
				Button key = (Button) view;
				key.setOnClickListener(new NumPadClickListener(this, 7));
			}
		}
	}

	// / <summary>
	// / Sets the main and alternate buffers for the pad.
	// / </summary>
	public final void setBuffers(String input, String bufferedInput)
	{
		StringBuilder inputBuffer = this.input;
		// Both buffers are rewritten only when either differs from the given strings.
		boolean notUpdated = !inputBuffer.toString().equals(input)
				|| !this.valueBuffer.toString().equals(bufferedInput);

		if (notUpdated)
		{
			inputBuffer.setLength(0);
			inputBuffer.append(input);
			this.valueBuffer.setLength(0);
			this.valueBuffer.append(bufferedInput);
		}
	}

	// / <summary>
	// / Gives the digit, zero, decimal and back keys the current theme's key background.
	// / </summary>
	public final void applyTheme()
	{
		int background = MarketHelper.getThemeResourceId(ColorRes.DRAW_BTN_PADKEY);
		for (int buttonId : NumPadView.numberButtonIds)
		{
			View view = findViewById(buttonId);
			if (view != null)
				view.setBackgroundResource(background);
		}
		WebResponseHandler keys = this.buttonHolder;
		for (Object key : new Object[] { keys.config, keys.registry, keys.app, keys.worker, keys.state })
		{
			if (key instanceof View)
				((View) key).setBackgroundResource(background);
		}
	}

	// / <summary>
	// / Posts an update message to the view.
	// / </summary>
	public final void postUpdate()
	{
		if (null == this.buttonHolder)
		{
			return;
		}

		MarketHelper.runOnUi(new UpdateRunnable(22, this),
				this.activity);
	}

	// / <summary>
	// / Sets the display mode for the keypad.
	// / </summary>
	public void setMode(PadMode mode)
	{
		// Setting the current mode again does nothing. A real change discards any partly typed
		// input.
		if (this.mode != mode)
		{
			this.mode = mode;
			StringBuilder inputBuffer = this.input;
			StringBuilder valueBuffer = this.valueBuffer;
			inputBuffer.setLength(0);
			valueBuffer.setLength(0);

			// isOther is true for every mode except Price and Qty, including PIN.
			boolean isPrice = this.mode == PadMode.Price, isQty = this.mode == PadMode.Qty, isOther = !isPrice
					&& !isQty;

			// set the display of the buttons for the selected mode
			// on the UI thread
			MarketHelper
					.runOnUi(new ModeUpdateRunnable(this,
							isPrice, isQty, isOther, 1),
							this.activity);
		}
	}
}
