package app.currency;

import java.util.ArrayList;

import app.alderel.AldeRelFragment;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * Posted to the UI thread by AldeRelFragment.updateCurrencyList (kind 5): both currency selectors
 * get the same list and the same selected index. The list is set before the index, so the index
 * points into the new items.
 */
public final class CurrencyListTask implements Runnable {
    public final AldeRelFragment owner;
    public final ArrayList currencies;
    public final int index;
    public final int kind;

    public CurrencyListTask(AldeRelFragment owner, ArrayList currencies, int index, int kind) {
        this.owner = owner;
        this.currencies = currencies;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UCTextSelectView select = owner.views.currencySelect;
        if (select != null) {
            select.setSelections(currencies);
            select.setSelected(index);
        }

        UCTextSelectView drawer = owner.views.drawerSelect;
        if (drawer != null) {
            drawer.setSelections(currencies);
            drawer.setSelected(index);
        }
    }
}
