package app.news3;

import android.view.View;

import com.taltelin.mobilecore.mxcustomctrl.UITableView;

/**
 * Redraws the headline list on the UI thread. Kind 0 reloads the table; any other kind shows the
 * service label only while there are no stories.
 */
public final class NewsHeadlineTask implements Runnable {
    public final NewsHeadlineFragment owner;
    public final int kind;

    public NewsHeadlineTask(NewsHeadlineFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        NewsHeadlineViews views = owner.views;
        if (kind == 0) {
            UITableView table = views.table;
            if (table != null) {
                table.reloadData();
            }
            return;
        }
        if (views.serviceLabel != null) {
            views.serviceLabel.setVisibility(owner.visibleStoryIds.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
