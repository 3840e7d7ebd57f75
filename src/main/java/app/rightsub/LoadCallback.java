/*
 * Runnables that push the exercise quantity and the loading state of RightSubTicketFragment2 into
 * its views. Each run reads owner.exerciseQty afresh, so it shows the value current when it runs,
 * not when it was created.
 */
package app.rightsub;

import android.view.View;
import android.widget.ProgressBar;

import java.util.Locale;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.NumPadView;

/**
 * UI steps of RightSubTicketFragment2: 0 shows the exercise quantity in its box, 2 opens the
 * quantity pad with that quantity, 3 closes the pad, 4 shows and 5 hides the buying power loading
 * indicator.
 */
public final class LoadCallback implements Runnable {
    public final RightSubTicketFragment2 owner;
    public final int kind;

    public LoadCallback(RightSubTicketFragment2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        long qty = owner.exerciseQty;
        // Long.MIN_VALUE and 0 both mean no quantity.
        String text = qty != Long.MIN_VALUE && qty != 0L ? String.format(Locale.US, "%d", qty) : "";
        switch (kind) {
            case 0: {
                // The cast needs rsiContainer to be a CustEditText; a view of another type throws
                // ClassCastException.
                CustEditText edit = (CustEditText) owner.views.rsiContainer;
                if (edit != null) {
                    edit.setText(text);
                }
                break;
            }
            case 2: {
                NumPadView pad = (NumPadView) owner.views.container;
                if (pad != null) {
                    pad.setBuffers(text, text);
                }
                if (owner.views.background != null) {
                    owner.views.background.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 3:
                if (owner.views.background != null) {
                    owner.views.background.setVisibility(View.GONE);
                }
                break;
            // Kinds 4 and 5 and any other unhandled kind, 1 included, land here. Only 4 shows the
            // ProgressBar; every other kind hides it.
            default: {
                ProgressBar progress = (ProgressBar) owner.views.ma3Container;
                if (progress != null) {
                    progress.setVisibility(kind == 4 ? View.VISIBLE : View.GONE);
                }
                break;
            }
        }
    }
}
