/*
 * One listener per key of a NumPadView, whose kind picks an action on that pad's input buffer.
 * Every change is reported to the pad's listener when one is set.
 */
package pad;

import android.view.View;

import com.taltelin.mobilecore.uicomponent.NumPadView;

import app.numpad.NumPadListener;
import app.types.Market;

/**
 * Keys of a NumPadView: 0 confirm (submits the input), 1 cancel (closes the pad with the value it
 * opened with), 2 back, 3 to 7 append the key's text.
 */
public final class NumPadClickListener implements View.OnClickListener {
    public final NumPadView pad;
    public final int kind;

    public NumPadClickListener(NumPadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        NumPadView pad = this.pad;
        switch (this.kind) {
            case 0:
                // Confirm leaves the input as it is and passes Market.None as the market.
                if (pad.listener != null) {
                    ((NumPadListener) pad.listener).onInputSubmitted(pad.input.toString(), Market.None);
                }
                break;
            case 1:
                // Both buffers are reset from valueBuffer, so any input typed since the pad opened
                // is dropped before onNumPadDone receives it.
                pad.setBuffers(pad.valueBuffer.toString(), pad.valueBuffer.toString());
                if (pad.listener != null) {
                    ((NumPadListener) pad.listener).onNumPadDone(pad, pad.input.toString());
                }
                break;
            case 2:
                // Back on an empty input does nothing and reports no change; on "12" it leaves
                // "1".
                if (pad.input.length() > 0) {
                    pad.input.setLength(pad.input.length() - 1);
                    if (pad.listener != null) {
                        ((NumPadListener) pad.listener).onInputChanged(pad.input.toString());
                    }
                }
                break;
            default:
                // Every kind not handled above ends up here, not only 3 to 7.
                NumPadView.onKeyClicked(pad, view);
                break;
        }
    }
}
