/*
 * One click handler class serves several TransHistoryController controls, chosen by mode. Mode 0
 * asks for a refresh, and modes 1 and 2 open the date picker for the from and to date. Any other
 * mode loads statementTypes into owner.optionsView and shows owner.progressDialog, which
 * PickerListAdapter.onConfirm later closes through DelayedTask.
 */
package app.transactions;

import android.view.View;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {
	public final int mode;
	public final TransHistoryController owner;

	public ItemClickListener(final TransHistoryController owner, final int mode) {
		super();
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		switch (mode) {
		case 0:
			// Refresh clicks are ignored while the overlay is shown.
			if (!owner.isOverlayShown) {
				owner.onRefreshRequest();
			}
			return;
		case 1:
			owner.showDatePicker(view, owner.dateFromPicker, owner.fromDate);
			return;
		case 2:
			owner.showDatePicker(view, owner.dateToPicker, owner.toDate);
			return;
		default:
			if (owner.optionsView != null && owner.progressDialog != null) {
				final ArrayList statementTypes = owner.statementTypes;
				// dialog height grows with the number of entries
				int h = statementTypes.size() * 35 + 12;

				owner.optionsView.setItems(statementTypes);
				owner.optionsView.setSelectedItem(owner.selectedType);
				owner.progressDialog.setSize(350, h);
				owner.progressDialog.show();
			}
			return;
		}
	}
}
