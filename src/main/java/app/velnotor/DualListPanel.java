/*
 * Drives a two-column selection dialog of account entries, with groups on the left and entries on
 * the right; the left column takes 0.4 of the width. The two selections are kept in step through
 * the shared group id. Choosing a group reloads the right list from the host's connection.
 * Choosing an entry selects the left row with the same id. Confirming writes the chosen entry back
 * to the host fragment, reloads its index and closes the dialog. selectLeft needs host to be set.
 */
package app.velnotor;

import app.select.SelectDialogPanel;
import app.select.SelectMode;
import android.app.Activity;
import android.view.View;
import app.account.AccountEntry;
import app.lang.Language;

import java.util.ArrayList;
import java.util.Iterator;

public final class DualListPanel extends SelectDialogPanel {
	/**
	 * Group rows; isLeftSelected and selectRight match them against entries by group id.
	 */
	public final ArrayList<AccountEntry> leftItems;
	/**
	 * Entries of the selected group; selectLeft replaces its contents.
	 */
	public final ArrayList<AccountEntry> rightItems;
	public VelnoTorFragment host;
	/**
	 * Passed to getName for each right row, and set by the click handler from the fragment's
	 * detail visibility.
	 */
	public boolean showDetail;
	
	/**
	 * Both selections are matched to rows by identity, not equals, so they must be objects taken
	 * from the lists.
	 */
	public AccountEntry selectedLeft;
	public AccountEntry selectedRight;

	public DualListPanel(Activity activity) {
		super(activity);
		leftItems = new ArrayList<AccountEntry>();
		rightItems = new ArrayList<AccountEntry>();
		host = null;
		showDetail = false;
		selectedLeft = null;
		selectedRight = null;
		
		setMode(SelectMode.Double);
	}

	/**
	 * A null entry selects the first group and first entry when both lists are non-empty, else
	 * clears both; otherwise the entry is selected with the first group sharing its group id.
	 */
	public void setSelectedItem(AccountEntry quote) {
		AccountEntry group = null;
		// pick selection
		final ArrayList<AccountEntry> keys = this.leftItems;
		final ArrayList<AccountEntry> items = this.rightItems;
		if (quote == null) {
			if (keys.size() > 0 && items.size() > 0) {
				selectedLeft = keys.get(0);
				quote = items.get(0);
				selectedRight = quote;
			}
			else {
				selectedLeft = null;
				selectedRight = null;
			}
		}
		else {
			short id = quote.group;
			Iterator<AccountEntry> iter = keys.iterator();
			while (iter.hasNext()) {
				group = iter.next();
				if (group.group == id) {
					break;
				}
				else {
					// Reset on each miss so that a search with no match leaves selectedLeft null
					// rather than the last row.
					group = null;
				}
			}
			selectedLeft = group;
			selectedRight = quote;
		}
		// update view
		refresh();
	}

	@Override
	public final void onCancel() {
		// Without a host, cancelling leaves the dialog to the base class.
		if (host != null) {
			host.dismissDialog();
		}
	}
	
	@Override
	public int getLeftSize() {
		return leftItems.size();
	}
	
	@Override
	public float getLeftWidthRatio() {
		return 0.4f;
	}
	
	@Override
	public int getRightSize() {
		return rightItems.size();
	}
	
	@Override
	public final String getLeftText(int position) {
		String text = "";
		// Out-of-range positions give an empty label instead of throwing.
		if (position >= 0 && position < leftItems.size()) {
			text = leftItems.get(position).name.getText(settings.language, Language.English);
		}
		return text;
	}
	
	@Override
	public final String getRightText(int position) {
		String text = "";
		if (position >= 0 && position < rightItems.size()) {
			text = rightItems.get(position).getName(settings.language, showDetail);
		}
		return text;
	}
	
	@Override
	public final boolean isLeftSelected(int position) {
		boolean flag = false;
		if (position >= 0 && position < leftItems.size()) {
			// Identity check: an equal but distinct entry does not count as selected.
			flag = (selectedLeft == leftItems.get(position));
		}
		return flag;
	}
	
	@Override
	public final boolean isRightSelected(int position) {
		boolean flag = false;
		if (position >= 0 && position < rightItems.size()) {
			flag = (selectedRight == rightItems.get(position));
		}
		return flag;
	}
	
	@Override
	public final void selectLeft(int position) {
		if (position >= 0 && position < leftItems.size()) {
			AccountEntry selection = leftItems.get(position);
			// Picking the already selected group does nothing, so the right list and its selection
			// stay as they are.
			if (selection != selectedLeft) {
				selectedLeft = leftItems.get(position);
				// collect items in this group
				VelnoTorFragment binder = host;
				short idGroup = selection.group;
				// A missing connection or a group id of zero or below gives an empty right list.
				ArrayList<AccountEntry> items = (binder.connection != null && idGroup > 0) ? binder.connection.getQuoteEntries(idGroup) : null;
				if (items == null) {
					// no item in this group.
					items = new ArrayList<AccountEntry>();
				}
				// update list entries.
				final ArrayList<AccountEntry> rows = rightItems;
				rows.clear();
				rows.addAll(items);
				// If the new group has no entries, selectedRight keeps its earlier value.
				if (items.size() > 0) {
					selectedRight = items.get(0);
				}
			}
		}
	}
	
	@Override
	public final void selectRight(int position) {
		if (position >= 0 && position < rightItems.size()) {
			// update selection
			selectedRight = rightItems.get(position);
			// find group
			AccountEntry selection = null;
			// If no group row carries this id, selectedLeft becomes null.
			short idGroup = selectedRight.group;
			Iterator<AccountEntry> iter = leftItems.iterator();
			while (iter.hasNext()) {
				AccountEntry row = iter.next();
				if (row.group == idGroup) {
					selection = row;
					break;
				}
			}
			// update selection
			selectedLeft = selection;
		}
	}
	
	@Override
	public final void onConfirm(View v) {
		VelnoTorFragment binder = host;
		if (binder != null && selectedRight != null) {
			// if anything change
			AccountEntry session = selectedRight;
			// Reloads when the detail view is showing or the entry differs from the current one;
			// picking the current entry with detail hidden only closes the dialog.
			if (binder.isDetailVisible() || !session.equals(binder.indexInfo)) {
				binder.indexInfo = session;
				binder.refreshHeader();
				
				// trigger reload
				String indexName = "";
				session = binder.indexInfo;
				if (session != null) {
					indexName = session.symbol;
				}
				if (binder.isDetailVisible()) {
					// hide detail
					binder.setDetailVisible(false);
				}
				// trigger load
				binder.loadIndex(indexName);
			}
			// The dialog closes whether or not anything changed; with no host or no selected
			// entry, confirming does nothing.
			binder.dismissDialog();
		}
	}

}
