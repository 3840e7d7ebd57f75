package pad;

public final class StockLayoutRunnable implements Runnable {
}
