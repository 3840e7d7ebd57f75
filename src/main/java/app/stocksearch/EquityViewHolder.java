package app.stocksearch;

public final class EquityViewHolder {
}
