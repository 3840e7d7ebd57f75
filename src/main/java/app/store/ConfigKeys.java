package app.store;

/**
 * Delimiters inside the packed values of info-server records (depth, broker queues, trading
 * sessions, axis labels, page names). The lower-case ones are regular expressions for
 * String.split.
 */
public final class ConfigKeys {
    /** Between the columns of a row and between the items of a list. */
    public static final String COLUMN_DELIMITER = ",";
    /** Between rows. */
    public static final String ROW_DELIMITER = ";";
    /** Between the header and the rows of a depth value: "type:pos|rows;". */
    public static final String SECTION_DELIMITER = "|";
    /** Between the fields of a depth header. */
    public static final String FIELD_DELIMITER = ":";
    /** Closes the rows of a depth value. */
    public static final String END_DELIMITER = ";";
    /** Between the entries of a page-name value: "id=name;id=name". */
    public static final String ENTRY_SEP = ";";
    public static final String KEY_SEP = "=";
    public static final String VALUE_PREFIX = "=";
    /** Axis labels: "count=N|pos:MM-dd,pos:MM-dd". */
    public static final String sectionSeparator = "\\|";
    public static final String countSeparator = "=";
    public static final String itemSeparator = ",";
    public static final String fieldSeparator = ":";

    private ConfigKeys() {
    }
}
