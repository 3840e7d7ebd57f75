/*
 * Runs deferred UI work on a ChartPanel, chosen by mode. Mode 0 puts the panel's saved search text
 * back into its search input, and any other mode triggers two TableCallback steps on the panel's
 * table view.
 */
package app.view;

import android.widget.RelativeLayout;

import app.table.TableCallback;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.text.StringUtils;

public final class DeferredViewTask implements Runnable {
    public final int mode;
    public final ChartPanel owner;

    public DeferredViewTask(ChartPanel chartPanel, int mode) {
        this.mode = mode;
        this.owner = chartPanel;
    }

    @Override
    public void run() {
        int mode = this.mode;
        ChartPanel chartPanel = this.owner;
        switch (mode) {
            case 0:
                ((CustEditText) chartPanel.binding.searchInput).setText(chartPanel.searchText);
                // The hint layout is hidden (8 is View.GONE) only when the text is non-empty;
                // nothing here shows it again.
                if (!StringUtils.isNullOrEmpty(chartPanel.searchText)) {
                    RelativeLayout relativeLayout = (RelativeLayout) chartPanel.binding.hintLayout;
                    if (relativeLayout != null) {
                        relativeLayout.setVisibility(8);
                        return;
                    }
                    return;
                }
                return;
            default:
                TableBaseView tableBaseView = chartPanel.tableView;
                // Callback 3 goes through the activity's runOnUiThread, while callback 1 is posted
                // with zero delay, so it is queued behind work already on the view's message
                // queue.
                tableBaseView.activity.runOnUiThread(new TableCallback(tableBaseView, 3));
                tableBaseView = chartPanel.tableView;
                tableBaseView.postDelayed(new TableCallback(tableBaseView, 1), 0L);
                return;
        }

    }
}
