/*
 * Routes a click on an image button in a table row to the owner's list adapter as a cell action.
 * The kind chosen at construction picks the execute field or the detail field. The owner's row
 * data, section, row and adapter are read at click time, so each click reflects the owner's
 * current binding.
 */
package app.evnotra;

import android.view.View;
import android.widget.ImageButton;

import app.table.BaseListAdapter;
import app.types.QuoteField;

public final class ButtonClickListener implements View.OnClickListener {
	/**
	 * A kind of 0 selects the execute action; every other value, negatives included, selects the
	 * detail action.
	 */
	public final int kind;
	public final OtpUiTask owner;
	
	public ButtonClickListener(OtpUiTask owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				onExecButtonClick(view);
				break;
			default:
				onDetailButtonClick(view);
				break;
		}
	}

	private void onExecButtonClick(View view) {
		if (view instanceof ImageButton) {
			Object data = owner.rowData;
			// If the owner has no row data bound, the click sends no action.
			if (data == null) {
				return;
			}
			
			BaseListAdapter tableAdapter = owner.tableAdapter;
			if (tableAdapter != null) {
					tableAdapter.onCellAction(
						view
						, owner.section
						, owner.row
						, QuoteField.BtnExec
						, Integer.MIN_VALUE
					);
			}
		}
	}
	
	private void onDetailButtonClick(View view) {
		if (view instanceof ImageButton) {
			Object data = owner.rowData;
			if (data == null) {
				return;
			}
			
			BaseListAdapter tableAdapter = owner.tableAdapter;
			if (tableAdapter != null) {
					tableAdapter.onCellAction(
						view
						, owner.section
						, owner.row
						, QuoteField.BtnDetail
						, Integer.MIN_VALUE
					);
			}
		}
	}

}
