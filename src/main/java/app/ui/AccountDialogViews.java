/*
 * Plain holder with no logic: a title, a subtitle, and a row and a label for each of the
 * change-password, log-out and cancel buttons.
 */
package app.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View references of an AccountDialog.
 */
public final class AccountDialogViews {
    public TextView title;
    public TextView sub;
    public RelativeLayout changePwdButton;
    public RelativeLayout logoutButton;
    public RelativeLayout cancelButton;
    public TextView changePwdLabel;
    public TextView logoutLabel;
    public TextView cancelLabel;
}
