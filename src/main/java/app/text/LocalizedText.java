package app.text;

import java.util.HashMap;

import app.lang.Language;

/**
 * One text in several languages.
 */
public final class LocalizedText {

    /** The app's current language, set by MarketHelper.applyLanguage. */
    public static Language language = Language.English;

    private final HashMap<Language, String> texts = new HashMap<>();

    /** Sets the text of one language; a null text removes it. */
    public final synchronized void put(Language lang, String text) {
        if (lang == null) return;
        if (text == null) texts.remove(lang);
        else texts.put(lang, text);
    }

    public final void set(Language lang, String text) { put(lang, text); }

    /** The text in lang, else in fallback, else "" (callers use it as it is). */
    public final synchronized String get(Language lang, Language fallback) {
        String text = texts.get(lang);
        if (StringUtils.isEmpty(text) && fallback != null) text = texts.get(fallback);
        return text != null ? text : "";
    }

    public final String getText(Language lang, Language fallback) { return get(lang, fallback); }
    public final String resolve(Language lang, Language fallback) { return get(lang, fallback); }
    public final String localize(Language lang, Language fallback) { return get(lang, fallback); }
    public final String getLocalized(Language lang, Language fallback) { return get(lang, fallback); }
    public final String getForLanguage(Language lang, Language fallback) { return get(lang, fallback); }

    public final synchronized boolean has(Language lang) {
        return !StringUtils.isEmpty(texts.get(lang));
    }

    public final synchronized boolean hasText() { return !texts.isEmpty(); }
    public final boolean hasEntries() { return hasText(); }
    public final boolean hasValues() { return hasText(); }
    public final boolean isEmpty() { return !hasText(); }

    public final synchronized void clear() { texts.clear(); }

    /** Adds or replaces the languages that other has. */
    public final void putAll(LocalizedText other) {
        if (other == null || other == this) return;
        HashMap<Language, String> copy;
        synchronized (other) {
            copy = new HashMap<>(other.texts);
        }
        synchronized (this) {
            texts.putAll(copy);
        }
    }

    public final void mergeFrom(LocalizedText other) { putAll(other); }

    /** Replaces all texts with other's. */
    public final void copyFrom(LocalizedText other) {
        if (other == this) return;
        clear();
        putAll(other);
    }

    @Override
    public final LocalizedText clone() {
        LocalizedText copy = new LocalizedText();
        copy.putAll(this);
        return copy;
    }
}
