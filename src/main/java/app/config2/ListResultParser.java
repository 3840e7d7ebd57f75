/*
 * Builds either the board lists or a news list from one XML document, choosing by kind. The
 * attributes callback creates a BoardInfo or NewsItem and keeps it as the current item. The value
 * callback fills that current item's texts. The end callback sets matched only when the closing
 * root element fits the kind. The language of each text is taken from its element's lang attribute
 * and carried between callbacks in a field.
 */
package app.config2;

import app.board.BoardInfo;
import app.data.NewsItem;
import app.lang.Language;
import app.text.ChineseConverter;
import app.text.LocalizedText;
import app.util.MarketHelper;
import app.xml.XmlElementHandler;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Reads the SolroTix config (boards and rank boards), or with kind 0 a page of the news list.
 * Texts carry their language as lang="en", "zh-hk" or "zh-cn"; times are yyyyMMddHHmmss.
 * <pre>
 * &lt;SolroTix&gt;&lt;Board code="B1"&gt;&lt;Name lang="en"&gt;..&lt;/Name&gt;&lt;FullName ..&gt;&lt;ShortName ..&gt;&lt;/Board&gt;
 *   &lt;Rank code="R1"&gt;&lt;Name lang="en"&gt;..&lt;/Name&gt;&lt;RankLabel lang="en"&gt;..&lt;/RankLabel&gt;&lt;/Rank&gt;&lt;/SolroTix&gt;
 * &lt;NewsList&gt;&lt;News id="N1" lang="en" cat="C1" subcat="S1" source="SRC" priority="0" flags="0"
 *   publish="20240102093000" take="20240102093000"&gt;&lt;Headline&gt;..&lt;/Headline&gt;&lt;Category&gt;C1&lt;/Category&gt;
 *   &lt;Tag&gt;00005.HK&lt;/Tag&gt;&lt;/News&gt;&lt;/NewsList&gt;
 * </pre>
 */
public final class ListResultParser extends XmlElementHandler
{
    // 0 reads the news list, any other kind the SolroTix config
    public final int kind;

    // the boards (BoardInfo), or the news (NewsItem) with kind 0
    public final ArrayList items = new ArrayList();

    // the rank boards (BoardInfo)
    public final ArrayList extras = new ArrayList();

    /**
     * The Board or Rank that the Name, FullName, ShortName and RankLabel texts go to. It is set at
     * each Board or Rank start and never cleared, so any later text belongs to the last one
     * opened.
     */
    private BoardInfo board = null;
    /**
     * The news item that Headline, Category and Tag values are added to. It is replaced at each
     * News start.
     */
    private NewsItem news = null;
    /**
     * The language of the element whose attributes were read last. Every element resets it, so a
     * text is filed under the lang of its own tag.
     */
    private Language language = Language.None;

    public ListResultParser()
    {
        this(1);
    }

    public ListResultParser(int kind)
    {
        super();
        this.kind = kind;
    }

    @Override
    public final void onElementEnd(String name)
    {
        switch (name)
        {
            case "SolroTix":
                // A SolroTix root counts as a match only outside news mode. With kind 0 it sets
                // matched to false, and a NewsList root does the reverse.
                this.matched = this.kind != 0;
                break;

            case "NewsList":
                this.matched = this.kind == 0;
                break;
        }
    }

    @Override
    public final void onElementAttributes(String name, HashMap attributes)
    {
        // This runs for every element, not only texts. An element without lang therefore resets
        // the language to whatever parseLanguage gives for null.
        this.language = MarketHelper.parseLanguage(XmlElementHandler.getAttribute("lang", null, attributes));
        switch (name)
        {
            case "Board":
            case "Rank":
                // Boards and rank boards share one BoardInfo type and the same text handling; only
                // the list they are added to differs.
                this.board = new BoardInfo(XmlElementHandler.getAttribute("code", null, attributes));
                if ("Board".equals(name))
                {
                    this.items.add(this.board);
                }
                else
                {
                    this.extras.add(this.board);
                }
                break;

            case "News":
                NewsItem news = new NewsItem(XmlElementHandler.getAttribute("id", null, attributes));
                news.langCode = XmlElementHandler.getAttribute("lang", null, attributes);
                news.catId = XmlElementHandler.getAttribute("cat", null, attributes);
                news.subCatId = XmlElementHandler.getAttribute("subcat", null, attributes);
                news.sourceCode = XmlElementHandler.getAttribute("source", null, attributes);
                news.priority = ChineseConverter.parseInt(0, XmlElementHandler.getAttribute("priority", null, attributes), false);
                news.flags = ChineseConverter.parseInt(0, XmlElementHandler.getAttribute("flags", null, attributes), false);
                // Times are parsed with an offset of 0 in the yyyyMMddHHmmss format, e.g.
                // "20240102093000" for 09:30:00 on 2 January 2024.
                news.publishDate = ChineseConverter.parseDate(0, XmlElementHandler.getAttribute("publish", null, attributes), "yyyyMMddHHmmss");
                Date take = ChineseConverter.parseDate(0, XmlElementHandler.getAttribute("take", null, attributes), "yyyyMMddHHmmss");
                // When parseDate gives null for take, takeDate keeps the value the NewsItem
                // started with.
                if (take != null)
                {
                    news.takeDate.setTime(take.getTime());
                }
                this.news = news;
                this.items.add(news);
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
        // In news mode board texts are never filled. Values other than Headline, Category and Tag
        // are dropped, and so is anything before the first News.
        if (this.kind == 0)
        {
            if (this.news == null)
            {
                return;
            }
            switch (name)
            {
                case "Headline":
                    this.news.headline = value;
                    break;

                case "Category":
                    // Category and Tag can repeat within one News, and each value is appended
                    // rather than replacing the last.
                    this.news.categoryIds.add(value);
                    break;

                case "Tag":
                    this.news.tags.add(value);
                    break;
            }
            return;
        }
        // Texts before any Board or Rank, or whose lang parsed to None, are skipped.
        if (this.board == null || this.language == Language.None)
        {
            return;
        }
        LocalizedText text;
        switch (name)
        {
            case "Name":
                text = this.board.name;
                break;

            case "FullName":
                text = this.board.fullName;
                break;

            case "ShortName":
                text = this.board.shortName;
                break;

            case "RankLabel":
                text = this.board.rankLabel;
                break;

            default:
                return;
        }
        // A second text in the same language for the same field is put under the same language as
        // well.
        text.put(this.language, value);
    }
}
