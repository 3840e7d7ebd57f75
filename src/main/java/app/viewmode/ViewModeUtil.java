package app.viewmode;

import android.view.View;

import app.base2.WorkspaceFragment;

/**
 * A page with a button that toggles its view mode; AnimationEndListener (kind 4) gives the button
 * its new background once the toggle animation ends.
 */
public class ViewModeUtil extends WorkspaceFragment {
    public final Views viewHolder = new Views();

    public static final class Views {
        public View toggleView;
    }
}
