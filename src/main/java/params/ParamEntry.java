package params;

import java.io.Serializable;

/** One system parameter of the trade server: its code, its text and the value parsed from it. */
public final class ParamEntry {
    public final String key;
    public final String value;
    public Serializable parsed;

    public ParamEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
