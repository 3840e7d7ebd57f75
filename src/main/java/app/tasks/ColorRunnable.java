package app.tasks;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcworkspace.trade.equityticket.UCTicketEquityInputView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.base.ItemAdapter;
import app.base.ScrollHolder;
import app.caldalio.CaldaLioView;
import app.main.WatchlistEditCell;
import app.options.OptionsFragment;
import app.orderlist.TradeHistoryFragment;
import app.portfolio.PortfolioFragment;
import app.portfolio2.PortfolioTableView;
import app.quote.QuoteFragment;
import app.symbolsearch.QuoteRowHolder;
import app.ticket.derivatives.TicketDerivativesFragment;
import app.ui.orderexec.OrderDetailFragment;
import app.util.MarketHelper;
import app.util.ViewUtil;
import app.watchlist2.WatchlistFragment;

/**
 * UI step with one int value (an index, a size, a visibility or an image), by kind:
 * 1 a page was removed from a pager adapter; 3 the cash panel's height in dp; 4 a watch list
 * editor row's check box image; 8 the quote page to show; 9 and 20 the width of a row's market
 * label; 10 the watch list button's image; 11 the order detail's price panel height; 12 the
 * validity row's visibility; 13 the selected date range; 14 the strike row to scroll to; 15 binds
 * a table's pinned section header; 16 and 18 redraw a table.
 */
public final class ColorRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object owner;

    public ColorRunnable(int value, int kind, Object owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        final int value = this.value;
        switch (this.kind) {
            case 1:
                ((ItemAdapter) this.owner).notifyItemRemoved(value);
                return;
            case 3:
                ViewUtil.setHeight(((PortfolioFragment) this.owner).views.cashView, MarketHelper.appSettings.dpToPx(value));
                return;
            case 4: {
                ImageView check = (ImageView) ((WatchlistEditCell) this.owner).views.imgCheckBox;
                if (check != null) check.setImageResource(value);
                return;
            }
            case 8: {
                ViewPager2 pager = (ViewPager2) ((QuoteFragment) this.owner).views.rightEdge;
                if (pager != null) pager.setCurrentItem(value, false);
                return;
            }
            case 9:
                ViewUtil.setWidth((View) ((QuoteRowHolder) this.owner).views.lblExchg, value);
                return;
            case 10: {
                ImageView button = (ImageView) ((TicketDerivativesFragment) this.owner).viewHolder.watchlistButton;
                if (button != null) button.setImageResource(value);
                return;
            }
            case 11:
                ViewUtil.setHeight(((OrderDetailFragment) this.owner).views.viewPrice, value);
                return;
            case 12: {
                View row = ((UCTicketEquityInputView) this.owner).views.gtdLayout;
                if (row != null) row.setVisibility(value);
                return;
            }
            case 13:
                if (((TradeHistoryFragment) this.owner).views.dateSelect != null) {
                    ((UCTextSelectView) ((TradeHistoryFragment) this.owner).views.dateSelect).setSelected(value);
                }
                return;
            case 14: {
                OptionsFragment options = (OptionsFragment) this.owner;
                scrollTo(options.widgets.underlyingTable, value);
                scrollTo(options.widgets.bidTable, value);
                scrollTo(options.widgets.askTable, value);
                return;
            }
            case 15: {
                TableBaseView table = (TableBaseView) ((ScrollHolder) this.owner).container;
                TableBaseView.bindItem(table, table.adapter, value);
                return;
            }
            case 16:
                ((WatchlistFragment) this.owner).refreshTable();
                return;
            case 18:
                ((CaldaLioView) this.owner).refreshTable();
                return;
            default:
                ViewUtil.setWidth((View) ((PortfolioTableView) this.owner).views.exchangeView, value);
        }
    }

    private static void scrollTo(RecyclerView table, int row) {
        if (table != null) {
            // The table's position 0 is its section's header: the strike row is one below, put at the top.
            ((LinearLayoutManager) table.getLayoutManager()).scrollToPositionWithOffset(row + 1, 0);
        }
    }
}
