package tasks;

import android.widget.Button;

import com.taltelin.mobilecore.uicomponent.NumPadView;

/**
 * UI update of a number pad after its buffer changed (kind 22): the decimal key stays usable only
 * while the buffer holds no decimal point yet.
 */
public final class UpdateRunnable implements Runnable {
    public final int kind;
    public final NumPadView pad;

    public UpdateRunnable(int kind, NumPadView pad) {
        this.kind = kind;
        this.pad = pad;
    }

    @Override
    public final void run() {
        Button decimalKey = (Button) this.pad.buttonHolder.worker;
        if (decimalKey != null) {
            decimalKey.setEnabled(this.pad.input.indexOf(".") < 0);
        }
    }
}
