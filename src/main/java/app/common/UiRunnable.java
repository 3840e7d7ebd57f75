package app.common;

import android.view.View;

import app.base2.WorkspaceFragment;
import app.equity.login.OtpFragment;

/**
 * UI step on a screen. Kind 19 shows the OTP screen's buttons for the current OTP method: a soft
 * token is opened in its app, an SMS code is requested again. Kind 20 closes a screen whose
 * request the server has confirmed.
 */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 19: {
                OtpFragment fragment = (OtpFragment) target;
                boolean softToken = fragment.isSoftToken();
                View openButton = (View) fragment.views.btnOpen;
                if (openButton != null) {
                    openButton.setVisibility(softToken ? View.VISIBLE : View.GONE);
                }
                View requestButton = (View) fragment.views.btnRefresh;
                if (requestButton != null) {
                    requestButton.setVisibility(softToken ? View.GONE : View.VISIBLE);
                }
                return;
            }
            case 20:
                ((WorkspaceFragment) target).notifyControllerAttached();
                return;
            default:
                return;
        }
    }
}
