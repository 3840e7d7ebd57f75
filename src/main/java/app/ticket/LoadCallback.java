/*
 * Holds a string and a kind. When run, it casts one field of the owner's view holder to its widget
 * type and sets the string on it.
 */
package app.ticket;

import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * Writes a prepared text of OrderTicketFragment2 on the UI thread: 0 the second price box, 1 the
 * third price box, 2 the order amount.
 */
public final class LoadCallback implements Runnable {
    public final OrderTicketFragment2 owner;
    public final String text;
    public final int kind;

    public LoadCallback(OrderTicketFragment2 owner, String text, int kind) {
        this.owner = owner;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A null text clears the view rather than passing null to setText.
        String value = text == null ? "" : text;
        switch (kind) {
            case 0: {
                CustEditText edit = (CustEditText) owner.views.price2Edit;
                // A view the holder does not have yet is skipped, and nothing is written.
                if (edit != null) {
                    edit.setText(value);
                }
                break;
            }
            case 1: {
                CustEditText edit = (CustEditText) owner.views.price3Edit;
                if (edit != null) {
                    edit.setText(value);
                }
                break;
            }
            // Every kind other than 0 and 1 lands here, so a kind of 5 also writes the order
            // amount label.
            default: {
                TextView label = (TextView) owner.views.orderAmountLabel;
                if (label != null) {
                    label.setText(value);
                }
                break;
            }
        }
    }
}
