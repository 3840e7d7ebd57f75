/*
 * Forwards edits in one forgot-password field to the fragment: mode 0 goes to the login ID
 * handler, 1 to the email handler, and any other mode to the HKID handler.
 */
package app.equity.login;

import android.text.Editable;
import android.text.TextWatcher;

public final class ForgotPwdTextWatcher implements TextWatcher {

    public final ForgotPwdFragment fragment;
    public final int mode;

    public ForgotPwdTextWatcher(ForgotPwdFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                fragment.onLoginIdTextChanged();
                break;
            case 1:
                fragment.onEmailTextChanged();
                break;
            default:
                fragment.onHkidTextChanged();
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
