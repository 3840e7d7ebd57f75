package app.fund.list;

import android.view.View;

import app.eservice.EServiceFragment;
import app.web.WebPageViews;

/**
 * UI step on a page. Kind 17, posted when the e-Services page resumes, shows the service note
 * while the web view has no page and hides it once a page is loaded.
 */
public final class ListUpdateTask implements Runnable {
    public final int kind;
    public final Object target;

    public ListUpdateTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 17) {
            WebPageViews views = ((EServiceFragment) this.target).viewHolder;
            if (views.serviceLabel != null) {
                boolean loaded = views.webView != null && views.webView.getUrl() != null;
                views.serviceLabel.setVisibility(loaded ? View.GONE : View.VISIBLE);
            }
        }
    }
}
