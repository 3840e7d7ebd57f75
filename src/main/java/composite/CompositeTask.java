package composite;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

/**
 * Step posted for a composite control. Kind 2 ends the refresh spinner of an auto-refreshing
 * control.
 */
public final class CompositeTask implements Runnable {
    public final CompositeCtrl ctrl;
    public final int kind;

    public CompositeTask(CompositeCtrl ctrl, int kind) {
        this.ctrl = ctrl;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2 && ctrl.views.refreshLayout != null) {
            ctrl.views.refreshLayout.setRefreshing(false);
        }
    }
}
