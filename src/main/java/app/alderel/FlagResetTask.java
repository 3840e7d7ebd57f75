package app.alderel;

/**
 * Posted to the UI thread at the end of StockRowHolder's refresh methods. It turns layoutReady back
 * on after earlier queued UI work.
 */
public final class FlagResetTask implements Runnable {
    public final int mode;
    public final StockRowHolder owner;

    public FlagResetTask(final StockRowHolder owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Posted after a refresh; marks the holder's data as ready again.
        switch (mode) {
            // Mode 0 comes from refreshPosition and 1 from refreshQuote.
            case 0:
                owner.layoutReady = true;
                return;
            default:
                owner.layoutReady = true;
                return;
        }
    }
}
