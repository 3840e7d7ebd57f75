package tasks;

import app.base2.WorkspaceFragment;

/**
 * Posted to a screen's root view once its layout pass is queued, so the screen can lay itself out
 * from the measured sizes (onReadyChanged).
 */
public final class ViewPostTask implements Runnable {
    public final int kind;
    public final WorkspaceFragment target;

    public ViewPostTask(int kind, WorkspaceFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.onReadyChanged();
    }
}
