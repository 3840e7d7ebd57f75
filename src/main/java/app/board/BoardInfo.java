package app.board;

import app.text.LocalizedText;

/**
 * A ranking board or one of its ranks, by code, with its names. Equal when the codes are.
 */
public class BoardInfo {

    public final String code;
    public final LocalizedText name = new LocalizedText();
    public final LocalizedText fullName = new LocalizedText();
    public final LocalizedText shortName = new LocalizedText();
    public final LocalizedText rankLabel = new LocalizedText();

    public BoardInfo(String code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BoardInfo && code != null && code.equals(((BoardInfo) other).code);
    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }
}
