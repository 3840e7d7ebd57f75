/*
 * Applies one table-view change chosen by kind. Kind 0 hides the footer, unlocks touch and lays
 * out the latest button; kind 1 resets the button text; any other kind stops the swipe-refresh
 * spinner.
 */
package app.base;

import android.view.View;

import app.resources.StringIds;

import com.taltelin.mobilecore.customctrl.CustTableBaseView;

public final class TableUpdateRunnable implements Runnable
{
	public final int kind;
	public final CustTableBaseView view;

	public TableUpdateRunnable(CustTableBaseView view_, int kind_)
	{
		kind = kind_;
		view = view_;
	}

	@Override
	public final void run()
	{
		switch (kind)
		{
		case 0:
			view.footerType = 3;
			view.touchLocked = false;
			view.views.footerGroup.setVisibility(View.INVISIBLE);
			view.layoutLatestButton();
			break;
		case 1:
			view.views.button.setText(StringIds.BTN_LATEST);
			break;
		default:
			view.views.swipeRefresh.setRefreshing(false);
		}
	}
}
