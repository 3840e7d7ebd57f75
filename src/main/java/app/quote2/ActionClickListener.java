/*
 * Click handler for InstrumentFragment controls. The action code picks one behaviour: toggle
 * expansion or the details panel, switch the shown page, do nothing for 2, or by default show the
 * main content.
 */
package app.quote2;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener
{
	public final int action;
	public final InstrumentFragment owner;

	public ActionClickListener(InstrumentFragment owner_, int action_)
	{
		action = action_;
		owner = owner_;
	}

	@Override
	public final void onClick(View view)
	{
		switch(action)
		{
			case 1:
				InstrumentFragment fragment = owner;
				// Passes the inverted flag to setExpanded rather than flipping it here.
				fragment.setExpanded(!fragment.expanded);
				break;
			case 0:
				// The flag flips before updateDetails so that the redraw sees the new state.
				owner.detailsShown = !owner.detailsShown;
				owner.updateDetails();
				break;
			case 5:
				owner.showContent(owner.views.primaryPage);
				return;
			case 4:
				owner.showContent(owner.views.secondaryPage);
				return;
			case 3:
				ViewModeUtil viewUtil3 = owner.views;
				owner.showContent(viewUtil3.defaultPage);
				return;
			case 2:
				break;
			default:
			{
				owner.showContent(owner.mainContent);
				break;
			}
		}
	}
}
