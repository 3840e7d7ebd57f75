package app.table;

import android.view.View;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.base.TableViews;
import app.resources.StringIds;

/**
 * Work a TableBaseView posts to the UI thread. Kind 0 and 4 redraw the rows, 1 ends a load
 * (footer spinner off, touch unlocked, rows redrawn), 2 hands the adapter to the list, 3 starts a load (touch
 * locked, footer spinner on) and 5 relabels the latest button.
 */
public final class TableCallback implements Runnable {
    public final TableBaseView table;
    public final int kind;

    public TableCallback(TableBaseView table, int kind) {
        this.table = table;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TableBaseView table = this.table;
        TableViews views = table.views;
        switch (this.kind) {
            case 1:
                table.footerRefreshMode = 3;
                table.touchLocked = false;
                views.footerGroup.setVisibility(View.INVISIBLE);
                table.updateFooterState(3);
                table.layoutLatestButton();
                if (table.adapter != null) {
                    table.adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (views.listView.getAdapter() == null || views.listView.getAdapter() != table.adapter) {
                    views.listView.setAdapter(table.adapter);
                }
                break;
            case 3:
                table.touchLocked = true;
                table.footerRefreshMode = 2;
                table.updateFooterState(2);
                break;
            case 5:
                views.button.setText(StringIds.BTN_LATEST);
                break;
            default:
                if (table.adapter != null) {
                    table.adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
