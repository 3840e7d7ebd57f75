package app.data;

import app.base.DataSource;
import app.lang.Language;
import app.text.LocalizedText;

import java.util.Date;

/**
 * A grey market stock: its page, codes, names and first trade date. Writers notify each changed
 * field.
 */
public final class QuoteItem extends DataSource {
    public final int id;
    public int pageNo;
    public String stockCode;
    public String symbol;
    public final LocalizedText names = new LocalizedText();
    /** Updated in place, never replaced. */
    public final Date firstTradeDate = new Date(0L);

    public QuoteItem(int id) {
        this.id = id;
    }

    public final void setName(Language language, String name) {
        names.put(language, name);
    }
}
