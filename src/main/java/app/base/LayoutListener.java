/*
 * Waits for one layout pass of the table's list, removes itself so it runs only once, then lays
 * out the table's latest button.
 */
package app.base;

import android.view.ViewTreeObserver;

import com.taltelin.mobilecore.customctrl.CustTableBaseView;

/**
 * Listens to layout update event.
 */               
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /** Reference to the base table view */
    public final CustTableBaseView table;

    public LayoutListener(CustTableBaseView table) {
        this.table = table;
    }
    
    @Override
    public final void onGlobalLayout() {
        table.views.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        table.layoutLatestButton();
    }
}
