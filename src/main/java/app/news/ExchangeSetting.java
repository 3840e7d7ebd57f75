package app.news;

import java.util.ArrayList;

import app.base.DataSource;
import app.model.NewsCategory;
import app.text.LocalizedText;
import app.types.QuoteField;

/**
 * A news category, optionally for one symbol: its names and the story ids received for it, newest
 * first. Two settings are equal when category and symbol are.
 */
public class ExchangeSetting extends DataSource {

    public final NewsCategory category;
    public final String symbol;
    public final LocalizedText names = new LocalizedText();
    public final ArrayList items = new ArrayList();
    public final ArrayList storyIds = items;
    public int page;

    public ExchangeSetting(NewsCategory category) {
        this(category, null);
    }

    public ExchangeSetting(NewsCategory category, String symbol) {
        this.category = category != null ? category : NewsCategory.None;
        this.symbol = symbol;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ExchangeSetting)) return false;
        ExchangeSetting setting = (ExchangeSetting) other;
        return category == setting.category
                && (symbol == null ? setting.symbol == null : symbol.equals(setting.symbol));
    }

    @Override
    public int hashCode() {
        return category.hashCode() * 31 + (symbol != null ? symbol.hashCode() : 0);
    }

    /** The story ids of a page; page 1 replaces the ones held, later pages add to them. */
    public final void setItems(ArrayList ids, int page) {
        synchronized (items) {
            if (page <= 1) items.clear();
            if (ids != null) {
                for (Object id : ids) if (!items.contains(id)) items.add(id);
            }
        }
        this.page = page;
        notifyChange(QuoteField.StoryIDs);
    }
}
