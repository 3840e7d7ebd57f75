/*
 * Click listener for BrowserFragment's back buttons; any actionId, 0 or otherwise, ends in the
 * same owner.notifyControllerAttached call.
 */
package app.dialog;

import android.view.View;

public final class ControlClickListener
implements View.OnClickListener {
	public final int actionId;
	public final BrowserFragment owner;

	public ControlClickListener(BrowserFragment owner, int actionId) {
		super();
		this.actionId = actionId;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {

		switch (actionId) {
			case 0: {
				owner.notifyControllerAttached();
				break;
			}
			default: {
				owner.notifyControllerAttached();
				break;
			}
		}
	}
}
