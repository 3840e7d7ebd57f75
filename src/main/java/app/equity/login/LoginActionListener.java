/*
 * Handles clicks on the one-time-code screen, choosing by mode: 0 leaves the screen, 1 submits the
 * typed code, 2 submits an empty string, and any other mode opens an external app by URL scheme.
 */
package app.equity.login;

import android.view.View;
import android.widget.EditText;

import app.types.ConnStatus;
import app.text.StringUtils;
import app.util.MarketHelper;

public final class LoginActionListener implements View.OnClickListener {

    public final OtpFragment screen;
    public final int mode;

    public LoginActionListener(OtpFragment otpFragment, int mode) {
        this.mode = mode;
        this.screen = otpFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
            // Unless a confirmation is in progress, the matching link is reconnected in the
            // background when it is not Connected: the derivatives link when isDerivative is set,
            // otherwise the trade request link.
            if (!this.screen.isConfirming) {
                if (this.screen.isDerivative) {
                    if (this.screen.connection.g2ffConnStatus != ConnStatus.Connected) {
                        MarketHelper.runInBackground(new LoginUiRunnable(screen, 1));
                    }
                } else if (this.screen.connection.tradeReqStatus != ConnStatus.Connected) {
                    MarketHelper.runInBackground(new LoginUiRunnable(screen, 2));
                }
            }
            // The saved code is cleared on every back click, whether or not a confirmation is in
            // progress.
            this.screen.savedAuthCode = null;
            this.screen.notifyControllerAttached();

            break;
            case 1:
            this.screen.hideKeyboard(view);
            final String code = this.screen.views.editPwd.getText().toString();
            // An empty code is ignored; otherwise the overlay is shown and the code is passed to
            // the request, which must implement TextCallback.
            if (!StringUtils.isNullOrEmpty(code)) {
                this.screen.setOverlayShown(true);
                if (this.screen.request != null) {
                    ((TextCallback) this.screen.request).onTextSubmitted(code);
                }
            }
            break;
        case 2:
            // Sends an empty string through the same callback without showing the overlay.
            if (this.screen.request != null) {
                ((TextCallback) this.screen.request).onTextSubmitted("");
            }
            break;
        default:
            if (this.screen.application != null) {
                // A null variant is treated as empty, so it opens the alert app.
                final String appVariant = this.screen.connection.appVariant;
                // "Z" selects the token app, anything else the alert app
                this.screen.application.openUrl(
                        (appVariant != null ? appVariant.toUpperCase() : "").equals("Z")
                                ? "demotoken://" : "demoalert://");
            }
            break;

        }
    }
}
