/*
 * Routes the two footer buttons of a SelectDialogPanel to its abstract cancel and confirm
 * handlers.
 */
package app.select;

import android.view.View;

/**
 * Cancel (0) and confirm (1) buttons of a SelectDialogPanel.
 */
public final class PanelButtonListener implements View.OnClickListener {
    public final SelectDialogPanel panel;
    public final int action;

    public PanelButtonListener(SelectDialogPanel panel, int action) {
        this.panel = panel;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Any action other than 0 confirms, not only 1.
        if (this.action == 0) {
            this.panel.onCancel();
        } else {
            this.panel.onConfirm(view);
        }
    }
}
