package app.quote2;

import app.base2.WorkspaceFragment;
import app.resources.ColorRes;

/**
 * UI step of QuoteSnapFragment: 0 binds the last quote delivered while it was not shown, any other
 * value turns the detail expand button to match the expanded state.
 */
public final class UpdateRunnable implements Runnable {
    public final QuoteSnapFragment owner;
    public final int action;

    public UpdateRunnable(QuoteSnapFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        QuoteSnapFragment owner = this.owner;
        if (this.action == 0) {
            owner.bindQuote(owner.cache);
            return;
        }
        if (owner.views.detailExpandButton != null) {
            WorkspaceFragment.applyBackgroundResource(owner.views.detailExpandButton,
                    owner.expanded ? ColorRes.DRAW_BTN_EXPAND_DOWN : ColorRes.DRAW_BTN_EXPAND_UP);
        }
    }
}
