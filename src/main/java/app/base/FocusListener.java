/*
 * Reacts to a focus change by refreshing the state of the editor's owner, then reporting a gain or
 * loss to that owner's callbacks when any are set.
 */
package app.base;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * Listens to focus change event.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    /** Reference to the owner */
    public final CustEditText editText;

    public FocusListener(CustEditText input) {
        editText = input;
    }

    @Override
    public final void onFocusChange(View iView, boolean hasFocus) {
        CustEditText this_1;

        this_1 = editText.owner;
        this_1.refreshState();
        
        // Raises event
        if(this_1.callbacks != null) {
            CustEditText et;
            
            // The callbacks receive the owner's own owner, not the editor held by this listener.
            et = this_1.owner;
            
            if(hasFocus) {
                this_1.callbacks.onFocusGained(et);
            } else {
                this_1.callbacks.onFocusLost(et);
            }
        }
    }
}
