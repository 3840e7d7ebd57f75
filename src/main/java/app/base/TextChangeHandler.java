package app.base;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustEditText.InnerEditText;

/**
 * Handles text change event
 */
public final class TextChangeHandler {
    /** Reference to the owner */
    public final CustEditText editText;

    public TextChangeHandler(CustEditText iEditText) {
        editText = iEditText;
    }

    /**
     * Updates new text
     * @param iCaller Reference to the widget that triggers this event
     * @param iText Reference to new text
     */
    public final void updateText(InnerEditText iCaller, String iText) {
        CustEditText lEditText;

        lEditText = editText.owner;

        // A null caller or null text does nothing. currentText must be non-null for the
        // comparison.
        if(iCaller != null && iText != null) {
            if(!lEditText.currentText.equals(iText)) {
                // The callback fires only when the text differs. refreshState below runs even when
                // the text is unchanged.
                lEditText.currentText = iText;
                if(lEditText.callbacks != null) {
                    lEditText.callbacks.onTextChanged(lEditText.owner, iText);
                }
            }

            lEditText.refreshState();
        }
    }
}
