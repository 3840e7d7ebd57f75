package ui;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Callbacks of a fragment manager about its fragments' lifecycles, kept for one fragment whose
 * view goes into the given container once it is created.
 */
public abstract class MainViews extends FragmentManager.FragmentLifecycleCallbacks {
    public Fragment fragment;
    public FrameLayout container;
}
