/*
 * Implements an on-screen keypad panel that collects key presses into a text buffer and reports
 * changes, submissions and dismissal to a NumPadListener. The constructor picks a price, quantity
 * or PIN mode from the XML displayType attribute, inflates one of two layouts, and wires its keys
 * and controls to NumPadClickListener instances that each carry an action code. Typed keys pass
 * through onKeyPressed, then normalizeInput, then appendInput, which caps the length at maxChars.
 * The keypad type comes from the first active mode: setAvailableModes fills availableModes,
 * syncModes copies it into activeModes, and refreshModes and refresh queue the view updates on the
 * UI thread. In the Default keypad type the system soft keyboard is shown and hidden along with
 * the panel, and settings events can close it.
 */
package com.taltelin.mobilecore.tcuicomponent;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.input.EditorActionHandler;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.StyleableIds;

import app.base.DataListener;
import app.base.DataSource;

import app.equity.login.LoginTextWatcher;

import app.banner.BaseAdLayout;
import app.banner.KeypadType;
import app.banner.NumPadClickListener;
import app.numpad.NumPadListener;
import app.banner.NumPadMode;
import app.banner.QuoteViews;
import app.banner.ModeRunnable;
import app.banner.ViewRunnable;

import app.resources.ColorRes;
import app.resources.StringIds;

import app.store.AppSettings;

import app.util.MarketHelper;

import app.text.StringUtils;

import app.lang.Language;

import app.types.Market;
import app.types.Theme;
import app.types.QuoteField;

import java.util.ArrayList;

public class TCUCNumPadView  extends BaseAdLayout implements DataListener {

	/**
	 * Resource ids of the digit keys 1 to 9. Zero, triple zero and decimal keys have their own
	 * fields. The constructor loop is fixed at nine iterations, so this array must keep at least
	 * nine entries.
	 */
	public static final int[] keypadButtonIds = {
            ViewIds.btn_keypad_1,
            ViewIds.btn_keypad_2,
            ViewIds.btn_keypad_3,
    		ViewIds.btn_keypad_4,
    		ViewIds.btn_keypad_5,
    		ViewIds.btn_keypad_6,
    		ViewIds.btn_keypad_7,
    		ViewIds.btn_keypad_8,
    		ViewIds.btn_keypad_9
    	};
    
    /**
     * Receives input changes, submissions and hide notifications. Every call site checks it for
     * null, so leaving it unset only silences the callbacks.
     */
    public NumPadListener listener = null;
    /**
     * Stays null when the view is built with a non-Activity context, and is then passed to
     * MarketHelper.runOnUi as null.
     */
    public Activity activity = null;
    /**
     * Upper bound on the length of inputBuffer, enforced by appendInput. setMaxChar restores 12
     * when given a non-positive value.
     */
    public int maxChars = 12;
	/**
	 * Current keypad type. refreshModes overwrites it with the first active mode. Default is the
	 * type for which setViewHidden drives the system soft keyboard and adjustHeight collapses the
	 * key area to zero height.
	 */
	public KeypadType keypadType = KeypadType.None;	
	public final QuoteViews views = new QuoteViews();
    /**
     * Text typed so far. onKeyPressed and normalizeInput read it, appendInput grows it,
     * setInputText and setMode reset it, and its contents are what listeners receive.
     */
    public final StringBuilder inputBuffer = new StringBuilder();
    /**
     * Cleared together with inputBuffer whenever setMode switches to a different mode.
     */
    public final StringBuilder modeBuffer = new StringBuilder();
    /**
     * Modes supplied through setAvailableModes, guarded by their own monitor and copied into
     * activeModes by syncModes.
     */
    public final ArrayList availableModes = new ArrayList();
    /**
     * Working copy whose first entry, when present, becomes keypadType in refreshModes. Its
     * elements must be KeypadType values, or the cast there fails.
     */
    public final ArrayList activeModes = new ArrayList();
    public NumPadMode mode = NumPadMode.Price;

    public TCUCNumPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    	
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
          
        int type = 0;
        if (attrs != null) {
        	TypedArray a =  context.obtainStyledAttributes(attrs, StyleableIds.NumPadView);
        	type = a.getInt(StyleableIds.NumPadView_displayType, 0);        	
        	// The TypedArray is recycled only after the attribute has been read, so the framework
        	// can reuse it.
        	a.recycle();
        }
        
        // displayType 1 selects PIN and 2 selects Qty. Any other value, including the 0 used when
        // no attribute set is given, falls back to Price.
        switch (type) {
        case 1:
        	mode = NumPadMode.PIN;
        	break;
        case 2:
        	mode = NumPadMode.Qty;
        	break;
        default:
        	mode = NumPadMode.Price;
        	break;        	
        }
        
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // quietMode, inherited from BaseAdLayout, chooses the alternate layout. The button lookups
        // below tolerate missing ids, but the field at textview1 is used without a null check, so
        // whichever layout is chosen must contain it.
        layoutInflater.inflate(quietMode ? LayoutIds.mx_num_pad_view : LayoutIds.tc_num_pad_view, this, true);
              
        
        views.topView = (RelativeLayout)findViewById(ViewIds.view_Top);
        views.midView = (RelativeLayout)findViewById(ViewIds.view_Mid);
        views.blankView = (RelativeLayout)findViewById(ViewIds.viewBlank);        
        
        views.numPadButton = (CustImageButton)findViewById(ViewIds.btn_NumPad);
        views.defaultButton = (CustImageButton)findViewById(ViewIds.btn_Default);
        views.marketButton = (CustImageButton)findViewById(ViewIds.btn_Market);
        views.closeButton = (CustImageButton)findViewById(ViewIds.btn_Close);
                                     
        views.backButton = (ImageButton)findViewById(ViewIds.btn_keypad_Back);  
        
        views.confirmButton = (Button)findViewById(ViewIds.btn_keypad_Confirm);        
        views.nextButton = (Button)findViewById(ViewIds.btn_Next);
        views.hkButton = (Button)findViewById(ViewIds.btn_HK);
        views.shButton = (Button)findViewById(ViewIds.btn_SH);
        views.szButton = (Button)findViewById(ViewIds.btn_SZ);
        views.decimalButton = (Button)findViewById(ViewIds.btn_keypad_Decimal);
        views.zeroButton = (Button)findViewById(ViewIds.btn_keypad_Zero);
        views.zeroTriButton = (Button)findViewById(ViewIds.btn_keypad_Zero_Tri);
                
	    int[] ids = keypadButtonIds;
	    // Only views that really are Buttons get the digit listener, and every digit key shares
	    // action code 0.
	    for (int index = 0; index < 9; ++index) {
	        int id = ids[index];
	        View v = this.findViewById(id);
	        if (v instanceof Button) {
	            (v).setOnClickListener(new NumPadClickListener(this, 0));
	        }
	    }
        
        // Each control gets its own NumPadClickListener action code, so the listener can tell
        // which control was pressed. A control missing from the layout is simply left without a
        // listener.
        if (views.numPadButton != null) {
            (views.numPadButton).setOnClickListener(new NumPadClickListener(this, 6));
        }
        if (views.defaultButton != null) {
            (views.defaultButton).setOnClickListener(new NumPadClickListener(this, 7));
        }
        if (views.marketButton != null) {
            (views.marketButton).setOnClickListener(new NumPadClickListener(this, 8));
        }
        if (views.closeButton != null) {
            (views.closeButton).setOnClickListener(new NumPadClickListener(this, 9));
        }
        if (views.confirmButton != null) {
            (views.confirmButton).setOnClickListener(new NumPadClickListener(this, 10));
        }
        if (views.nextButton != null) {
            (views.nextButton).setOnClickListener(new NumPadClickListener(this, 11));
        }
        if (views.backButton != null) {
            (views.backButton).setOnClickListener(new NumPadClickListener(this, 12));
        }
        if (views.hkButton != null) {
            (views.hkButton).setOnClickListener(new NumPadClickListener(this, 13));
        }
        if (views.shButton != null) {
            (views.shButton).setOnClickListener(new NumPadClickListener(this, 14));
        }
        if (views.szButton != null) {
            (views.szButton).setOnClickListener(new NumPadClickListener(this, 1));
        }
        if (views.decimalButton != null) {
            (views.decimalButton).setOnClickListener(new NumPadClickListener(this, 2));
        }
        if (views.zeroButton != null) {
            (views.zeroButton).setOnClickListener(new NumPadClickListener(this, 3));
        }
        if (views.zeroTriButton != null) {
            (views.zeroTriButton).setOnClickListener(new NumPadClickListener(this, 4));
        }
        if (views.blankView != null) {
            (views.blankView).setOnClickListener(new NumPadClickListener(this, 5));
        }

    	// The text field is looked up and given its editor-action and text-change handlers only
    	// when none is attached yet, so the handlers are not added twice.
    	if ((EditText)views.inputText == null) {
    		EditText editText = (EditText)findViewById(ViewIds.textview1);
    		views.inputText = editText;
    		editText.setOnEditorActionListener(new EditorActionHandler(this, 1));
    		editText.addTextChangedListener(new LoginTextWatcher(this, 3));
    	}
        
        // Applies the initial keypad type once every view reference is in place.
        refreshModes();                
    }
                                         
    /**
     * Only the Default keypad type touches the system soft keyboard. Hiding dismisses the
     * keyboard, and showing focuses the text field and asks the input method to show it. Other
     * types only toggle this view.
     */
    private void setViewHidden(Boolean hidden) {
    	if (keypadType == KeypadType.Default) {
    		EditText editText = (EditText) views.inputText;
    		if (editText != null) {
    			if (hidden) {
    				hideKeyboard(editText);
    			}
    			else {
    				if (editText != null) {
                        editText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    				}
    			}
    		}
    	}
    	
    	// INVISIBLE rather than GONE, so the panel keeps its layout space while hidden.
    	setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    /**
     * The key text comes from the pressed view's tag. A null view, or a view without a String tag,
     * is ignored.
     */
    public final void onKeyPressed(View view) {
        if (view == null)
            return;

        Object tag = view.getTag();
        if (tag instanceof String) {
            String key = (String) tag;

            // In the mode with ordinal 1, a "0" or "000" pressed on an empty buffer is dropped.
            // Pressing "000" first appends nothing, while pressing "5" and then "000" gives
            // "5000".
            if (mode.ordinal() == 1) {
                if (inputBuffer.length() == 0 && (key.equals("0") || key.equals("000")))
                    key = "";
            }
            // Empty keys, including the dropped zeros, never reach appendInput, so the listener is
            // not notified for them.
            key = normalizeInput(key);
            if (!StringUtils.isEmpty(key))
                appendInput(key);
        }
    }

    /**
     * Queues view task code 1 on the UI thread, then takes the first active mode as the keypad
     * type. With no active modes, the current type is kept. The forced setKeypadType call queues
     * another update even when the type has not changed.
     */
    public final void refreshModes() {
        MarketHelper.runOnUi(new ViewRunnable(this, 1), activity);
        if (activeModes.size() > 0)
        	keypadType = (KeypadType)activeModes.get(0);
        setKeypadType(keypadType, true);
    }
    
    /**
     * Hides the soft keyboard for this view's window and clears focus from the field. A null field
     * makes it a no-op.
     */
    public final void hideKeyboard(EditText panelEditText) {    	
    	if (panelEditText != null) {    		
        	InputMethodManager mgr = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        	mgr.hideSoftInputFromWindow(getWindowToken(), 0);
        	panelEditText.clearFocus();
    	}    	
    }
    
    /**
     * Forces a keypad-type update before revealing the panel, so the layout matches keypadType
     * even if the type has not changed since the panel was last shown.
     */
    public final void show() {
    	setKeypadType(keypadType, true);
    	setViewHidden(false);
    }
    
    /**
     * A key is added whole or not at all. If the whole key would push the buffer past maxChars, it
     * is dropped rather than cut short: with maxChars 12 and 10 characters buffered, "000" would
     * make 13 and is rejected, while "00" fits exactly. Each accepted key sends the listener the
     * full buffer, not just the key.
     */
    public final void appendInput(String key) {
    	StringBuilder builder = inputBuffer;
    	if (builder.length() + key.length() > maxChars) {
    		return;
    	}
    	builder = builder.append(key);
    	if (listener != null) {
    		listener.onInputChanged(builder.toString());
    	}
    }

    /**
     * Queues view task code 3 only when forced or when the type actually changes. Repeated calls
     * with the same type and refresh false do nothing.
     */
    public final void setKeypadType(KeypadType kpt, Boolean refresh) {
        if (refresh || kpt != keypadType) {
        	keypadType = kpt;
            MarketHelper.runOnUi(new ViewRunnable(this, 3), activity);
        }
    }

    /**
     * Replaces activeModes with a copy of availableModes. It locks activeModes first, then
     * availableModes. setAvailableModes releases its lock on availableModes before calling here,
     * so no caller holds the two locks in the opposite order, and new code must keep this order to
     * avoid deadlock.
     */
    public final void syncModes() {
        synchronized(activeModes) {
            if (activeModes.size() > 0) {
            	activeModes.clear();
            }

            synchronized(availableModes) {
                if (availableModes.size() > 0) {
                	activeModes.addAll(availableModes);
                }
            }
        }
    }
    
    /**
     * Visibility is read before hiding, so onNumPadHidden fires only on a change from visible to
     * hidden. Dismissing a panel that is already invisible still runs the hiding steps but sends
     * no callback.
     */
    public final void dismiss() {
    	Boolean visible = getVisibility() == VISIBLE;
    	setViewHidden(true);
    	    	    	
    	if (visible) {    		
            NumPadListener listenerRef = listener;
            if (listenerRef != null) {
                listenerRef.onNumPadHidden(this, inputBuffer.toString());
            }
    	}
    }

    /**
     * submitText only decides whether to go on: an empty value returns with no callback. A
     * non-empty value makes the listener receive the current inputBuffer contents together with
     * the given market.
     */
    public final void submitInput(String submitText, Market market) {
        if (StringUtils.isEmpty(submitText))
            return;

        NumPadListener listenerRef = listener;
        if (listenerRef != null) {
            listenerRef.onInputSubmitted(inputBuffer.toString(), market);
        }
    }

    /**
     * Sets the middle key area to 0 dp for the Default type and 310 dp for every other type,
     * converted to pixels, then posts view task code 4 to run later on the UI message queue. Does
     * nothing when the layout has no middle view.
     */
    public final void adjustHeight() {

        RelativeLayout midView = views.midView;
        if (midView != null) {
            RelativeLayout.LayoutParams midParams = (RelativeLayout.LayoutParams) midView.getLayoutParams();
            int height = 0;
            if (keypadType != KeypadType.Default)
                height = 310;
            height = MarketHelper.screen.dpToPx(height);
            midParams.height = height;
            midView.setLayoutParams(midParams);

            post(new ViewRunnable(this, 4));
        }
    }

    /**
     * Sets the HK, SH, SZ, next and confirm captions from string resources, skipping any button
     * the layout lacks, then calls refresh to queue the mode update again.
     */
    public final void setButtonLabels(Language lang) {
        Button button = views.hkButton;
        if (button != null)
            button.setText(StringIds.BTN_MKT_HK);

        button = views.shButton;
        if (button != null)
            button.setText(StringIds.BTN_MKT_SH);

        button = views.szButton;
        if (button != null)
            button.setText(StringIds.BTN_MKT_SZ);

        button = views.nextButton;
        if (button != null)
            button.setText(StringIds.BTN_NEXT);

        button = views.confirmButton;
        if (button != null)
            button.setText(StringIds.BTN_DONE);

        refresh();
    }
           
    /**
     * Backgrounds and text colours come from the current theme through MarketHelper. Digit, zero,
     * triple-zero and decimal keys use drawable pair 1 with the value text colour. Next, confirm
     * and the HK, SH and SZ buttons use pair 2 with white text.
     */
    public final void applyTheme(Theme theme) {

        setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout topView = views.topView;
        if (topView != null) {
            topView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_NUMPAD_TOP));
        }

        RelativeLayout midView = views.midView;
        if (midView != null) {
            midView.setBackgroundColor(MarketHelper.getThemeColor(ColorRes.BGCOLOR_NUMPAD_MID));
        }

        int normal = MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_NUMKEY1_N);
        int highlight = MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_NUMKEY1_H);

        int normal2 = MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_NUMKEY2_N);
        int highlight2 = MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_NUMKEY2_H);

        int normal3 = MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_NUMKEY3_N);
        int highlight3 = MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_NUMKEY3_H);

        int fontColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_VAL);
        int whiteColor = MarketHelper.getThemeColor(ColorRes.FGCOLOR_TEXT_WHITE);
              
        int[] ids = keypadButtonIds;
        int count = ids.length;
        for (int index = 0; index < count; ++index) {
            int id = ids[index];
            Button keypadButton = (Button) findViewById(id);
            if (keypadButton != null) {
                StringUtils.setButtonBackground(keypadButton, normal, highlight);
                keypadButton.setTextColor(fontColor);
            }
        }
        
        Button btn = views.nextButton;
        if (btn != null) {
        	StringUtils.setButtonBackground(btn, normal2, highlight2);
        	btn.setTextColor(whiteColor);
        }
        
        btn = views.confirmButton;
        if (btn != null) {
            StringUtils.setButtonBackground(btn, normal2, highlight2);
            btn.setTextColor(whiteColor);        	
        }
        
        btn = views.zeroButton;
        if (btn != null) {
        	StringUtils.setButtonBackground(btn, normal, highlight);
        	btn.setTextColor(fontColor);
        }
        
        btn = views.zeroTriButton;
        if (btn != null) {
            StringUtils.setButtonBackground(btn, normal, highlight);
            btn.setTextColor(fontColor);        	
        }
        
        btn = views.decimalButton;
        if (btn != null) {
        	StringUtils.setButtonBackground(btn, normal, highlight);
        	btn.setTextColor(fontColor);
        }
      
        // The back button uses drawable pair 3 in quiet mode and pair 2 otherwise. The image
        // buttons below get normal, highlighted and disabled drawables, and the market and numpad
        // buttons share the numpad images.
        ImageButton ibtn = views.backButton;
        if (ibtn != null) {
        	int img1 = quietMode ? normal3 : normal2;
        	int img2 = quietMode ? highlight3 : highlight2;
    		ImageButton iBtn = (ImageButton) ibtn;
    		if (iBtn != null) {
    			iBtn.setBackground(StringUtils.createButtonDrawable(iBtn.getContext(), img1, img2, 0));
    		}
        }
        
        btn = views.hkButton;
        if (btn != null) {
        	StringUtils.setButtonBackground(btn, normal2, highlight2);
        	btn.setTextColor(whiteColor);
        }
        
        btn = views.shButton;
        if (btn != null) {
            StringUtils.setButtonBackground(btn, normal2, highlight2);
            btn.setTextColor(whiteColor);        	
        }
        
        btn = views.szButton;
        if (btn != null) {
            StringUtils.setButtonBackground(btn, normal2, highlight2);
            btn.setTextColor(whiteColor);        	
        }
        
        CustImageButton imgBtn = views.marketButton;
        if (imgBtn != null) {
            StringUtils.setImageButtonBackground(imgBtn, MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_NUMPAD_N),
                    MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_NUMPAD_H),
                    MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_NUMPAD_D));
        }
        
        imgBtn = views.defaultButton;
        if (imgBtn != null) {
            StringUtils.setImageButtonBackground(imgBtn, MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_KEYBOARD_N),
                    MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_KEYBOARD_H),
                    MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_KEYBOARD_D));
        }
        
        imgBtn = views.closeButton;
        if (imgBtn != null) {
            StringUtils.setImageButtonBackground(imgBtn, MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_CLOSE_KEYBOARD_N),
                    MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_CLOSE_KEYBOARD_H),
                    MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_CLOSE_KEYBOARD_D));
        }
        
        imgBtn = views.numPadButton;
        if (imgBtn != null) {
            StringUtils.setImageButtonBackground(imgBtn, MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_NUMPAD_N),
                    MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_NUMPAD_H),
                    MarketHelper.getThemeResourceId(ColorRes.IMG_BTN_NUMPAD_D));
        }
    }

    @Override
    public final void refresh() {
    	// Builds four flags for ModeRunnable, which runs on the UI thread. The price and quantity
    	// flags are true only for the NumPad type, so with StockHKSESZ both are false and only
    	// type_hksesz is set.
    	Boolean modePrice = mode == NumPadMode.Price && keypadType == KeypadType.NumPad;
    	Boolean modeQty = mode == NumPadMode.Qty && keypadType == KeypadType.NumPad;
    	Boolean type_numpad = keypadType == KeypadType.NumPad;
    	Boolean type_hksesz = keypadType == KeypadType.StockHKSESZ;
        MarketHelper.runOnUi(new ModeRunnable(this, modePrice, modeQty, type_numpad, type_hksesz), activity);
    }

    /**
     * Rewrites a key based on the current buffer before it is appended. Empty input yields an
     * empty string, which callers then skip.
     */
    public final String normalizeInput(String input) {
        if (StringUtils.isEmpty(input))
            return "";

        StringBuilder builder = inputBuffer;
        int length = builder.length();
        String check = builder.toString();
        boolean isZero = length > 0 && check.startsWith("0");
        // Price mode: a leading "." becomes "0.", and a digit after a single "0" becomes a decimal
        if (mode.ordinal() == 0) {
            // Traced examples: an empty buffer with "." gives "0."; a buffer of "0" with "5" gives
            // ".5", so the buffer becomes "0.5"; a buffer of "0" with "." is left alone, so the
            // buffer becomes "0."; a buffer of two or more characters passes keys through
            // unchanged.
            if (length == 0) {
                if (input.equals(".")) {
                    input = "0.";
                }
            } else if (length == 1 && isZero && !input.equals(".")) {
                input = ".".concat(input);
            }
        }

        // In any other mode the key is returned unchanged.
        return input;
    }  
  
    @Override
	public final void onEvent(DataSource source, QuoteField field) {
        // Reacts only to AppSettings events. The field with ordinal 877 queues view task code 0 on
        // the main thread. Ordinal 878 closes the panel when the settings report the keyboard as
        // not shown and the keypad type is Default. All other fields are ignored.
        if (source instanceof AppSettings) {
          AppSettings appSettings = (AppSettings) source;
          switch (field.ordinal()) {
            case 877:
              MarketHelper.runOnMainThread(new ViewRunnable(this, 0));
              break;
            case 878:
              if (!appSettings.keyboardShown) {
                if (keypadType.equals(KeypadType.Default)) {
                  closeKeypad();
                }
              }
              break;
          }
        }
    }
    
    @Override
    public final void onAttachedToWindow() {
        // Subscribes to keyboard height and keyboard visibility settings while attached, and posts
        // view task code 2. onDetachedFromWindow must unregister the same two fields so the
        // registrations stay paired.
        super.onAttachedToWindow();
        styleManager.register(this, QuoteField.KeyboardHeightDP);
        styleManager.register(this, QuoteField.IsShowKeyboard);
        post(new ViewRunnable(this, 2));
    }
    
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        styleManager.unregister(this, QuoteField.KeyboardHeightDP);
        styleManager.unregister(this, QuoteField.IsShowKeyboard);
    }
        
    /**
     * Same as dismiss, including its one callback per change from visible to hidden.
     */
    public final void closeKeypad() {
        dismiss();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Replaces availableModes with the given list; null or empty leaves it empty. It then copies
     * the modes into activeModes, takes the first one as the keypad type and queues the mode
     * update again. The lock on availableModes is released before syncModes runs.
     */
    public void setAvailableModes(ArrayList modes) {
        synchronized(availableModes) {
            if (availableModes.size() > 0) {
            	availableModes.clear();
            }

            if (modes != null && modes.size() > 0) {
            	availableModes.addAll(modes);
            }
        }

        syncModes();
        refreshModes();
        refresh();
    }

    /**
     * Resets the buffer to the given text, with null becoming empty, and mirrors it into the text
     * field with the cursor at the end. maxChars is not applied here, and this method itself makes
     * no onInputChanged call.
     */
    public void setInputText(String text) {
        StringBuilder builder = inputBuffer;
        builder.setLength(0);
        if (text == null)
            text = "";
        builder.append(text);
        EditText panelEditText = (EditText) views.inputText;
        if (panelEditText != null) {
        	panelEditText.setText(text);
        	panelEditText.setSelection(text.length());
        }
    }

    /**
     * A non-positive limit falls back to the default of 12.
     */
    public void setMaxChar(int max) {
        if (max <= 0)
            max = 12;
        this.maxChars = max;
    }

    /**
     * Switching to a different mode clears both buffers and queues the mode update, so text from
     * the previous mode is not carried over. Setting the same mode keeps the buffers.
     */
    public void setMode(NumPadMode nmode) {
        if (mode != nmode) {
            mode = nmode;
            inputBuffer.setLength(0);
            modeBuffer.setLength(0);
            refresh();
        }
    }

}
