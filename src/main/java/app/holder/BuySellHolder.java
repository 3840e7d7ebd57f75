package app.holder;

public final class BuySellHolder {
}
