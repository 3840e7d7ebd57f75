package a2;

/**
 * Detail values that FixMessage.applyField copies out of a field store, one member per FieldId
 * ordinal it handles.
 */
public final class FixGroup {
    public String field97;
    public String field107;
    public String field108;
    public String field109;
    public String field110;
    public String field241;
    public String field298;
    public String field299;
    public String field300;
    public String field340;
    public String field349;
    public String field355;
    public double field408 = Double.NaN;
}
