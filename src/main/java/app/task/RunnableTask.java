package app.task;

import app.config.AlertDialogs;
import app.equity.login.ForgotPwdFragment;
import app.resources.StringIds;
import app.util.MarketHelper;

/**
 * UI step on a screen. Kind 18 tells the user that the password reset was accepted and closes
 * the forgot-password screen.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 18) {
            ForgotPwdFragment fragment = (ForgotPwdFragment) this.target;
            AlertDialogs.showNotice(MarketHelper.getString2(StringIds.MSG_FORGOT_LOGINPW_SUCCESS));
            fragment.notifyControllerAttached();
        }
    }
}
