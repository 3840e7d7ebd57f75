package app.derivatives;

import app.base2.WorkspaceFragment;
import app.model2.Quote;

import java.util.ArrayList;
import java.util.Date;

/**
 * The derivatives quote page that DispatchTimerTask kind 8 ticks: its quotes are loaded on the
 * first tick and refreshed at most once a minute. No route creates it and nothing schedules kind 8.
 */
public class DerivativesFragment extends WorkspaceFragment {
    public Date lastRefresh;
    public Quote quote;
    public boolean started;

    /** Asks again for the quotes of the given codes. */
    public void updateQuotes(ArrayList items) {
        for (Object code : items) {
            dispatchSymbolText(String.valueOf(code));
        }
    }

    /** First load: asks for the page's own quote. */
    public void loadQuotes() {
        if (quote != null && quote.code != null) {
            dispatchSymbolText(quote.code);
        }
    }
}
