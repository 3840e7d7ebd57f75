/*
 * Listens to pager events and forwards only page selection, moving the fragment's page indicator
 * to the selected index; scroll start and page change are ignored.
 */
package app.velnotor;

import app.pager.PageListener;

public final class ItemSelectListener implements PageListener {
	
	public final VelnoTorFragment owner;

	public ItemSelectListener(VelnoTorFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onScrollStarted() {
	}

	@Override
	public final void onPageChanged(int value, int cell) {
	}

    // index selected
	@Override
	public final void onPageSelected(int index) {
		owner.viewHolder.pageIndicator.setItemSelected(index);
	}

}
