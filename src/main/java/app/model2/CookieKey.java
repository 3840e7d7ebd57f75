/*
 * Value key of host, path and secure flag.
 */
package app.model2;

import java.util.Locale;

import app.text.StringUtils;

public final class CookieKey {
	public final String host;
	public final String path;
	public final boolean secure;

	public CookieKey(String host, String path, boolean secure) {
		super();
		this.host = host;
		this.path = path;
		this.secure = secure;
	}

	/**
	 * True only when neither host nor path is blank.
	 */
	public final boolean isComplete() {

		return !(StringUtils.isBlank(host) || StringUtils.isBlank(path));
	}

	@Override
	public final boolean equals(Object obj) {
		boolean result = false;

		if (obj instanceof CookieKey) {
			CookieKey other = (CookieKey)obj;

			// A key with a blank host or path never equals anything, not even itself.
			if (this.isComplete() && other.isComplete()) {
				result = this.host.equals(other.host)
					&& this.path.equals(other.path)
					&& this.secure == other.secure;
			}
		}
		return result;
	}

	@Override
	public final int hashCode() {
		// Hashes the three parts joined together: host h, path /p and secure true hash the string
		// h/ptrue. Equal complete keys get equal hashes.
		return String.format(Locale.US, "%s%s%s", this.host, this.path, String.valueOf(this.secure)).hashCode();
	}
}
