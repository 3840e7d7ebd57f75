package app.stocksearch;

public final class SearchRowViews {
}
