/*
 * Runs one of three view changes on the fragment, chosen by the action code: 0 hides the price
 * change view, 1 reapplies the display mode and collapses the footer, and any other code shows the
 * price change view.
 */
package app.velnotor;

import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import app.util.MarketHelper;

public final class VisibilityRunnable implements Runnable {

	public final int action;
	public final VelnoTorFragment owner;

	public VisibilityRunnable(VelnoTorFragment owner, int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void run() {
		int action = this.action;
		VelnoTorFragment owner = this.owner;

		switch (action) {
		case 0:
			owner.viewHolder.priceChgView.setVisibility(View.INVISIBLE);
			break;
		case 1:
			BaseTableView holder = owner.viewHolder;
			// Footer handling runs only when the holder has a footer.
			if (holder.footerView != null) {
				MarketHelper.checkLayoutMode(owner.displayMode);
				AbsListView.LayoutParams params = (AbsListView.LayoutParams) holder.footerView.getLayoutParams();
				owner.applyDisplayMode();
				// The footer height becomes zero and that value is copied to the content's bottom
				// margin, so the content no longer leaves room below it.
				params.height = 0;
				holder.footerView.setLayoutParams(params);
				RelativeLayout.LayoutParams paramsMain = (RelativeLayout.LayoutParams) holder.contentView.getLayoutParams();
				paramsMain.bottomMargin = params.height;
				holder.contentView.setLayoutParams(paramsMain);
			}
			break;
		default:
			if (owner.viewHolder.priceChgView.getVisibility() != View.VISIBLE) {
				owner.viewHolder.priceChgView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
