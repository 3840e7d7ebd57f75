package app.fundamental;

public final class EquityViewHolder {
}
