package app.common;

import app.base2.WorkspaceFragment;

import java.util.ArrayList;

/**
 * Makes the symbols a list screen shows its quote selection (kind 17, the only kind): symbols no
 * longer listed are released, new ones are requested, and the selection becomes the list.
 */
public final class SymbolListTask implements Runnable {
    public final SymbolListHost host;
    public final int kind;
    public final ArrayList<String> symbols;

    public SymbolListTask(SymbolListHost host, int kind, ArrayList<String> symbols) {
        this.host = host;
        this.kind = kind;
        this.symbols = symbols;
    }

    @Override
    public final void run() {
        WorkspaceFragment page = (WorkspaceFragment) this.host;
        // Both filters read the current selection, so they run before it is cleared.
        ArrayList<String> added = page.filterNotSelected(this.symbols);
        ArrayList<String> removed = page.filterUnmatchedSelected(this.symbols);
        page.clearSelectedCodes();
        if (page.isInfoConnected()) {
            page.dispatchSelectedCodes(removed, 2);
            page.addSelectedCodes(this.symbols, true);
            page.dispatchRequestList(added, 2);
        }
    }
}
