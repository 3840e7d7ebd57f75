package app.actions;

import app.base2.BaseTerminalFragment;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

/**
 * UI step of a login screen (kind 4): closes the child screen it shows and goes back to the
 * screen before it.
 */
public class FlagTask implements Runnable {
    public final BaseTerminalFragment owner;
    public final boolean flag;
    public final int kind;

    public FlagTask(BaseTerminalFragment owner, boolean flag, int kind) {
        this.owner = owner;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.owner.childFragment = null;
        RootTCViewCtrl root = this.owner.rootView;
        if (root != null) {
            root.showPreviousOverlay();
            root.popScreen();
            root.updateMenu();
        }
    }
}
