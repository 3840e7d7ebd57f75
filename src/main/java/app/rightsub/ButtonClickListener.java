package app.rightsub;

import android.view.View;

import app.util.MarketHelper;

// Click handler for the refresh (0) and confirm (other) buttons of the ticket.

public final class ButtonClickListener implements View.OnClickListener
{
	/**
	 * Action 0 refreshes; any other value submits the exercise.
	 */
	public final RightSubTicketFragment owner;
	public final int action;

	public ButtonClickListener(RightSubTicketFragment owner, int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		switch (action) {

			case 0:
				// Clear user input before refresh request.
				owner.inputText = "";
				// Update UI.
				MarketHelper.runOnMain(new RefreshRunnable(owner, 2));
				// Restore warning highlight.
				owner.updateRequiredLabel(true);
				// Send the request again with an empty key.
				SettingsFragment parent = owner.parent;
				// Only the fragment registered as the parent's ticket fragment may resend; any
				// other instance does nothing here.
				if (parent != null && owner == parent.ticketFragment) {
					parent.todoKey = "";
					parent.setOverlayShown(true);
					// When submitRequest returns false, the overlay shown just above is hidden
					// again.
					if (!parent.submitRequest()) {
						parent.setOverlayShown(false);
					}
				}
				break;

			default:
				owner.submitExercise();
				break;
		}
	}
}
