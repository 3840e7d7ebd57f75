package app.options;

public final class EquityViewHolder {
}
