/*
 * Runnable that refreshes part of an OtpFragment from the host's state when it runs, not from
 * values taken at construction. Action 0 copies pinInput into the OTP field, action 1 sets the
 * title and remark visibility from soft-token mode, and any other action enables or disables the
 * input and both buttons and shows or hides the loading icon according to isOverlayShown. A null
 * view is skipped.
 */
package app.otp;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * UI refresh task for OtpFragment.
 */
public final class ViewStateUpdater implements Runnable {
    public final int action;
    public final OtpFragment host;


    public ViewStateUpdater(OtpFragment host, int action) {
        super();
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        CustEditText edit;
        View ctrl;
        switch (this.action) {
            case 0: {
                // refresh the PIN field text
                edit = (CustEditText) this.host.views.otpInput;
                if (edit != null) {
                    edit.setText(this.host.pinInput);
                }
                break;
            }
            case 1: {
                // title and remark visibility
                TextView tv = (TextView) this.host.views.titleLabel;
                if (tv != null) {
                    // INVISIBLE rather than GONE keeps the labels' space, so the layout doesn't
                    // shift in soft-token mode.
                    tv.setVisibility(this.host.isSoftTokenMode() ? View.INVISIBLE : View.VISIBLE);
                }
                tv = (TextView) this.host.views.remarkLabel;
                if (tv != null) {
                    tv.setVisibility(this.host.isSoftTokenMode() ? View.INVISIBLE : View.VISIBLE);
                }
                break;
            }
            default: {
                // progress
                edit = (CustEditText) this.host.views.otpInput;
                if (edit != null) {
                    // While the overlay is shown, the input and both buttons are disabled and the
                    // spinner is visible; once it is hidden, the spinner becomes GONE and gives up
                    // its space.
                    edit.setEnabled(!this.host.isOverlayShown);
                }
                ctrl = (CustButton) this.host.views.loginButton;
                if (ctrl != null) {
                    ctrl.setEnabled(!this.host.isOverlayShown);
                }
                ctrl = (CustButton) this.host.views.cancelButton;
                if (ctrl != null) {
                    ctrl.setEnabled(!this.host.isOverlayShown);
                }
                ctrl = (ProgressBar) this.host.views.loadingIcon;
                if (ctrl != null) {
                    ctrl.setVisibility(this.host.isOverlayShown ? View.VISIBLE : View.GONE);
                }
                break;
            }
        }
        return;
    }
}
