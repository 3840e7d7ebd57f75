package app.store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.base.DataSource;
import app.data.NewsItem;
import app.data.QuoteItem;
import app.model.NewsCategory;
import app.model2.Quote;
import app.news.ExchangeSetting;
import app.section.SectionData;
import app.stockinfo.NewsEntry;
import app.text.StringUtils;
import app.types.FundamentalSection;
import app.types.QuoteField;

/**
 * The quotes, news and search results received from the info server, shared by all screens.
 * Quotes and news items are kept by code, so every screen sees the same object.
 */
public final class QuoteCache extends DataSource {

    public static QuoteCache instance;

    public final HashMap<String, Quote> quotes = new HashMap<>();
    public final HashMap<String, NewsItem> newsItems = new HashMap<>();
    /** The grey market items by page key: one map under both names. */
    public final ConcurrentHashMap<Integer, QuoteItem> itemMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap greyMarkets = itemMap;
    public final ArrayList newsList = new ArrayList();
    public final ArrayList<ExchangeSetting> newsGroups = new ArrayList<>();
    public final HashMap categories = new HashMap();
    public final ArrayList searchResults = new ArrayList();
    public final ArrayList casStocks = new ArrayList();
    public final ArrayList<String> watchedSymbols = new ArrayList<>();
    public String searchWords;
    public int searchTotal;

    public static synchronized QuoteCache getInstance() {
        if (instance == null) instance = new QuoteCache();
        return instance;
    }

    /** The quote of a code; with create a new one is kept when there is none. */
    public final Quote getQuote(String code, boolean create) {
        if (StringUtils.isEmpty(code)) return null;
        synchronized (quotes) {
            Quote quote = quotes.get(code);
            if (quote == null && create) {
                quote = new Quote(code);
                quotes.put(code, quote);
            }
            return quote;
        }
    }

    public final Quote findQuote(String code, boolean create) { return getQuote(code, create); }
    public final Quote obtainQuote(String code, boolean create) { return getQuote(code, create); }
    public final Quote getOrCreateQuote(String code, boolean create) { return getQuote(code, create); }

    /** The news item of a story id; with create a new one is kept when there is none. */
    public final NewsItem getNewsItem(String newsId, boolean create) {
        if (StringUtils.isEmpty(newsId)) return null;
        synchronized (newsItems) {
            NewsItem item = newsItems.get(newsId);
            if (item == null && create) {
                item = new NewsItem(newsId);
                newsItems.put(newsId, item);
            }
            return item;
        }
    }

    /** The grey market item of a page key, made when missing; a new item changes GreyMarkets. */
    public final QuoteItem getItem(Integer key) {
        if (key == null) return null;
        QuoteItem item;
        synchronized (itemMap) {
            item = itemMap.get(key);
            if (item != null) return item;
            item = new QuoteItem(key);
            itemMap.put(key, item);
        }
        notifyChange(QuoteField.GreyMarkets);
        return item;
    }

    /** Drops the news items that no news group lists any more. */
    public final void refresh() {
        ArrayList<Object> kept = new ArrayList<>();
        synchronized (newsGroups) {
            for (ExchangeSetting group : newsGroups) {
                synchronized (group.items) {
                    kept.addAll(group.items);
                }
            }
        }
        synchronized (newsItems) {
            newsItems.keySet().retainAll(kept);
        }
    }

    /** The news group of a category and symbol, made when missing. */
    public final ExchangeSetting getNewsGroup(NewsCategory category, String symbol) {
        ExchangeSetting probe = new ExchangeSetting(category, symbol);
        synchronized (newsGroups) {
            int index = newsGroups.indexOf(probe);
            if (index >= 0) return newsGroups.get(index);
            newsGroups.add(probe);
            return probe;
        }
    }

    public final ExchangeSetting getFilter(NewsCategory category, String symbol) { return getNewsGroup(category, symbol); }

    public static String sectionKey(String security, FundamentalSection section, String group) {
        return security + "|" + section.type + "|" + group;
    }

    /**
     * A fundamentals group of a security; an empty one until the group has arrived. The
     * fundamentals reply is the entries list (newsList): an entry a group, whose id is the
     * group's sectionKey, time its date, and text its title line, then one line a row with the
     * cells split by "|".
     */
    public final SectionData loadSection(String security, FundamentalSection section, String group) {
        SectionData data = new SectionData();
        synchronized (newsList) {
            int index = newsList.indexOf(new NewsEntry(sectionKey(security, section, group)));
            if (index > -1) {
                NewsEntry entry = (NewsEntry) newsList.get(index);
                String[] lines = (entry.heading != null ? entry.heading : "").split("\n");
                data.title = lines[0];
                data.date = entry.lastQueryTime;
                for (int i = 1; i < lines.length; i++) {
                    data.rows.add(new ArrayList<>(Arrays.asList(lines[i].split("\\|", -1))));
                }
            }
        }
        return data;
    }
}
