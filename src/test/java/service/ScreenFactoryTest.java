/*
 * Checks which screen class NetService.createFragment returns for each action and chart mode pair,
 * and which pages BaseComponent.createPage serves. The static flags isMobileCore and isMobileX
 * pick the route table. Each test sets them before checking and resets them at the end, because
 * static values carry over to later tests in the same JVM.
 */
package service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.PageType;
import app.types.ChartMode;
import app.types.OrderAction;
import base.BaseComponent;

/**
 * The screen factory gives each pair that the shells and screens route to it the screen class that
 * serves it, and null only for the pages no class serves.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenFactoryTest {

    /**
     * Expects flat triples: action, mode, expected class (or null). A length that is not a
     * multiple of 3 throws ArrayIndexOutOfBoundsException, and triples out of order throw
     * ClassCastException.
     */
    private static void check(Object... table) {
        // A new factory for each call, so no screen from an earlier check is reused.
        NetService factory = new NetService();
        for (int i = 0; i < table.length; i += 3) {
            Object screen = factory.createFragment((OrderAction) table[i], (ChartMode) table[i + 1], true);
            // The failure message names the pair, for example "Quote/None". A null screen is
            // compared as null, so a null expected class also asserts that nothing serves the
            // pair.
            assertEquals(table[i] + "/" + table[i + 1], table[i + 2], screen == null ? null : screen.getClass());
        }
    }

    @Test
    public void phoneRoutesGiveTheirScreens() {
        // Both flags are static, so they must be set before check reads them.
        NetService.isMobileCore = true;
        NetService.isMobileX = false;
        check(OrderAction.PortfolioEquity, ChartMode.None, app.alderel.AldeRelFragment.class,
                OrderAction.HistOrderbook, ChartMode.Derivatives, app.orderlist.TradeHistoryFragment.class,
                OrderAction.PortfolioStockOptions, ChartMode.StockOpts, portfolio.derivatives.PortfolioDerivativesFragment.class,
                OrderAction.Ticket, ChartMode.Equity, app.order.view.EquityTicketFragment.class,
                OrderAction.Ticket, ChartMode.StockOpts, app.ticket.derivatives.TicketDerivativesFragment.class,
                OrderAction.MelbeLio, ChartMode.Equity, app.cancelorder.MelbeLioFragment.class,
                OrderAction.CancelOrder, ChartMode.Derivatives, app.cancelorder.CancelOrderFragment.class,
                OrderAction.NewsStory, ChartMode.None, app.news3.NewsStoryFragment.class,
                OrderAction.Quote, ChartMode.None, app.quote.QuoteFragment.class,
                OrderAction.QuoteMeter, ChartMode.Detail, app.quotemeter.QuoteMeterFragment.class,
                OrderAction.StockOptions, ChartMode.StockOpts, app.options.OptionsFragment.class,
                OrderAction.StockSearch, ChartMode.Equity, app.symbolsearch.SymbolSearchFragment.class,
                OrderAction.EService, ChartMode.IPO, app.eservice.EServiceFragment.class,
                OrderAction.WebBrowser, ChartMode.None, app.dialog.BrowserFragment.class,
                OrderAction.ChangePassword, ChartMode.Futures, app.equity.login.ChangePwdTask.class,
                OrderAction.GreyMktDetail, ChartMode.None, app.melvetec.StockDetailFragment.class,
                OrderAction.OrderDetails, ChartMode.Equity, app.ui.orderexec.OrderDetailFragment.class,
                OrderAction.FundTicket, ChartMode.None, app.fund.list.FundTicketFragment.class,
                OrderAction.StockTransfer, ChartMode.None, app.stocktransfer.StockTransferFragment.class,
                OrderAction.EquityInfo, ChartMode.AH, app.equity.ui.EquityAhFragment.class,
                OrderAction.Futures, ChartMode.HKEx, app.futures.hkex.HkexFuturesFragment.class);
        // With isMobileX on, the same pairs can resolve differently. For example, Quote/None gives
        // app.quote2.QuoteFragment instead of app.quote.QuoteFragment.
        NetService.isMobileX = true;
        check(OrderAction.PortfolioEquity, ChartMode.None, app.portfolio.PortfolioFragment.class,
                OrderAction.Quote, ChartMode.None, app.quote2.QuoteFragment.class,
                OrderAction.Futures, ChartMode.HKEx, app.derivatives.FuturesInfoFragment.class,
                OrderAction.Options, ChartMode.None, app.derivatives.OptionsInfoFragment.class);
        // Reset so that later tests start with isMobileX off.
        NetService.isMobileX = false;
    }

    @Test
    public void workspacePagesGiveTheirScreens() {
        // Workspace routing. Only these three pairs are checked in this mode.
        NetService.isMobileCore = false;
        check(OrderAction.RightSubTicket, ChartMode.None, app.rightsub.SettingsFragment.class,
                OrderAction.OrderDetails, ChartMode.None, app.order.ui2.OrderDetailsFragment.class,
                OrderAction.Ticket, ChartMode.None, app.ticket.OrderTicketFragment.class);
        // Created with new rather than launched, since only createPage is used.
        BaseComponent root = new BaseComponent();
        assertEquals(app.milavan.TableFragment.class, root.createPage(PageType.MilaVan.name(), ChartMode.None).getClass());
        // The names are padded with spaces and looked up as " name ", so only whole names match,
        // never part of a longer name.
        String unserved = " None TopRank StockScreener OrderExec OrderMini CashTrading CashTransfer PendingTransaction ";
        for (PageType page : PageType.values()) {
            boolean served = root.createPage(page.name(), ChartMode.None) != null;
            // Both directions are checked: a page outside the list must give a screen, and a page
            // in the list must give null.
            assertEquals(page.name(), !unserved.contains(" " + page.name() + " "), served);
        }
        // Restores the phone routing that phoneRoutesGiveTheirScreens also sets.
        NetService.isMobileCore = true;
    }
}
