package app.account;

import app.event.AccountInfo;

/** An account summary request for one market; the reply takes the market's name as its title. */
public final class MarginAccountInfo extends AccountInfo {
    public String marketName;

    public MarginAccountInfo(String accountId, String marketName) {
        super(accountId);
        this.marketName = marketName;
    }
}
