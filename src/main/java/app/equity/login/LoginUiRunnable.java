/*
 * Runs one piece of OtpFragment work chosen by mode: 0 updates token hint visibility, 1 and 2
 * connect the derivatives or trade request link, and any other mode clears the code field.
 */
package app.equity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.banner.QuoteViews;

public final class LoginUiRunnable implements Runnable {

    public final int mode;
    public final OtpFragment screen;

    public LoginUiRunnable(OtpFragment otpFragment, int mode) {
        this.mode = mode;
        this.screen = otpFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
        case 0:
            final QuoteViews views = screen.views;
            // INVISIBLE keeps the hints' layout space when a soft token is used, so the rest of
            // the form does not shift.
            if (views.tokenHintLabel != null) {
                ((TextView) views.tokenHintLabel).setVisibility(screen.isSoftToken() ? View.INVISIBLE : View.VISIBLE);
            }
            if (views.tokenHintRemark != null) {
                ((TextView) views.tokenHintRemark).setVisibility(screen.isSoftToken() ? View.INVISIBLE : View.VISIBLE);
            }
            break;
        case 1:
            screen.application.connectionManager.connectDerivatives();
            break;
        case 2:
            screen.application.connectionManager.connectTradeRequest();
            break;
        default:
            // Setting empty text also fires any text watchers attached to that field.
            final TextView codeEdit = screen.views.editPwd;
            if (codeEdit != null) {
                codeEdit.setText("");
            }
            break;
        }
    }
}
