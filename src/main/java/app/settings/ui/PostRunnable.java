package app.settings.ui;

import android.view.View;

import app.types.AccountAction;
import app.types.ConnStatus;

/**
 * Actions of the profile screen, run as a tap or posted, by kind: 0 back; for the stock options
 * (1, 2), equity (3, 4) and derivatives (5, 6) accounts, change the password or log out; 7 the
 * confirmed derivatives log-out.
 */
public final class PostRunnable implements Runnable, View.OnClickListener {
    public final ProfileFragment owner;
    public final int kind;

    public PostRunnable(ProfileFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        run();
    }

    @Override
    public final void run() {
        final ProfileFragment owner = this.owner;
        switch (this.kind) {
            case 0:
                owner.notifyControllerAttached();
                return;
            case 1:
                owner.routeWithDefaults(AccountAction.ChangePasswordStockOpts, null);
                return;
            case 2:
                owner.connection.setG2sofConnStatus(ConnStatus.Disconnected);
                return;
            case 3:
                owner.routeWithDefaults(AccountAction.ChangePassword, null);
                return;
            case 4:
                owner.connection.setTradeReqStatus(ConnStatus.Disconnected);
                return;
            case 5:
                owner.routeWithDefaults(AccountAction.ChangePasswordFutures, null);
                return;
            default:
                owner.connection.setG2ffConnStatus(ConnStatus.Disconnected);
        }
    }
}
