package app.fix;

/**
 * One record of a packed code list ("code~englishName~chineseName~flag", records separated by
 * '^'), as FixMessage.parseMessages reads it.
 */
public final class FixEntry {
    public final String code;
    public String englishName;
    public String chineseName;
    public boolean flag;

    public FixEntry(String code) {
        this.code = code;
    }
}
