package app.buysell;

public final class BuySellHolder {
}
