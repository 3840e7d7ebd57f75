/*
 * Runs small UI actions on the chart fragment, chosen by code. Code 0 marks a refresh as pending
 * and 1 hides the chart image view. Any other code hides the overlay and clears isRefreshing;
 * ImageLoadTask posts this with code 2 after each download.
 */
package app.chart;

import android.view.View;
import android.widget.ImageView;

public final class ViewStateTask implements Runnable {
    public final int action;
    public final ChartFragment owner;

    public ViewStateTask(final ChartFragment owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                this.owner.markPendingRefresh();
                break;
            }
            case 1: {
                if (this.owner.views.closeView != null) {
                    ((ImageView) this.owner.views.closeView).setVisibility(View.INVISIBLE);
                    break;
                }
                break;
            }
            default: {
                this.owner.setOverlayShown(false);
                this.owner.isRefreshing = false;
            }
        }
    }
}
