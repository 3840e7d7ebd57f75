/*
 * Runs one of two layout steps for a DerivativesFragment2, chosen by the action code and reading
 * menuVisible when run. Code 0 places the pager below the bottom header when menuVisible is true
 * and below the top one otherwise. Any other code sets the stock-options page's edit mode from
 * menuVisible and shows exactly one of the two headers.
 */
package app.derivatives2;

import android.view.View;
import android.widget.RelativeLayout;

import app.watchlist.WatchlistFragment;

public final class StockOptsLayoutTask implements Runnable {

    public final int action;
    public final DerivativesFragment2 fragment;

    public StockOptsLayoutTask(DerivativesFragment2 fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                View anchor = fragment.menuVisible ? fragment.viewHolder.bottom : fragment.viewHolder.top;
                if (fragment.viewHolder.pager != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)fragment.viewHolder.pager.getLayoutParams();
                    // addRule replaces any earlier BELOW anchor, so repeated runs do not pile up
                    // rules.
                    params.addRule(RelativeLayout.BELOW, (anchor != null) ? anchor.getId() : 0);
                    fragment.viewHolder.pager.setLayoutParams(params);
                }
                break;

            default:
                // The cast requires the stock-options page to be a WatchlistFragment; any other
                // type throws ClassCastException.
                if (fragment.stockOptsFragment != null) {
                    ((WatchlistFragment)fragment.stockOptsFragment).toggleEditMode(fragment.menuVisible);
                }

                // top and bottom are used without null checks, so both must be set before this
                // task runs.
                fragment.viewHolder.top.setVisibility(fragment.menuVisible ? View.GONE : View.VISIBLE);
                fragment.viewHolder.bottom.setVisibility(fragment.menuVisible ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
