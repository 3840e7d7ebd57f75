package app.rightsub;

import com.taltelin.mobilecore.customctrl.CustEditText;

// Task for the UI thread. Rebuilds the rows (0, 1) or shows the current input in the SecKey box.
public final class RefreshRunnable implements Runnable
{
	public final RightSubTicketFragment owner;

	public final int action;

	public RefreshRunnable(RightSubTicketFragment owner, int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		// Actions 0 and 1 both rebuild the rows. Any other value copies inputText into the SecKey
		// box, and does nothing before that box is inflated.
		switch (action) {

			case 0:
				// Rebuild rows (text) with new language data.
				owner.rebuildRows();
				break;

			case 1:
				// Rebuild rows after a theme change.
				owner.rebuildRows();
				break;

			default:
				CustEditText editText = (CustEditText) owner.views.secKeyEdit;
				if (editText != null)
					editText.setText(owner.inputText);
				break;
		}
	}
	
	
}
