/*
 * Dispatches toolbar taps on the order history fragment by an action code fixed at construction.
 * Codes 0 and 1 only refresh the layout, 2 clears the stock-code filter, 3 and 4 open the buy/sell
 * and status popups, 5 and 6 open the from and to date pickers with their current values, and 7
 * opens the filter panel anchored at the tapped view.
 */
package app.order.ui;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustImageButton;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final HistOrderBookFragment host;

    public ToolbarClickListener(HistOrderBookFragment histOrderBookFragment, int i) {
        this.action = i;
        this.host = histOrderBookFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
            case 1:
                this.host.refreshLayoutIfNeeded();
                return;
            case 2:
                // Setting the filter to an empty string is followed by syncing the text field, so
                // the visible code matches before the layout refresh.
                this.host.stockCodeFilter = "";
                this.host.syncStockCodeText();
                HistOrderBookFragment histOrderBookFragment = this.host;
                if (histOrderBookFragment.displayMode == 9 || histOrderBookFragment.displayMode == 6) {
                    View view2 = histOrderBookFragment.viewHolder.extraView;
                } else {
                    View view3 = histOrderBookFragment.viewHolder.subtitleView;
                }
                histOrderBookFragment.refreshLayoutIfNeeded();
                return;
            case 3:
                this.host.showBuySellPopup(view);
                return;
            case 4:
                this.host.showStatusPopup(view);
                return;
            case 5:
                HistOrderBookFragment histOrderBookFragment2 = this.host;
                histOrderBookFragment2.showDatePicker(view, histOrderBookFragment2.dateFromPicker, histOrderBookFragment2.dateFromValue);
                return;
            case 6:
                HistOrderBookFragment histOrderBookFragment3 = this.host;
                histOrderBookFragment3.showDatePicker(view, histOrderBookFragment3.dateToPicker, histOrderBookFragment3.dateToValue);
                return;
            case 7:
                HistOrderBookFragment.showFilterPanel(this.host, view);
                return;
            default:
                // Any other code opens the filter panel anchored at the fragment's tail layout,
                // cast to CustImageButton, rather than at the tapped view.
                HistOrderBookFragment histOrderBookFragment4 = this.host;
                HistOrderBookFragment.showFilterPanel(histOrderBookFragment4, (CustImageButton) histOrderBookFragment4.viewHolder.tailLayout);
                return;
        }
    }
}
