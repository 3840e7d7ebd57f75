package holder;

public final class BuySellHolder {
}
