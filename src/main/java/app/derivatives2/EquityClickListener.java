/*
 * Turns a click on an EquityFragment header button into one of four actions, picked by the code
 * fixed at construction. Code 0 shows the fragment's side drawer through the activity helper, 1
 * dispatches a stock search carrying an equity chart-mode event, 2 flips compact mode, and any
 * other code forces compact mode off. EquityFragment's x1 gives the menu, search, edit and back
 * buttons codes 0 to 3.
 */
package app.derivatives2;

import android.view.View;

import app.event.Event;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;
import app.ui2.BaseActivity;

public final class EquityClickListener implements View.OnClickListener {

    public final int action;
    public final EquityFragment fragment;

    public EquityClickListener(EquityFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Show the side drawer from the menu button.
                BaseActivity activity = fragment.delegate.uiHelper;
                if (activity != null) {
                    activity.applyLayout(fragment.views.drawer, true);
                }
                break;
            }

            case 1: {
                Event event = new Event();
                event.action = OrderAction.StockSearch;
                event.chartMode = ChartMode.Equity;
                fragment.dispatchToViewCtrl(AccountAction.StockSearch, event);
                break;
            }

            case 2:
                // Flipping only takes effect on the first page, because updateCompactMode ANDs the
                // request with selectedIndex == 0. On page 2, for example, a press leaves compact
                // false.
                fragment.updateCompactMode(!fragment.compact, false);
                break;

            default:
                // The back button passes forceUpdate true, so the layout tasks run even when
                // compact is already false.
                fragment.updateCompactMode(false, true);
                break;
        }
    }
}
