/*
 * Brings the views of a StockPadView in line with its stockCode builder; the key listener posts it
 * so edits made on a click reach the views afterwards.
 */
package pad;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.StockPadView;

/**
 * Kind 0 shows the typed code in the pad's field; kind 1 enables the Go buttons only while a code
 * is typed.
 */
public final class StockPadRunnable implements Runnable {
    public final StockPadView pad;
    public final int kind;

    public StockPadRunnable(StockPadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StockPadView pad = this.pad;
        // The builder is read when the task runs, not when it was posted, so the text holds every
        // key pressed up to then.
        if (this.kind == 0) {
            CustEditText field = (CustEditText) pad.buttonHolder.b;
            if (field != null) {
                field.setText(pad.stockCode.toString());
            }
            return;
        }
        // Every kind other than 0 lands here; a code of length 0 gives false to each non-null
        // button.
        boolean hasCode = pad.stockCode.length() > 0;
        Object[] buttons = {pad.buttonHolder.c, pad.buttonHolder.d, pad.buttonHolder.e, pad.buttonHolder.f};
        for (Object button : buttons) {
            if (button != null) {
                ((View) button).setEnabled(hasCode);
            }
        }
    }
}
