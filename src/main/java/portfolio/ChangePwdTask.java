/*
 * Works on state it shares with a PortfolioMiniView: the pageHolder views, the adapter kept in
 * pageChangeCallback, the items list and currentPage. Step 0 turns the items into pages and sizes
 * the indicator to match, while the other step only reads currentPage.
 */
package portfolio;

import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.mxworkspace.portfolio.PortfolioMiniView;

import app.list.ItemList;
import app.model2.Position;
import app.ui.summary.PortfolioSummaryView;

import java.util.ArrayList;

/**
 * UI step of the portfolio strip, run on the UI thread: 0 rebuilds one summary page per position
 * in the pager, any other value moves the page indicator to the current page.
 */
public final class ChangePwdTask implements Runnable {
    public final PortfolioMiniView view;
    public final int step;

    public ChangePwdTask(PortfolioMiniView view, int step) {
        this.view = view;
        this.step = step;
    }

    @Override
    public final void run() {
        PortfolioMiniView view = this.view;
        CustPageIndicator indicator = (CustPageIndicator) view.pageHolder.viewIndicator;
        switch (this.step) {
            case 0: {
                ViewPager2 pager = (ViewPager2) view.pageHolder.viewPager;
                // Without a pager nothing is rebuilt and the indicator keeps its old count.
                if (pager == null) {
                    return;
                }
                // The adapter is made once and kept on the view, so later rebuilds reuse it rather
                // than handing the pager a new one.
                if (view.pageChangeCallback == null) {
                    view.pageChangeCallback = new ItemList(view.getContext());
                    pager.setAdapter(view.pageChangeCallback);
                }
                ItemList pages = view.pageChangeCallback;
                // Clearing first makes a rebuild replace the pages: going from 3 positions to 2
                // leaves 2 pages, not 5.
                pages.clearItems();
                // Holding the lock on items keeps any other code that locks the same list from
                // changing it mid-loop.
                synchronized (view.items) {
                    for (Object item : (ArrayList) view.items) {
                        PortfolioSummaryView page = new PortfolioSummaryView(view.getContext());
                        // Each page keeps a back-reference to this mini view.
                        page.portfolio = view;
                        page.setDataContext((Position) item);
                        pages.addItem(page);
                    }
                }
                if (indicator != null) {
                    indicator.setItemCount(view.items.size());
                }
                break;
            }
            default:
                if (indicator != null) {
                    // Only the indicator moves here; the pager's page is not changed.
                    indicator.setItemSelected(view.currentPage);
                }
                break;
        }
    }
}
