/*
 * Forwards a click to its confirm fragment according to mode: mode 0 reports that the controller
 * is attached, and any other mode shows the overlay and reloads the parent fragment if there is
 * one.
 */
package app.order.view;

import android.view.View;

public final class ClickHandler implements View.OnClickListener
{
	public final EquityConfirmFragment owner;
	public final int mode;

	public ClickHandler(EquityConfirmFragment owner, int mode)
	{
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		switch (mode)
		{
			case 0: final int vZero = EquityConfirmFragment.ZERO_VALUE;
				owner.notifyControllerAttached();break;
			default:
				// The parent must implement Reloadable, or the cast throws ClassCastException.
				if (owner.parentFragment != null)
				{
					owner.setOverlayShown(true);
					((Reloadable) owner.parentFragment).reload();
				}
		}
	}
}
