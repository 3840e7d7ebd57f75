package app.ui.orderexec;

import app.base2.WorkspaceFragment;

/**
 * UI step run when the order detail switches page: the edit field that had the focus gives it up,
 * so the keyboard does not stay on the page that is left.
 */
public final class ChangePwdTask implements Runnable {

    @Override
    public final void run() {
        if (WorkspaceFragment.focusedEditText != null) {
            WorkspaceFragment.focusedEditText.clearFocus();
        }
    }
}
