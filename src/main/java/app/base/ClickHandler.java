/*
 * Handles a click on its target in one of two ways chosen by mode: a nonzero mode scrolls a
 * CustTableBaseView's list back to its first row, and mode 0 empties a CustEditText and reports
 * the clear to its callbacks.
 */
package app.base;

import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustTableBaseView;

/**
 * An event handler
 */
public final class ClickHandler implements View.OnClickListener {
    /** Mode: 0 clears an editor, otherwise acts on a table */
    public final int mode;
    /** Reference to the target widget */
    public final ViewGroup target;

    public ClickHandler(ViewGroup target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View iSender) {
        CustTableBaseView table;
        CustEditText et;
        if (mode != 0) {
            table = (CustTableBaseView)target;
            // Posting runs the scroll later on the list's UI thread, then places row 0 flush with
            // the top with no offset.
            table.views.listView.post(() -> table.views.listView.setSelectionFromTop(0, 0));
        } else {
            et = (CustEditText)target;
            
            et.setText("");
            if(et.callbacks != null) {
                et.callbacks.onClearClicked(et.owner);
            }
        }
    }
}
