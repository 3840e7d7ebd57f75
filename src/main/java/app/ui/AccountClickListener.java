package app.ui;

import android.view.View;

/**
 * Button of an AccountDialog: 0 change password, 1 log out, 2 cancel. The dialog is closed first,
 * then the action the dialog was given runs, if any.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final AccountDialog dialog;
    public final int index;

    public AccountClickListener(AccountDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        AccountDialog dialog = this.dialog;
        dialog.dismissDialog();
        Runnable action;
        switch (this.index) {
            case 0:
                action = dialog.changePasswordAction;
                break;
            case 1:
                action = dialog.logoutAction;
                break;
            default:
                action = dialog.cancelAction;
                break;
        }
        if (action != null) {
            action.run();
        }
    }
}
