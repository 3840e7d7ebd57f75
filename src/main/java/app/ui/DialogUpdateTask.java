/*
 * A Runnable that AccountDialog posts through MarketHelper.runOnUi to finish a styling pass; the
 * dialog and the kind code are fixed at construction and read when it runs.
 */
package app.ui;

import app.resources.ColorRes;
import app.util.MarketHelper;
import app.text.StringUtils;

public final class DialogUpdateTask implements Runnable {
    public final int kind;
    public final AccountDialog dialog;

    public DialogUpdateTask(AccountDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        AccountDialog dialog = this.dialog;
        // kind 0 repaints the button backgrounds, any other kind refreshes the layout
        switch(this.kind) {
            case 0:
                int color = MarketHelper.getThemeColor(ColorRes.BGCOLOR_BTN_DEF_H);
                AccountDialogViews views = dialog.views;
                StringUtils.setStateBackgroundColor(views.changePwdButton, color, 2);
                StringUtils.setStateBackgroundColor(views.logoutButton, color, 2);
                StringUtils.setStateBackgroundColor(views.cancelButton, color, 2);
                break;
            default:
                // Reached by kind 1 from setAccount; onLayoutReady reads the dialog's visible flag
                // at run time, so the latest stored value is applied.
                dialog.onLayoutReady();
        }
    }
}
