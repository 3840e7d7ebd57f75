package app.input;

import android.view.KeyEvent;
import android.widget.TextView;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import app.types.Market;

/**
 * Editor action of the system-keyboard field of a TCUCNumPadView (kind 1): "done" submits the
 * typed text and closes the pad.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final TCUCNumPadView pad;
    public final int kind;

    public EditorActionHandler(TCUCNumPadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        this.pad.submitInput(view.getText().toString(), Market.None);
        this.pad.closeKeypad();
        return true;
    }
}
