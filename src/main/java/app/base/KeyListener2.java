/*
 * Handles hardware key releases on an InnerEditText and consumes every key event, so the view's
 * own key handling never runs. Enter is reported to the callbacks of the control behind the
 * editor's text handler, delete removes text through InnerEditText.deleteText, and any other key
 * that yields a character is inserted; both edits are followed by afterEdit.
 */
package app.base;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustEditText.InnerEditText;

/**
 * Key-pressed event
 */
public final class KeyListener2 implements android.view.View.OnKeyListener {
	/** Reference to the owner widget */
	public final InnerEditText editText;

	/**
	 * Class constructor
	 * @param iOwnerControl Reference to the owner widget
	 */
	public KeyListener2(InnerEditText iOwnerControl) {
		super();
		editText = iOwnerControl;
	}

	@Override
	public final boolean onKey(View iCaller, int iKeyCode, KeyEvent iEvent) {
		InnerEditText self;

		self = editText;
		// Only ACTION_UP does work; the matching ACTION_DOWN is still consumed by the final
		// return.
		if (iEvent.getAction() == KeyEvent.ACTION_UP) {
			Editable lValue;
			char x;

			switch (iKeyCode) {
				case KeyEvent.KEYCODE_ENTER : {
				    TextChangeHandler lHandler = self.textHandler;
				    if(lHandler != null) {
				    	CustEditText inputControl = lHandler.editText.owner;
				    	
				    	// Notify input control
				    	if(iKeyCode >= 0 && inputControl.callbacks != null) {
				    		inputControl.callbacks.onEnterPressed(inputControl.owner);
				    	}
				    }
				}
				break;
				case KeyEvent.KEYCODE_DEL : {
					InnerEditText.deleteText(self, self.getEditableText(), 1, 0);
					self.afterEdit(self.getEditableText());
				}
				break;
				default : {
                    x = (char) iEvent.getUnicodeChar();
                    // Keys without a character, such as arrows or shift, give 0 and are consumed
                    // without editing.
                    if (x == 0)
                        return true;
                    lValue = self.getEditableText();
                    self.insertText(lValue, String.valueOf((char)x), 1, false);
                    self.afterEdit(self.getEditableText());
				}
				break;
			}
		}
		return true;
	}
}
