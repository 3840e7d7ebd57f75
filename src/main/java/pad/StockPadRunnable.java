package pad;

public final class StockPadRunnable implements Runnable {
}
