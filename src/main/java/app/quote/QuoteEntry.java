package app.quote;

import java.util.HashMap;

/** One quote as a web lookup returns it: its code and its named field values. */
public final class QuoteEntry {
    public final String code;
    public final HashMap<String, String> fields = new HashMap<>();

    public QuoteEntry(String code) {
        this.code = code;
    }
}
