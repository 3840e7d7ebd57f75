package app.watchlist2;

public final class EquityViewHolder {
}
