package app.stocksearch;

public final class SearchRowView {
}
