package app.tasks;

import androidx.fragment.app.Fragment;

import app.base2.BaseTerminalFragment;
import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

/**
 * UI step of a login screen (kind 26): shows a child screen (the value) over it as a new screen
 * of the root.
 */
public class ValueTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public ValueTask(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        RootTCViewCtrl root = ((BaseTerminalFragment) this.owner).rootView;
        if (root != null) {
            root.pushScreen(root.currentScreen());
            root.showFragment((Fragment) this.value, true, false);
        }
    }
}
