package app.rightsub;

import android.view.View;

import app.config.AlertDialogs;
import app.types.Market;
import app.model2.Quote;
import app.util.MarketHelper;

/**
 * Action 0 saves the selected quote's symbol to the snapshot; any other value clears the required
 * label.
 */
public final class ActionClickListener implements View.OnClickListener
{
	public final SettingsFragment owner;
	public final int action;

	public ActionClickListener(SettingsFragment owner, int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		switch(action) {

			case 0:
				// Don't allow user to save data if there is no quote data.
				if (owner.quoteSnapshot == null || owner.selectedQuote == null) {
					break;
				}

				// Add selection to existing symbol list and save back to globals.
				// Normalize incoming symbol string.
				Quote selection = owner.selectedQuote;
				Market market = Market.None;
				// The normalized alias is used for the duplicate check, the tradable check,
				// storage and the alert text.
				String alias = MarketHelper.normalizeSymbol(selection.symbol, market, 2);

				// Checks run in order (duplicate, then not tradable, then full), so at most one
				// alert appears and nothing is saved on any of them.
				if (owner.quoteSnapshot.contains(alias)) {
					AlertDialogs.showQuoteExists(alias);
				}
				// Don't allow user to save unsupported symbol.
				else if (!MarketHelper.isTradable(alias)) {
					AlertDialogs.showInvalidSymbol(alias);
				}
				// Don't allow user to add more items when list is full.
				else if (owner.quoteSnapshot.isFull()) {
					AlertDialogs.showQuoteFull();
				}
				// Normal case. Add this to global.
				else {
					owner.quoteSnapshot.add(alias);
					// The whole snapshot is sent after the add, so the request includes the new
					// symbol.
					owner.dispatchInfoRequest(owner.quoteSnapshot);
					AlertDialogs.showQuoteSaved(alias);
				}

				break;

			default:
				owner.updateRequiredLabel(false);
				break;
		}
	}
}
