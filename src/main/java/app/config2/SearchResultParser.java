package app.config2;

import app.lang.Language;
import app.stock.StockInfo;
import app.text.ChineseConverter;
import app.util.MarketHelper;
import app.xml.XmlElementHandler;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads one page of a stock search: the number of matches and the stocks of the page, with their
 * names (lang="en", "zh-hk" or "zh-cn").
 * <pre>
 * &lt;SearchResult total="12"&gt;&lt;Stock code="00005.HK"&gt;&lt;Name lang="en"&gt;HSBC HOLDINGS&lt;/Name&gt;&lt;/Stock&gt;...&lt;/SearchResult&gt;
 * </pre>
 */
public final class SearchResultParser extends XmlElementHandler
{
    // the number of matches of the whole search
    public int total = 0;

    // the stocks of this page
    public final ArrayList results = new ArrayList();

    private StockInfo stock = null;
    private Language language = Language.None;

    @Override
    public final void onElementEnd(String name)
    {
        if ("SearchResult".equals(name))
        {
            this.matched = true;
        }
    }

    @Override
    public final void onElementAttributes(String name, HashMap attributes)
    {
        switch (name)
        {
            case "SearchResult":
                this.total = ChineseConverter.parseInt(0, XmlElementHandler.getAttribute("total", null, attributes), false);
                break;

            case "Stock":
                this.stock = new StockInfo(XmlElementHandler.getAttribute("code", null, attributes));
                this.results.add(this.stock);
                break;

            case "Name":
                this.language = MarketHelper.parseLanguage(XmlElementHandler.getAttribute("lang", null, attributes));
                break;
        }
    }

    @Override
    public final void onElementValue(String name, String value)
    {
        if ("Name".equals(name) && value != null && this.stock != null && this.language != Language.None)
        {
            this.stock.putName(this.language, value);
        }
    }
}
