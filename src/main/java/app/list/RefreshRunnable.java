package app.list;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

/**
 * Table refresh state on the UI thread: kind 0 turns pull-to-refresh on or off, and so does kind 1
 * (TableBaseView.scheduleRefresh, which sets the table's refreshing flag itself).
 */
public final class RefreshRunnable implements Runnable {
    public final TableBaseView table;
    public final boolean flag;
    public final int kind;

    public RefreshRunnable(TableBaseView table, boolean flag, int kind) {
        this.table = table;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.table.setRefreshEnabled(this.flag);
    }
}
