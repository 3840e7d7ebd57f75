package actions;

import com.taltelin.mobilecore.uicomponent.wsview.UCTLogTableView;

/**
 * UI step on a view. Kind 27, posted when the trade log table is attached to a window, reapplies
 * its mode, which starts its refresh timer again.
 */
public final class ChangePwdTask implements Runnable {
    public final int kind;
    public final Object target;

    public ChangePwdTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 27) {
            ((UCTLogTableView) this.target).applyMode();
        }
    }
}
