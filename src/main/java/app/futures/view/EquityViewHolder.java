package app.futures.view;

public final class EquityViewHolder {
}
