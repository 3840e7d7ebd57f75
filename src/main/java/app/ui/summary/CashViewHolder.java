package app.ui.summary;

public final class CashViewHolder {
}
