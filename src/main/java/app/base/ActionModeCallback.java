/*
 * Mirrors an editor's selection action mode into its actionMode field: onCreateActionMode stores
 * the mode and onDestroyActionMode clears it, so the field is non-null only while a mode is alive.
 */
package app.base;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.taltelin.mobilecore.customctrl.CustEditText.InnerEditText;

/**
 * Action modes
 *
 */
public final class ActionModeCallback implements ActionMode.Callback {
	/** Owner widget */
	public final InnerEditText editText;

	/**
	 * Class constructor
	 * @param iControl Reference to the owner widget
	 */
	public ActionModeCallback(InnerEditText iControl) {
		super();
        editText = iControl;
	}

	@Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
	    // Returning false claims no item click, so this callback performs no menu action itself.
	    return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Keep source
		editText.actionMode = mode;
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode iAction) {
	    editText.actionMode = null;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return true;
	}
}
