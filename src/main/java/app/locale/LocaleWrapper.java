/*
 * Hides a platform locale list: unwrap returns the wrapped object and toLanguageTags returns its
 * tag string.
 */
package app.locale;

public interface LocaleWrapper {
	public abstract Object unwrap();
	
	public abstract String toLanguageTags();
}
