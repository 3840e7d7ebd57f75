/*
 * A click listener shared by several controls of a QuoteFragment, where the kind fixed at
 * construction picks the action. Kind 0 refreshes the quote. Kind 1 routes a stock-search event
 * with equity chart mode and the fragment as payload. Any other kind opens the loaded quote's
 * symbol.
 */
package app.quote;

import android.view.View;

import app.event.Event;
import app.model2.Quote;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;

public final class ClickHandler implements View.OnClickListener {
	public final QuoteFragment owner;
	public final int kind;

	public ClickHandler(QuoteFragment owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {

		case 0:
			owner.refreshQuote();
			break;

		case 1:
			Event ev1 = new Event();
			ev1.action = OrderAction.StockSearch;
			ev1.chartMode = ChartMode.Equity;
			ev1.payload = owner;

			owner.routeWithDefaults(AccountAction.StockSearch, ev1);
			break;

		default:
		    Quote quoteData = owner.quote;
		    // With no quote loaded yet, the click does nothing.
		    if (quoteData != null) {
			    owner.openSymbol(quoteData.symbol, false);
		    }
		    break;
		}
	}
}
