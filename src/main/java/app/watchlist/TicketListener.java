package app.watchlist;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimerTask;

import app.util.MarketHelper;

/**
 * Timer steps of the watchlist page. Kind 1 (every second) takes the counted list changes and
 * the last look change: the shown symbols become the list's symbols again and the rows are
 * redrawn. Kind 0 (every 5 s in the popup) requests the data of the rows that asked for their
 * charts.
 */
public final class TicketListener extends TimerTask {
    public final WatchlistFragment owner;
    public final int kind;
    private Date drawn = null;

    public TicketListener(WatchlistFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WatchlistFragment o = this.owner;
        if (kind == 0) {
            ArrayList<String> symbols;
            synchronized (o.pendingSymbols) {
                symbols = new ArrayList<String>(o.pendingSymbols);
            }
            o.clearPendingSymbols();
            o.dispatchRequestList(symbols, 5);
            return;
        }
        boolean changed = o.refreshCount > 0;
        if (changed) {
            o.refreshCount = 0;
            synchronized (o.symbolList) {
                synchronized (o.displayedSymbols) {
                    o.displayedSymbols.clear();
                    o.displayedSymbols.addAll(o.symbolList);
                }
            }
        }
        if (changed || o.lastUpdate != drawn) {
            drawn = o.lastUpdate;
            MarketHelper.runOnUi(new FieldSlot(o, 0));
        }
    }
}
