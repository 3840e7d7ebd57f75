/*
 * Profile entry tied to a CookieKey, built only when both host and path are non-blank. Equality
 * and hashing follow that key, and mergeFrom overlays another entry's set fields.
 */
package app.model2;

import java.util.Date;

import app.base.DataSource;
import app.text.StringUtils;
import app.types.Side;

public final class ProfileData extends DataSource {
	public CookieKey key;
	public String host;
	public String path;
	public boolean secure;
	public String description;
	public short priority;
	public Side status;
	public double rating;
	public long expiresAt;
	public String label;
	public String note;
	public String tag;
	public Date createdAt;
	public Date updatedAt;

	public ProfileData(String host, String path, boolean secure) {
		this.key = null;
		this.host = null;
		this.path = null;
		this.secure = false;
		this.description = "";
		this.priority = 0;
		this.status = Side.None;
		this.rating = Double.NaN;
		this.expiresAt = Long.MIN_VALUE;
		this.label = "";
		this.note = "";
		this.tag = "";
		this.createdAt = StringUtils.now();
		this.updatedAt = StringUtils.now();

		// With a blank host or path, the key, host, path and secure fields keep their null or
		// false defaults, whatever secure was passed.
		if (!(StringUtils.isBlank(host) || StringUtils.isBlank(path))) {
			this.key = new CookieKey(host, path, secure);
			this.host = host;
			this.path = path;
			this.secure = secure;
		}
	}

	@Override
	public final boolean equals(Object obj) {
		boolean bResult = false;

		if (obj instanceof ProfileData) {
			if ((key != null) && key.equals(((ProfileData)obj).key)) {
				bResult = true;
			}
		}
		return bResult;
	}

	/**
	 * 0 for an instance without a key: key is null when host or path was blank, or after the
	 * no-argument constructor.
	 */
	@Override
	public final int hashCode() {
		return key != null ? key.hashCode() : 0;
	}

	/**
	 * Copies only fields that differ from their unset markers: null strings, priority 0, status
	 * None, NaN rating and Long.MIN_VALUE expiry. An empty string still overwrites, while
	 * other.priority 0 keeps this.priority. Key, host, path and secure are never merged.
	 */
	public final void mergeFrom(ProfileData other) {
		if (other == null) return;

		if (other.description != null) this.description = other.description;
		if (other.priority != 0) this.priority = other.priority;
		if (!other.status.equals(Side.None)) this.status = other.status;
		if (!Double.isNaN(other.rating)) this.rating = other.rating;
		if (other.expiresAt != Long.MIN_VALUE) this.expiresAt = other.expiresAt;
		if (other.label != null) this.label = other.label;
		if (other.note != null) this.note = other.note;
		if (other.tag != null) this.tag = other.tag;
		// Dates are copied through setTime, so this object keeps its own Date instances; a date
		// equal to StringUtils.now() is skipped.
		if (!other.createdAt.equals(StringUtils.now())) this.createdAt.setTime(other.createdAt.getTime());
		if (!other.updatedAt.equals(StringUtils.now())) this.updatedAt.setTime(other.updatedAt.getTime());
	}

	// leaves every field at its default value
	public ProfileData() {}
}
