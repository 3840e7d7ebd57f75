package app.stocktransfer;

import app.base2.WorkspaceFragment;
import app.view.helpers.ButtonViews;

/**
 * Step with an input and an action button; label, input and button show only while inputVisible,
 * the placeholder otherwise (ActionRunnable kind 15).
 */
public class ButtonFragment extends WorkspaceFragment {
    public final ButtonViews views = new ButtonViews(0);
    public boolean inputVisible;
}
