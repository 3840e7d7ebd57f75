package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;

/**
 * One fragment transaction on a manager: the operations are queued by the calls below and run on
 * e(). The transaction is the manager's own, in a.
 */
public final class a_2 {
    public final FragmentTransaction a;

    public a_2(FragmentManager manager) {
        a = manager.beginTransaction();
    }

    public final void c() {
        a.addToBackStack(null);
    }

    /** Commits; with allowStateLoss the commit may happen after the state is saved. */
    public final int e(boolean allowStateLoss) {
        return allowStateLoss ? a.commitAllowingStateLoss() : a.commit();
    }

    /** Adds the fragment to the container under the tag (op 1 is the add operation). */
    public final void f(int containerId, Fragment fragment, String tag, int op) {
        a.add(containerId, fragment, tag);
    }

    public final void h(Fragment fragment) {
        a.remove(fragment);
    }

    public final void i(int containerId, Fragment fragment) {
        a.replace(containerId, fragment);
    }

    public final void j(int enter, int exit) {
        a.setCustomAnimations(enter, exit);
    }

    public final void k(Fragment fragment, Lifecycle.State state) {
        a.setMaxLifecycle(fragment, state);
    }
}
