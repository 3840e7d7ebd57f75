/*
 * Mirrors every edit of the system-keyboard field into the pad's input buffer and reports the new
 * text to the pad's listener, so the pad and the field hold the same input.
 */
package app.equity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

/**
 * Keeps the input of a TCUCNumPadView in step with its system-keyboard field (kind 3).
 */
public final class LoginTextWatcher implements TextWatcher {
    public final TCUCNumPadView pad;
    public final int kind;

    public LoginTextWatcher(TCUCNumPadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        // The buffer is the pad's own StringBuilder, taken by reference, so writing to it changes
        // the pad's input directly.
        StringBuilder buffer = this.pad.inputBuffer;
        // Text equal to the buffer is skipped, so a change that leaves the text as it was makes no
        // listener call.
        if (!buffer.toString().contentEquals(text)) {
            buffer.setLength(0);
            buffer.append(text);
            // The listener is optional; the buffer is updated even when there is none.
            if (this.pad.listener != null) {
                this.pad.listener.onInputChanged(buffer.toString());
            }
        }
    }
}
