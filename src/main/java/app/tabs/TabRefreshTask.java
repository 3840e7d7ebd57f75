package app.tabs;

import android.widget.Button;

import app.alderel.AldeRelFragment;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;

/**
 * Posted to the UI thread when AldeRelFragment switches tab (kind 21): marks the tab button of the
 * selected page and moves the page indicator to it.
 */
public final class TabRefreshTask implements Runnable {
    public final int kind;
    public final AldeRelFragment owner;

    public TabRefreshTask(int kind, AldeRelFragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int tab = owner.selectedTab;
        Button position = owner.views.positionButton;
        if (position != null) {
            position.setSelected(tab == 0);
        }

        Button orderbook = owner.views.orderbookButton;
        if (orderbook != null) {
            orderbook.setSelected(tab == 1);
        }

        CustPageIndicator indicator = owner.views.pageIndicator;
        if (indicator != null) {
            indicator.setItemSelected(tab);
        }
    }
}
