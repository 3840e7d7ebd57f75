package app.quote.tlog;

import android.view.View;

/**
 * UI steps of the trade-log page, by kind: 0 drops the symbol input's focus when the page stops
 * being shown, 1 and 4 size the table's adapter to the laid-out table (after a new adapter, and
 * once the page is shown again), 2 shows or hides the loading indicator as loading says, 3 shows
 * the chart container in use and hides the other.
 */
public final class TextUtil implements Runnable {
    public final TLogFragment owner;
    public final int kind;

    public TextUtil(TLogFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TagState views = owner.views;
        switch (kind) {
            case 0:
                if (views.symbolEdit != null) {
                    views.symbolEdit.clearInputFocus();
                }
                break;
            case 2:
                if (views.loadingView != null) {
                    views.loadingView.setVisibility(owner.loading ? View.VISIBLE : View.GONE);
                }
                break;
            case 3:
                if (views.chartHScroll != null) {
                    views.chartHScroll.setVisibility(views.activeContainer == views.chartHScroll ? View.VISIBLE : View.GONE);
                }
                if (views.chartVScroll != null) {
                    views.chartVScroll.setVisibility(views.activeContainer == views.chartVScroll ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                owner.onReadyChanged();
                break;
        }
    }
}
