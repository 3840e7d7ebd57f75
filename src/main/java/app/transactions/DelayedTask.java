/*
 * Runnable passed to MarketHelper.runOnUi, as PickerListAdapter.onConfirm does with mode 1. Mode 0
 * sets the owner's table refresh from the overlay flag, and any other mode closes
 * owner.progressDialog.
 */
package app.transactions;

import android.app.Dialog;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

public final class DelayedTask implements java.lang.Runnable {
	public final int mode;
	public final TransHistoryController owner;

	public DelayedTask(final TransHistoryController owner, final int mode) {
		super();
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch (mode) {
		case 0: {
			final TableBaseView tableView = owner.tableView;
			if (tableView != null) {
				// Refresh is enabled exactly when isOverlayShown is false.
				tableView.setRefreshEnabled(!owner.isOverlayShown);
			}
			return;
		}
		default: {
			final Dialog dialog = owner.progressDialog;
			// Checking isShowing first makes a repeated run do nothing once the dialog is closed.
			if (dialog != null && dialog.isShowing()) {
				owner.progressDialog.dismiss();
			}
			return;
		}
		}
	}
}
