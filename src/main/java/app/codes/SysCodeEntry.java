package app.codes;

/** One system code with its English and local descriptions. */
public final class SysCodeEntry {
    public String code;
    public String edesc;
    public String ldesc;
}
