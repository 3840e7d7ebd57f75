/*
 * Account data entry whose identity is an AccountKey of unit, channel, account and token; equals
 * compares only that key.
 */
package app.model2;

import app.base.DataSource;
import app.text.StringUtils;
import app.data.AccountKey;

public final class AccountRecord extends DataSource {
	public final AccountKey key;
	public final String token;

	public long maxQty = Long.MIN_VALUE;

	public AccountRecord(String unit, String channel, String account, String token) {
		super();

		// A blank unit, channel or token is stored as an empty string, so null and blank inputs
		// give equal keys. account is passed through as given.
		if (StringUtils.isBlank(unit)) unit = "";
		if (StringUtils.isBlank(channel)) channel = "";
		if (StringUtils.isBlank(token)) token = "";
		this.token = token;
		this.key = new AccountKey(unit, channel, account, token);
	}

	@Override
	public final Object clone() {
		final AccountRecord copy = (AccountRecord) super.clone();
		return copy;
	}

	@Override
	public final boolean equals(Object obj) {
		boolean bResult = false;

		if (obj instanceof AccountRecord) {
			bResult = ((AccountRecord)obj).key.equals(this.key);
		}
		return bResult;
	}
}
