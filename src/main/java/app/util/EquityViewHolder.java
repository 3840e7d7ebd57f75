package app.util;

public interface EquityViewHolder {
}
