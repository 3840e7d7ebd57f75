/*
 * Turns a NewsEntries document into a list of NewsEntry objects. Each Entry's attributes create
 * the entry and set its query time, and the Entry's text becomes its heading. The closing
 * NewsEntries element marks the document matched.
 */
package app.config2;

import app.stockinfo.NewsEntry;
import app.text.ChineseConverter;
import app.xml.XmlElementHandler;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Reads the news entries: each entry's id, query time (yyyyMMddHHmmss) and heading.
 * <pre>
 * &lt;NewsEntries&gt;&lt;Entry id="E1" time="20240102093000"&gt;heading&lt;/Entry&gt;...&lt;/NewsEntries&gt;
 * </pre>
 */
public final class NewsEntryParser extends XmlElementHandler
{
    // the entries, in document order
    public final ArrayList entries = new ArrayList();

    /**
     * The entry opened last. Heading text is written to it.
     */
    private NewsEntry entry = null;

    @Override
    public final void onElementEnd(String name)
    {
        if ("NewsEntries".equals(name))
        {
            this.matched = true;
        }
    }

    @Override
    public final void onElementAttributes(String name, HashMap attributes)
    {
        if ("Entry".equals(name))
        {
            this.entry = new NewsEntry(XmlElementHandler.getAttribute("id", null, attributes));
            // The time is read as yyyyMMddHHmmss with an offset of 0. When parseDate gives null,
            // lastQueryTime keeps the value NewsEntry starts with.
            Date time = ChineseConverter.parseDate(0, XmlElementHandler.getAttribute("time", null, attributes), "yyyyMMddHHmmss");
            if (time != null)
            {
                this.entry.lastQueryTime.setTime(time.getTime());
            }
            this.entries.add(this.entry);
        }
    }

    @Override
    public final void onElementValue(String name, String value)
    {
        // No null check is made on value here, unlike in the other parsers. A null value therefore
        // overwrites the heading.
        if ("Entry".equals(name) && this.entry != null)
        {
            this.entry.heading = value;
        }
    }
}
