package portfolio.derivatives;

import android.view.View;

import app.store.TradeState;
import app.types.QuoteField;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;

/**
 * Tab steps of PortfolioDerivativesFragment. Kind 0 runs after the resume layout pass: it follows
 * the current futures or stock-options client, subscribes to the lists and reapplies the saved tab.
 * Kind 1 runs on the UI thread after a tab switch and marks the tab button and indicator.
 */
public final class TabFragmentFactory implements Runnable {
    public final PortfolioDerivativesFragment owner;
    public final int kind;

    public TabFragmentFactory(PortfolioDerivativesFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PortfolioDerivativesFragment owner = this.owner;
        if (kind == 0) {
            TradeState state = owner.connection;
            boolean stockOptions = owner.isStockOptions();
            // force rebinds even for the same client, because p1 dropped the subscriptions.
            if (stockOptions) {
                owner.setAccountCode(state.lastStockOptsClientId, true);
                state.subscribe(owner, QuoteField.LastStockOptsClientID);
            } else {
                owner.setAccountCode(state.lastFuturesClientId, true);
                state.subscribe(owner, QuoteField.LastFuturesClientID);
            }
            owner.marketData.subscribe(owner, stockOptions ? QuoteField.StockOptionsOrders : QuoteField.FuturesOrders);
            owner.marketData.subscribe(owner, QuoteField.StockHoldings);
            owner.setSelectedTab(owner.selectedTab);
            return;
        }

        int tab = owner.selectedTab;
        View[] buttons = {owner.views.positionButton, owner.views.orderbookButton, owner.views.tradebookButton};
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] != null) {
                buttons[i].setSelected(i == tab);
            }
        }
        CustPageIndicator indicator = (CustPageIndicator) owner.views.floatIndicator;
        if (indicator != null) {
            indicator.setItemSelected(tab);
        }
    }
}
