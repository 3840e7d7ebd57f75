/*
 * Reads one of three XML results into result, with its type fixed by kind. The constructor
 * prepares the LocalizedText for kind 0 or the list for kind 2. For other kinds a Quote start tag
 * creates the BarRecord. Text values go to whichever LocalizedText the text field points at (the
 * notice itself or the last Func's payload), in the language of the last Text tag. matched comes
 * from the closing root for kinds 0 and 2, and from the opening Quote tag for any other kind.
 */
package app.config2;

import app.lang.Language;
import app.model2.MailboxRecord;
import app.data.BarRecord;
import app.store.AppSettings;
import app.text.ChineseConverter;
import app.text.LocalizedText;
import app.util.MarketHelper;
import app.xml.XmlElementHandler;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads one result, by kind: 0 the notice text (a LocalizedText), 2 the extra trade functions
 * (MailboxRecords, each a name and its text), any other kind a chart's latest bar (a BarRecord,
 * its date as yyyyMMdd).
 * Texts carry their language as lang="en", "zh-hk" or "zh-cn".
 * <pre>
 * &lt;Notice&gt;&lt;Text lang="en"&gt;..&lt;/Text&gt;...&lt;/Notice&gt;
 * &lt;TradeFuncEx&gt;&lt;Func name="F1"&gt;&lt;Text lang="en"&gt;..&lt;/Text&gt;&lt;/Func&gt;...&lt;/TradeFuncEx&gt;
 * &lt;Quote code="00005.HK"&gt;&lt;Field name="Date"&gt;20261216&lt;/Field&gt;&lt;Field name="Open"&gt;62.35&lt;/Field&gt;...&lt;/Quote&gt;
 * </pre>
 */
public final class ResultParser extends XmlElementHandler
{
    public final int kind;

    // the LocalizedText, the ArrayList of MailboxRecord or the BarRecord read
    public Object result = null;

    /**
     * The LocalizedText that Text values are written to. It is null until kind 0 or a Func sets
     * it, so Text values are ignored before then.
     */
    private LocalizedText text = null;
    private Language language = Language.None;
    /**
     * The name attribute of the last Field tag. It decides which BarRecord field that Field's
     * value fills.
     */
    private String field = null;

    public ResultParser()
    {
        this(1);
    }

    public ResultParser(int kind)
    {
        super();
        this.kind = kind;
        if (kind == 0)
        {
            // Both fields refer to the same object, so Text values with kind 0 fill result
            // directly.
            this.result = this.text = new LocalizedText();
        }
        else if (kind == 2)
        {
            this.result = new ArrayList();
        }
    }

    @Override
    public final void onElementEnd(String name)
    {
        switch (name)
        {
            case "Notice":
                this.matched = this.kind == 0;
                break;

            case "TradeFuncEx":
                this.matched = this.kind == 2;
                break;
        }
    }

    @Override
    public final void onElementAttributes(String name, HashMap attributes)
    {
        switch (name)
        {
            case "Text":
                this.language = MarketHelper.parseLanguage(XmlElementHandler.getAttribute("lang", null, attributes));
                break;

            case "Func":
                // Only kind 2 starts with a list, so Func tags are skipped for the other kinds.
                if (this.result instanceof ArrayList)
                {
                    MailboxRecord record = new MailboxRecord();
                    record.name = XmlElementHandler.getAttribute("name", null, attributes);
                    // Text values that follow go into this function's payload until the next Func
                    // replaces it.
                    record.payload = this.text = new LocalizedText();
                    ((ArrayList) this.result).add(record);
                }
                break;

            case "Quote":
                // The flag is set on the opening tag, so a Quote is matched before any of its
                // fields are read. Kinds 0 and 2 set it to false.
                this.matched = this.kind != 0 && this.kind != 2;
                // A second Quote replaces the bar read so far.
                this.result = new BarRecord();
                break;

            case "Field":
                this.field = XmlElementHandler.getAttribute("name", null, attributes);
                break;
        }
    }

    @Override
    public final void onElementValue(String name, String value)
    {
        if (value == null)
        {
            return;
        }
        if ("Text".equals(name) && this.text != null && this.language != Language.None)
        {
            this.text.put(this.language, value);
        }
        else if ("Field".equals(name) && this.field != null && this.result instanceof BarRecord)
        {
            BarRecord bar = (BarRecord) this.result;
            switch (this.field)
            {
                // Only the date uses the app's time-zone offset. Prices and volume go through
                // parseDecimal, and Field names not listed here are ignored.
                case "Date": bar.date = ChineseConverter.parseDate(AppSettings.getInstance().getTimeZoneOffset(), value, "yyyyMMdd"); break;
                case "Open": bar.open = ChineseConverter.parseDecimal(value); break;
                case "High": bar.high = ChineseConverter.parseDecimal(value); break;
                case "Low": bar.low = ChineseConverter.parseDecimal(value); break;
                case "Close": bar.close = ChineseConverter.parseDecimal(value); break;
                case "Volume": bar.volume = ChineseConverter.parseDecimal(value); break;
            }
        }
    }
}
