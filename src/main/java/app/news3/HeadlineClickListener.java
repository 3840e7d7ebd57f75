package app.news3;

import android.view.View;

import app.types.AccountAction;

/**
 * Buttons of the headline list title: 0 expand (opens the full news list), 1 back, any other
 * value search.
 */
public final class HeadlineClickListener implements View.OnClickListener {
    public final NewsHeadlineFragment owner;
    public final int action;

    public HeadlineClickListener(NewsHeadlineFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                owner.routeWithDefaults(AccountAction.News, null);
                break;
            case 1:
                owner.notifyControllerAttached();
                break;
            default:
                owner.routeWithDefaults(AccountAction.StockSearch, null);
                break;
        }
    }
}
