package composite;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

/**
 * Step posted for a composite control. Kind 1 ends the refresh spinner once its screen stops
 * loading; kind 2 ends it on an auto-refreshing control.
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
        if ((kind == 1 || kind == 2) && ctrl != null && ctrl.views.refreshLayout != null) {
            ctrl.views.refreshLayout.setRefreshing(false);
        }
    }
}
