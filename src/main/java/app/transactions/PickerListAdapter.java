/*
 * Single-choice picker of LinkupType values, drawn only in the left column of a SelectDialogPanel.
 * The right column has size 0, and the left takes the full width ratio. The caller fills it with
 * setItems and setSelectedItem, each of which redraws the panel. Taps reach selectedItem through
 * selectLeft, and onConfirm passes the choice back to owner, which starts null and must be set
 * from outside.
 */
package app.transactions;

import android.app.Activity;
import android.view.View;

import app.select.SelectDialogPanel;
import app.select.SelectMode;
import app.types.LinkupType;
import app.util.DisplayFormats;
import app.util.MarketHelper;

import java.util.ArrayList;

public final class PickerListAdapter extends SelectDialogPanel {
	public final ArrayList items = new ArrayList();
	public TransHistoryController owner = null;
	public LinkupType selectedItem = null;

	public PickerListAdapter(final Activity activity) {
		super(activity);
		setMode(SelectMode.Single);
	}

	@Override
	public final String getLeftText(int fieldType) {
		String text = "";
		synchronized (this.items) {
			// An index outside the list gives an empty label instead of throwing.
			if (fieldType >= 0 && fieldType < this.items.size()) {
				text = DisplayFormats.linkupTypeName((LinkupType) this.items.get(fieldType));
			}
		}
		return text;
	}

	@Override
	public final String getRightText(final int n) {
		return "";
	}

	@Override
	public final boolean isLeftSelected(final int n) {
		synchronized (items) {
			return n >= 0 && n < items.size()
					&& selectedItem.equals(items.get(n));
		}
	}

	@Override
	public final boolean isRightSelected(final int n) {
		return false;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm(final View view) {
		final TransHistoryController transHistoryController = owner;
		if (transHistoryController != null) {
			final LinkupType linkupType = selectedItem;
			// The owner's dialog is closed through DelayedTask mode 1 on the UI thread, whether or
			// not the choice changed.
			DelayedTask task = new DelayedTask(transHistoryController, 1);
			MarketHelper.runOnUi(task, transHistoryController.activity);
			// Choosing None, or the type already selected, leaves selectedType and its label
			// unchanged.
			if (!linkupType.equals(LinkupType.None)
					&& !transHistoryController.selectedType.equals(linkupType)) {
				transHistoryController.selectedType = linkupType;
				transHistoryController.setViewText(transHistoryController.viewHolder.selectOptionLabel,
						DisplayFormats.linkupTypeName(linkupType));
			}
		}
	}

	@Override
	public final void selectLeft(final int n) {
		if (n >= 0) {
			final ArrayList items = this.items;
			if (n < items.size()) {
				selectedItem = (LinkupType) items.get(n);
			}
		}
	}

	@Override
	public final int getLeftSize() {
		return items.size();
	}

	@Override
	public final float getLeftWidthRatio() {
		return 1.0f;
	}

	@Override
	public final int getRightSize() {
		return 0;
	}

	@Override
	public final void selectRight(final int n) {
	}

	public final void setItems(final ArrayList list) {
		// Items are copied into this adapter's own list, so later edits to the caller's list only
		// appear after another setItems.
		synchronized (list) {
			items.clear();
			if (list.size() > 0) {
				items.addAll(list);
			}
		}
		refresh();
	}

	public final void setSelectedItem(final LinkupType linkupType) {
		this.selectedItem = linkupType;
		refresh();
	}
}
