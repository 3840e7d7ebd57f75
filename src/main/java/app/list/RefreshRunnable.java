package app.list;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

/**
 * Table refresh state on the UI thread: kind 0 turns pull-to-refresh on or off, kind 1 shows or
 * hides the refresh spinner.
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
        if (this.kind == 0) {
            this.table.setRefreshEnabled(this.flag);
        } else {
            if (this.table.views.swipeRefresh != null) {
                this.table.views.swipeRefresh.setRefreshing(this.flag);
            }
            this.table.refreshing = this.flag;
        }
    }
}
