package app.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.milavan.TableFragmentTest;
import app.model2.AccountLink;
import app.start.AppDriver;
import app.text.StringUtils;
import app.types.LinkupType;

/** J46: the statements pages (workspace) list the client's cash and stock movements of the period. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class TransHistoryControllerTest {

    @Test
    public void theCashStatementListsTheOpeningDeposit() {
        AppDriver app = TableFragmentTest.openPage(TransHistoryController.class);
        // Its reference, its remark and its amount.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("DDEMO01\nDeposit\n1,000,000.00"), 15_000));
    }

    private static AccountLink line(String client, Date time) {
        AccountLink link = new AccountLink("R" + client + time.getTime(), 1L);
        link.setAccountNo(client);
        link.setResultTime(time);
        return link;
    }

    /** Only the lines of the shown client that fall in the chosen period are listed. */
    @Test
    public void onlyTheClientsLinesOfThePeriodAreListed() {
        TransHistoryController page = new TransHistoryController();
        page.pendingSymbol = "DEMO01";
        page.selectedType = LinkupType.All;
        long day = 86_400_000L;
        Date now = new Date();
        StringUtils.setDate(page.fromDate, new Date(now.getTime() - 7 * day), true);
        StringUtils.setDate(page.toDate, now, true);
        AccountLink inPeriod = line("DEMO01", new Date(now.getTime() - day));
        page.statements.addAll(Arrays.asList(inPeriod, line("DEMO02", new Date(now.getTime() - day)),
                line("DEMO01", new Date(now.getTime() - 9 * day))));
        page.filterStatements();
        assertEquals(Arrays.asList(inPeriod), page.filteredStatements);
    }

    /**
     * The period is in the market's days, which the page shows and starts from the exchange's date
     * (markPendingRefresh): a line of that day is listed up to the day's end, on a device in any zone.
     */
    @Test
    public void theMarketDaysLinesAreListedToItsEnd() {
        TransHistoryController page = new TransHistoryController();
        page.pendingSymbol = "DEMO01";
        page.selectedType = LinkupType.All;
        Date marketDay = page.connection.getExchangeDate((short) 1);
        StringUtils.setDateValue(page.fromDate, marketDay, false);
        StringUtils.setDateValue(page.toDate, marketDay, false);
        long start = marketDay.getTime(), minute = 60_000L;
        AccountLink first = line("DEMO01", new Date(start + minute)), last = line("DEMO01", new Date(start + 1439 * minute));
        page.statements.addAll(Arrays.asList(line("DEMO01", new Date(start - minute)), first, last,
                line("DEMO01", new Date(start + 1441 * minute))));
        page.filterStatements();
        assertEquals(Arrays.asList(first, last), page.filteredStatements);
    }
}
