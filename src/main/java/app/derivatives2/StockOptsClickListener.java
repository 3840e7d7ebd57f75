/*
 * Turns a click on a DerivativesFragment2 header button into one of four actions, picked by the
 * code fixed at construction. Code 0 hands the fragment's drawer view to the activity helper's
 * applyLayout, and 1 dispatches a stock search carrying an event in stock-options chart mode. Code
 * 2 asks updateMenuState to flip menuVisible with false as second argument; any other code asks it
 * for false with true as second argument.
 */
package app.derivatives2;

import android.view.View;

import app.event.Event;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;
import app.ui2.BaseActivity;

public final class StockOptsClickListener implements View.OnClickListener {

    public final int action;
    public final DerivativesFragment2 fragment;

    public StockOptsClickListener(DerivativesFragment2 fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Show the side drawer from the menu button.
                BaseActivity activity = fragment.delegate.uiHelper;
                // Nothing happens when the delegate has no activity helper.
                if (activity != null) {
                    activity.applyLayout(fragment.viewHolder.drawer, true);
                }
                break;
            }

            case 1: {
                Event event = new Event();
                event.action = OrderAction.StockSearch;
                event.chartMode = ChartMode.StockOpts;
                fragment.dispatchToViewCtrl(AccountAction.StockSearch, event);
                break;
            }

            case 2:
                fragment.updateMenuState(!fragment.menuVisible, false);
                break;

            default:
                fragment.updateMenuState(false, true);
                break;
        }
    }
}
