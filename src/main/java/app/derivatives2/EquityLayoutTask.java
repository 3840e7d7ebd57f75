/*
 * Runs one of three layout steps for an EquityFragment, chosen by the action code; it reads the
 * fragment's fields when run, not when built. Code 0 posts a UiTask for the current selection 100
 * ms later, and 1 sets the watchlist page's edit mode from compact and shows exactly one of the
 * two headers. Any other code places the pager below whichever header compact selects.
 * updateCompactMode queues codes 1 and 2 back to back.
 */
package app.derivatives2;

import android.view.View;
import android.widget.RelativeLayout;

import app.ui.summary.UiTask;
import app.watchlist.WatchlistFragment;

public final class EquityLayoutTask implements Runnable {

    public final int action;
    public final EquityFragment fragment;

    public EquityLayoutTask(EquityFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                fragment.holder.container.postDelayed(new UiTask(fragment, fragment.selectedIndex, -1, 5), 100);
                break;

            case 1:
                // The cast requires the watchlist page to be a WatchlistFragment; any other type
                // throws ClassCastException.
                if (fragment.watchlistPage != null) {
                    ((WatchlistFragment)fragment.watchlistPage).toggleEditMode(fragment.compact);
                }

                // top and bottom are used without null checks, so both must have been found in n1.
                fragment.views.top.setVisibility(fragment.compact ? View.GONE : View.VISIBLE);
                fragment.views.bottom.setVisibility(fragment.compact ? View.VISIBLE : View.GONE);
                break;

            default:
                View anchor = fragment.compact ? fragment.views.bottom : fragment.views.top;
                if (fragment.views.pager != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)fragment.views.pager.getLayoutParams();
                    // addRule replaces any earlier BELOW anchor, so repeated runs do not pile up
                    // rules.
                    params.addRule(RelativeLayout.BELOW, (anchor != null) ? anchor.getId() : 0);
                    fragment.views.pager.setLayoutParams(params);
                }
                break;
        }
    }
}
