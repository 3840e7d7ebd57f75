package ref;

import androidx.fragment.app.Fragment;

/**
 * Reference to a fragment handed to a posted task.
 */
public final class FragmentRef {
    public final Fragment fragment;

    public FragmentRef(Fragment fragment) {
        this.fragment = fragment;
    }
}
