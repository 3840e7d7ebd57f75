/*
 * Holds one story's fields, most of them public and set directly. The two setters guard the tags
 * list with its own lock and report a publish date change to listeners.
 */
package app.data;

import java.util.ArrayList;
import java.util.Date;

import app.base.DataSource;
import app.types.QuoteField;

/**
 * One news story: headline, categories, tags, dates and, once loaded, its content. Listeners are
 * told about each field that changes.
 */
public final class NewsItem extends DataSource {
    public final String newsId;
    public final ArrayList<String> categoryIds = new ArrayList<>();
    public final ArrayList<String> tags = new ArrayList<>();
    public String headline;
    public String langCode;
    public String catId;
    public String subCatId;
    public String sourceCode;
    public String storyContent;
    public int priority;
    public int flags;
    public Date publishDate;
    public final Date takeDate = new Date(0L);

    public NewsItem(String newsId) {
        this.newsId = newsId;
    }

    public final void setTags(ArrayList list) {
        // Locks on the tags list itself while it is cleared and refilled; a null list leaves the
        // tags empty.
        synchronized (this.tags) {
            this.tags.clear();
            if (list != null) {
                this.tags.addAll(list);
            }
        }
    }

    public final void setPublishDate(Date date) {
        // A null date or an equal date changes nothing and notifies nobody, so feeding the same
        // date again raises no NewsDate event.
        if (date != null && !date.equals(this.publishDate)) {
            this.publishDate = date;
            notifyChanged(QuoteField.NewsDate);
        }
    }
}
