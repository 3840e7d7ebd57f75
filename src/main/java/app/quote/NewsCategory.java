package app.quote;

/**
 * One entry of the news server's category list: the category's id and the name the list gives
 * it. The list can name a category more than once; repeats are merged into the first entry.
 */
public final class NewsCategory {
    public final String categoryId;
    public String name;

    public NewsCategory(String categoryId) {
        this.categoryId = categoryId;
    }

    /** Takes the name of a repeated entry when this one has none. */
    public final void merge(NewsCategory other) {
        if (other != null && (this.name == null || this.name.length() == 0)) {
            this.name = other.name;
        }
    }
}
