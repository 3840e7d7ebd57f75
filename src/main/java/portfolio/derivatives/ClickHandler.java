package portfolio.derivatives;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.event.Event;
import app.types.AccountAction;
import app.types.ChartMode;
import app.types.OrderAction;
import app.ui2.BaseActivity;

/**
 * Buttons of PortfolioDerivativesFragment: 0 opens the side drawer, 1 to 3 turn the pager to the
 * positions, order book or trade book page, 4 starts a stock search in derivatives mode, 5 (the
 * cash panel) rebuilds the currency selectors.
 */
public final class ClickHandler implements View.OnClickListener {
    public final PortfolioDerivativesFragment owner;
    public final int kind;

    public ClickHandler(PortfolioDerivativesFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BaseActivity activity = owner.application.uiHelper;
                if (activity != null) {
                    activity.applyLayout((RelativeLayout) owner.views.drawerView, true);
                }
                break;
            }
            case 1:
            case 2:
            case 3: {
                // The page callback selects the tab once the pager has turned.
                ViewPager2 pager = (ViewPager2) owner.views.viewPager;
                if (pager != null) {
                    pager.setCurrentItem(kind - 1);
                }
                break;
            }
            case 4: {
                Event event = new Event();
                event.action = OrderAction.StockSearch;
                event.chartMode = ChartMode.Derivatives;
                owner.routeWithDefaults(AccountAction.StockSearch, event);
                break;
            }
            default:
                owner.updateCurrencyList();
                break;
        }
    }
}
