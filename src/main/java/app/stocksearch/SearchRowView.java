package app.stocksearch;

/**
 * One search result row and its views.
 */
public final class SearchRowView {
    public final SearchRowViews rowViews = new SearchRowViews();
}
