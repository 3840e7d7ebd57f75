/*
 * Reads the news config in one pass, keeping the current Group, Catalog and language in fields. A
 * start tag opens one of them, the values that follow are filed under it, and the matching end tag
 * clears it so later values are not misfiled. Groups become ExchangeSettings with names per
 * Language. Catalogs become maps from key to language code to text.
 */
package app.config2;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.NewsCategory;
import app.news.ExchangeSetting;
import app.text.ChineseConverter;
import app.xml.XmlElementHandler;

/**
 * Reads the news config: the news groups with their names, and the text catalogs, e.g.
 * {@code <NewsConfig><Group category="All"><Name id="en">All news</Name></Group>
 * <Catalog key="k"><Text id="en">text</Text></Catalog></NewsConfig>}.
 * Catalogs map each key to a map of language code to text.
 */
public final class NewsParser extends XmlElementHandler {

    public final ArrayList exchangeSettings = new ArrayList();
    public final HashMap catalogs = new HashMap();
    /**
     * This is set for every Group, even one whose category is None and so is never listed. Such a
     * group's names are collected but end up nowhere.
     */
    private ExchangeSetting currentGroup = null;
    private HashMap currentCatalog = null;
    private String currentLang = null;

    @Override
    public final void onElementEnd(String name) {
        switch (name) {
            case "NewsConfig":
            case "Config":
                this.matched = true;
                break;
            case "Group":
                this.currentGroup = null;
                break;
            case "Catalog":
                this.currentCatalog = null;
                break;
            case "Name":
            case "Text":
                // Clearing the language here means text outside a Name or Text element is ignored
                // by the check below.
                this.currentLang = null;
                break;
        }
    }

    @Override
    public final void onElementAttributes(String name, HashMap attributes) {
        switch (name) {
            case "Group": {
                // NewsCategory.None is handed to parseEnum as the fallback. A group that ends up
                // None is left out of exchangeSettings.
                NewsCategory category = (NewsCategory) ChineseConverter.parseEnum(NewsCategory.class,
                        getAttribute("category", null, attributes), NewsCategory.None);
                this.currentGroup = new ExchangeSetting(category, getAttribute("symbol", null, attributes));
                if (category != NewsCategory.None) this.exchangeSettings.add(this.currentGroup);
                break;
            }
            case "Catalog": {
                String key = getAttribute("key", null, attributes);
                // A Catalog without a key gets no map, so its Text values are dropped. A repeated
                // key replaces the earlier catalog.
                if (key != null) {
                    this.currentCatalog = new HashMap();
                    this.catalogs.put(key, this.currentCatalog);
                }
                break;
            }
            case "Name":
            case "Text":
                this.currentLang = getAttribute("id", null, attributes);
                break;
        }
    }

    @Override
    public final void onElementValue(String name, String value) {
        // Values are dropped when no language id is open, for example a Name without an id
        // attribute.
        if (value == null || this.currentLang == null) return;
        if (name.equals("Name") && this.currentGroup != null) {
            // Group names are keyed by the parsed Language, while catalog texts below keep the raw
            // id string.
            this.currentGroup.names.put(app.util.MarketHelper.parseLanguage(this.currentLang), value);
        } else if (name.equals("Text") && this.currentCatalog != null) {
            this.currentCatalog.put(this.currentLang, value);
        }
    }
}
