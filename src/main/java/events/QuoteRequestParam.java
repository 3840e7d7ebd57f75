package events;

import app.event.AccountInfo;

/**
 * Request context of a symbol information request: the account, the symbol and its market.
 */
public final class QuoteRequestParam extends AccountInfo {
    public String symbol;

    public QuoteRequestParam(String accountId) {
        super(accountId);
    }
}
