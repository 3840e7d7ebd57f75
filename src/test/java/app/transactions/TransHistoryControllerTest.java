package app.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.calendar.CalendarView;
import app.milavan.TableFragmentTest;
import app.model2.AccountLink;
import app.start.AppDriver;
import app.text.StringUtils;
import app.types.LinkupType;
import app.util.DisplayFormats;
import app.util.FormatType;

/** J46: the statements pages (workspace) list the client's cash and stock movements of the period. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class TransHistoryControllerTest {

    @Test
    public void theCashStatementListsTheOpeningDeposit() {
        AppDriver app = TableFragmentTest.openPage(TransHistoryController.class);
        // Its reference, its remark and its amount.
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("DDEMO01\nDeposit\n1,000,000.00"), 15_000));
        // A past period from both pickers: the deposit's day, the one before the exchange's, as To, then as From.
        TransHistoryController page = TableFragmentTest.page(app, TransHistoryController.class);
        Date dayBefore = new Date(page.toDate.getTime());
        StringUtils.addDays(-1, dayBefore);
        String day = DisplayFormats.formatDateField(FormatType.Date, dayBefore);
        pick(app, page.dateToPicker, "view_DateTo", day, DisplayFormats.formatDateField(FormatType.Date, page.toDate));
        pick(app, page.dateFromPicker, "view_DateFrom", day, DisplayFormats.formatDateField(FormatType.Date, page.fromDate));
        assertTrue(app.texts(), app.texts().contains("From\n" + day + "\nTo\n" + day));
        app.tap("btn_Query");
        app.pump(2000);
        assertTrue(app.texts(), app.waitFor(() -> app.texts().contains("DDEMO01\nDeposit\n1,000,000.00"), 15_000));
    }

    /** Opens the picker, which shows the month of shown (dd/MM/yyyy), and taps the day. */
    private static void pick(AppDriver app, CalendarView picker, String opener, String day, String shown) {
        app.tap(opener);
        if (!day.substring(3).equals(shown.substring(3))) {
            app.tap((day.substring(6) + day.substring(3, 5)).compareTo(shown.substring(6) + shown.substring(3, 5)) < 0 ? "\u25c0" : "\u25b6");
        }
        // The day's cell that can be tapped (its number may be another month's cell too, or a view id to app.tap).
        ViewGroup grid = (ViewGroup) picker.holder.calendarTable.getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i);
            if (cell.isEnabled() && cell.getText().toString().equals(String.valueOf(Integer.parseInt(day.substring(0, 2))))) {
                cell.performClick();
                break;
            }
        }
        app.back();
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
