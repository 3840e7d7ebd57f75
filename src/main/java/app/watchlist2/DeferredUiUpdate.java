/*
 * Runnable that applies one of two UI changes to a WatchlistFragment, chosen by mode. Mode 0 syncs
 * the table's refresh switch with core readiness and shows or hides the overlay. Any other mode
 * shows one of two quote views and hides the other.
 */
package app.watchlist2;

import app.quote.QuoteMeterViews;

import android.view.View;

/** Runs a UI update on a WatchlistFragment */
public final class DeferredUiUpdate implements Runnable {
	public final WatchlistFragment owner;
	public final boolean visible;
	public final int mode;

	public DeferredUiUpdate(WatchlistFragment owner, boolean visible, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.visible = visible;
	}

	@Override
	public final void run() {
		switch (mode) {
		case 0:
			if (owner.tableView != null) {
				owner.tableView.setRefreshEnabled(owner.isCoreReady());
			}
			owner.setOverlayShown(visible);
			break;
		// INVISIBLE rather than GONE keeps each view's layout space, so the swap does not move
		// neighbouring views.
		default:
			QuoteMeterViews holder = owner.viewHolder;
			if (holder.primaryView != null) {
				holder.primaryView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			}
			if (holder.alternateView != null) {
				holder.alternateView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
			}
			break;
		}
	}
}
