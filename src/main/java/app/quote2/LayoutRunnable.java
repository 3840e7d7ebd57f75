package app.quote2;

import android.view.View;

import app.util.ViewUtil;

/**
 * Sets the height of one QuoteSnapFragment section on the UI thread: 0 the quote pairs, 1 the
 * order queue, any other value the basic quote view.
 */
public final class LayoutRunnable implements Runnable {
    public final QuoteSnapFragment owner;
    public final int height;
    public final int section;

    public LayoutRunnable(QuoteSnapFragment owner, int height, int section) {
        this.owner = owner;
        this.height = height;
        this.section = section;
    }

    @Override
    public final void run() {
        QuoteSnapViews views = this.owner.views;
        View view;
        switch (this.section) {
            case 0:
                view = views.quotePairView;
                break;
            case 1:
                view = views.orderQueueView;
                break;
            default:
                view = views.quoteView;
                break;
        }
        if (view != null) {
            ViewUtil.setHeight(view, this.height);
        }
    }
}
