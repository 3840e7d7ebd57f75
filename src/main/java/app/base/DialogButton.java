package app.base;

import android.view.View;

/**
 * A button of the app's popup dialog: its label, its style (0 normal, 1 a dangerous action such as
 * cancelling an order) and what a tap does; a null listener only closes the dialog.
 */
public class DialogButton {

    public final String label;
    public final int style;
    public final View.OnClickListener listener;

    public DialogButton(String label, int style, View.OnClickListener listener) {
        this.label = label;
        this.style = style;
        this.listener = listener;
    }

    /** Runs the button's action once the dialog it belongs to is closed. */
    public final void perform(android.app.Dialog dialog) {
        if (this.listener != null) {
            this.listener.onClick(null);
        }
    }
}
