package androidx.fragment.app;

/**
 * Dialog fragment under the short names the app calls: I1 shows it, G1 dismisses it.
 */
public class n_2 extends DialogFragment {

    public final void I1(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /** Dismisses the dialog; with allowStateLoss the dismissal may follow a saved state. */
    public final void G1(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
