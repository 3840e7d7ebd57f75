package app.locale;

import app.text.LocaleScripts;

import java.util.Locale;

/**
 * Helpers for parsing language tags and comparing locales.
 */
public abstract class LocaleUtils {
	public static final Locale[] PSEUDO_LOCALES = { new Locale("en", "XA"), new Locale("ar", "XB") };

	public static Locale parseLocale(String LanguageTag) {
		Locale result = Locale.forLanguageTag(LanguageTag);
		return result;
	}

	/**
	 * Different languages never match, and a pseudo locale matches only an equal locale. Order
	 * matters: when localeA has no script, an empty localeA country matches any localeB country,
	 * but not the other way round.
	 */
	public static boolean isSameLocale(Locale localeA, Locale localeB) {
		// Identical locales
		if( localeA.equals(localeB) ) return true;

		// Languages don't match?
		if( localeA.getLanguage().equals(localeB.getLanguage()) == false ) {
			return false;
		}

		// Is one of the locales a pseudo locale?
		for(Locale theLocale : PSEUDO_LOCALES) {
			if( theLocale.equals(localeA) ) {
				return false;
			}
		}
		for(Locale theLocale : PSEUDO_LOCALES) {
			if( theLocale.equals(localeB) ) {
				return false;
			}
		}

		// Without a script for the first locale, compare by country
		String localeAScript = LocaleScripts.getScript(localeA);
		// The country of localeB is checked only when localeA names one.
		if( localeAScript.isEmpty() ) {
			String localeACountry = localeA.getCountry();
			if( (localeACountry.isEmpty() == false) && localeACountry.equals(localeB.getCountry()) == false ) return false;
		}
		else {
			// When a script is assigned, the scripts must match
			return localeAScript.equals( LocaleScripts.getScript(localeB) );
		}
		
		return true;
	}
}
