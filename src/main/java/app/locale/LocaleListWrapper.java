/*
 * Wraps an android.os.LocaleList behind LocaleWrapper and passes tag, hash and string calls
 * straight to it. The constructor casts its argument, so anything but a LocaleList throws
 * ClassCastException. The equals method unwraps the other wrapper and compares the underlying
 * objects.
 */
package app.locale;

import android.os.LocaleList;

public final class LocaleListWrapper implements LocaleWrapper {
	public final LocaleList localeList;

	public LocaleListWrapper(Object localeList) {
		this.localeList = (LocaleList) localeList;
	}

	@Override
	public final Object unwrap() {
		return this.localeList;
	}

	@Override
	public final String toLanguageTags() {
		return this.localeList.toLanguageTags();
	}

	@Override
	public final boolean equals(Object obj) {
		Object objToCompare = ((LocaleWrapper) obj).unwrap();
		return this.localeList.equals(objToCompare);
	}

	@Override
	public final int hashCode() {
		return this.localeList.hashCode();
	}

	@Override
	public final String toString() {
		return this.localeList.toString();
	}
}
