package androidx.fragment.app;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Fragment activity under the short names the app calls: k() is the back dispatcher and y_3
 * holds the fragments, y_3.y() being the activity's fragment manager.
 */
public class y_2 extends FragmentActivity {
    public final Fragments y_3 = new Fragments();

    public final OnBackPressedDispatcher k() {
        return getOnBackPressedDispatcher();
    }

    /** The activity's fragments. */
    public final class Fragments {
        public final FragmentManager y() {
            return getSupportFragmentManager();
        }
    }
}
