package app.text;

import android.icu.util.ULocale;

import java.util.Locale;

/** The writing script of a locale, or of its most likely form when it names none. */
public final class LocaleScripts {

    private LocaleScripts() {}

    public static String getScript(Locale locale) {
        if (locale == null) return "";
        String script = locale.getScript();
        if (!StringUtils.isEmpty(script)) return script;
        try {
            String likely = ULocale.addLikelySubtags(ULocale.forLocale(locale)).getScript();
            return likely != null ? likely : "";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
