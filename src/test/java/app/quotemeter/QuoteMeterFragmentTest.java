package app.quotemeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.taltelin.mobilecore.tcuicore.RootTCViewCtrl;

import app.start.AppDriver;
import app.types.AccountAction;

/** J17: the quote meter (P32) shows the quotes the info server counted for this login, from the start. */
@RunWith(RobolectricTestRunner.class)
public class QuoteMeterFragmentTest {

    @Test
    public void meterShowsTheServedQuoteCounts() {
        AppDriver app = AppDriver.start();
        ((RootTCViewCtrl) app.activity()).showScreen(AccountAction.QuoteMeter, null);
        // The free quota of the stand-in is 100 quotes: those used plus those left.
        assertTrue(app.texts(), app.waitFor(() -> app.find("lblVal_FreeSub") != null && "100".equals(text(app, "lblVal_FreeSub"))
                && !text(app, "lblVal_Header").isEmpty(), 20000));
        int used = Integer.parseInt(text(app, "lblVal_Header"));
        assertTrue(app.texts(), used > 0);
        assertEquals(String.valueOf(100 - used), text(app, "lblVal_Free"));
        assertEquals("0", text(app, "lblVal_Charge"));
        assertEquals("500", text(app, "lblVal_ChargeSub"));
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }
}
