package app.base;

import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * Callbacks of CustEditText events.
 */
public interface EditTextCallbacks {
    /**
     * Triggered on text change.
     * @param editText Reference to the editor
     * @param newText Reference to the text content after change
     */
	void onTextChanged(CustEditText editText, String newText);
	
    /**
     * Triggered on return key pressed
     * @param editText Reference to the editor
     */
	void onEnterPressed(CustEditText editText);

    /**
     * Triggered on getting focus.
     * @param editText Reference to the editor
     */
	void onFocusGained(CustEditText editText);

    /**
     * Triggered on losing focus.
     * @param editText Reference to the editor
     */
	void onFocusLost(CustEditText editText);

    /**
     * Triggered when the text has been cleared.
     * @param editText Reference to the editor
     */
	void onClearClicked(CustEditText editText);
}
