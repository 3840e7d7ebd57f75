package app.infobar;

import app.model2.Quote;

import java.util.ArrayList;

/**
 * One index code of the info bar: the quote it currently shows and the rows that draw it.
 */
public final class CodeEntry {
    public final String code;
    public Quote source;
    public final ArrayList cells = new ArrayList();

    public CodeEntry(String code) {
        this.code = code;
        this.source = null;
    }
}
