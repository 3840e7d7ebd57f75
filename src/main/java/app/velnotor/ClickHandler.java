/*
 * Routes a click to a fragment action chosen by the code given at construction: code 0 fills and
 * opens the selection dialog, while 1 and every other code toggle the drawer.
 */
package app.velnotor;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {

	public final int action;
	public final VelnoTorFragment owner;

	public ClickHandler(VelnoTorFragment owner, int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		int action = this.action;
		VelnoTorFragment owner = this.owner;

		switch (action) {
		case 0:
			// prepare selection panel
			BaseTableView holder = owner.viewHolder;
			holder.selectPanel.showDetail = owner.isDetailVisible();
			owner.refreshPairs();
			holder = owner.viewHolder;
			// A null indexInfo makes the panel select the first group and its first entry.
			holder.selectPanel.setSelectedItem(owner.indexInfo);
			holder.selectDialog.show();
			break;
			
		case 1:
		default:
			VelnoTorFragment.toggleDrawer(owner, view);
			break;
		}
	}
}
