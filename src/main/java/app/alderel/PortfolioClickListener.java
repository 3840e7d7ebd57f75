package app.alderel;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.event.Event;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;
import app.ui2.BaseActivity;

/**
 * Title and tab buttons of AldeRelFragment: 0 opens the side drawer, 1 and 2 turn the pager to the
 * positions or the order book page, 3 starts a stock search in equity mode.
 */
public final class PortfolioClickListener implements View.OnClickListener {
    public final AldeRelFragment owner;
    public final int kind;

    public PortfolioClickListener(AldeRelFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BaseActivity activity = owner.application.uiHelper;
                if (activity != null) {
                    activity.applyLayout(owner.views.drawerPanel, true);
                }
                break;
            }
            case 1:
            case 2: {
                // The page callback selects the tab once the pager has turned.
                ViewPager2 pager = owner.views.viewPager;
                if (pager != null) {
                    pager.setCurrentItem(kind - 1);
                }
                break;
            }
            default: {
                Event event = new Event();
                event.action = OrderAction.StockSearch;
                event.chartMode = ChartMode.Equity;
                owner.routeWithDefaults(AccountAction.StockSearch, event);
                break;
            }
        }
    }
}
