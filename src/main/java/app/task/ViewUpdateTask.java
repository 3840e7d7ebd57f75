package app.task;

import app.base2.WorkspaceFragment;

/**
 * Brings a screen's title bar up to date on the UI thread (kind 28, WorkspaceFragment) and closes
 * its popover unless one is being kept open (hasInitialized, as for the ticket's OTP dialog).
 */
public final class ViewUpdateTask implements Runnable {
    public final int kind;
    public final WorkspaceFragment fragment;

    public ViewUpdateTask(int kind, WorkspaceFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.updateTitleWidth();
        if (!this.fragment.hasInitialized) {
            this.fragment.dismissPopover();
        }
    }
}
